/*
 * When a child row is tapped and the network check passes, an intent for AdvanceAgendaSubActivity
 * is built carrying the topic id and address. The id is appended to this instance's in-memory
 * history, and the fragment's browsedAgenda field and the preference are rewritten from that
 * history. Because the history lives in this instance, the stored value covers only taps made
 * through it.
 */
package com.ellatro.hcc.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.Toast;

import com.ellatro.hcc.activity.AdvanceAgendaSubActivity;
import com.hdll.toutiao.R;
import com.ellatro.hcc.model.AgendaSubBean;
import com.ellatro.hcc.util.ApiUrls;
import com.ellatro.hcc.util.CommonUtils;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Opens the detail screen for a tapped agenda child. It also stores every topic id seen so far in
 * the "browsedAgendas" preference.
 */
class AgendaListChildClickListener implements ExpandableListView.OnChildClickListener {
    /**
     * The same nested list of lists of maps as the adapter's childItems, indexed by the positions
     * the list view reports.
     */
    List items;
    final AgendaListFragment outer;
    Set browsedIds;
    List browsedList;

    public AgendaListChildClickListener(AgendaListFragment fragment2, List items) {
        this.outer = fragment2;
        browsedIds = new HashSet<String>();
        browsedList = new ArrayList<String>();
        this.items = items;
    }

    @Override
    public boolean onChildClick(ExpandableListView parent, View v,
                                int groupPosition, int childPosition, long id) {
        AgendaSubBean bean = ((AgendaSubBean) (((Map) ((List) items.get(groupPosition))
                .get(childPosition)).get("CHILD_TITLE")));

        // A network type of 0 counts as offline: a toast is shown and nothing is recorded.
        if (CommonUtils.getNetworkType(outer.getActivity()) != 0) {
            // The id is turned into a string by concatenation, so the extra and the history
            // entries are strings.
            String topicId = bean.getId2() + "";
            Intent agendaSubIntent = new Intent();
            agendaSubIntent.putExtra("topicid", topicId);
            agendaSubIntent.putExtra("agendaaddress", bean.getAddress());


            // browsedList grows by one entry per tap. Ids already contained in tempstr are
            // skipped, e.g. [12, 5, 12] gives "12,5,".
            String tempstr = "";
            browsedList.add(topicId);
            for (int i = 0; i < browsedList.size(); i++) {
                // Wrapping both sides in commas matches whole ids only. With tempstr "12," and id
                // "2", ",12," does not contain ",2,", so 2 is still added.
                if (!("," + tempstr).contains("," + browsedList.get(i) + ",")) {
                    tempstr += browsedList.get(i) + ",";
                }
            }
            // tempstr always holds the id just added plus a trailing comma. Dropping the last
            // character turns "12,5," into "12,5".
            outer.browsedAgenda = tempstr.substring(0, tempstr.length() - 1);
            // The preference is replaced on each tap with the full rebuilt list, not appended to.
            CommonUtils.putStringPref(outer.getActivity(), "browsedAgendas", outer.browsedAgenda);

            // Adds the "tuijian" extra only when the current request URL matches the end of the
            // recommended-topic URL.
            if (ApiUrls.recommendTopicListUrl.endsWith(outer.requestUrl)) {
                agendaSubIntent.putExtra("tuijian", "tuijian");
            }
            agendaSubIntent.setClass(outer.getActivity(),
                    AdvanceAgendaSubActivity.class);
            outer.startActivity(agendaSubIntent);
        } else {
            Toast.makeText(outer.getActivity(),
                    outer.getString(R.string.no_network), Toast.LENGTH_LONG)
                    .show();
        }
        // false leaves the click unconsumed.
        return false;
    }
}
