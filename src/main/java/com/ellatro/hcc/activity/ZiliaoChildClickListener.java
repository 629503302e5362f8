/*
 * Opens a document's download screen when a child row of the materials list is tapped, as long as
 * a network is reported. It takes the row's bean from the activity's nested child data and passes
 * its fields as intent extras.
 */
package com.ellatro.hcc.activity;

import android.content.Intent;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.Toast;

import com.ellatro.hcc.model.AgendaSubBean;
import com.ellatro.hcc.model.AppConfig;
import com.ellatro.hcc.util.CommonUtils;
import com.hdll.toutiao.R;

import java.util.List;
import java.util.Map;

class ZiliaoChildClickListener implements ExpandableListView.OnChildClickListener {
	final ZiliaoActivity activity;

	ZiliaoChildClickListener(ZiliaoActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
		if (CommonUtils.getNetworkType(activity) == 0) {
			Toast.makeText(activity, activity.getString(R.string.no_network), Toast.LENGTH_LONG).show();
		} else {
			// The activity's childItems is indexed by group, then by child, and each child is a
			// map whose "CHILD_TITLE" entry holds the bean, so the casts depend on that shape.
			AgendaSubBean childTitle = (AgendaSubBean) ((Map<String, Object>) ((List<Map<String, Object>>) activity.childItems
					.get(groupPosition)).get(childPosition)).get("CHILD_TITLE");
			String file_id = childTitle.getId2() + "";
			Intent intent = new Intent();
			intent.putExtra("docid", file_id);
			// DataDownloadActivity reads title and groupid: all groups ("-8"), searched for this
			// document's name.
			intent.putExtra("title", childTitle.getTitle());
			intent.putExtra("groupid", "-8");
			intent.putExtra("keyword", childTitle.getTitle());
			intent.putExtra("filepath", childTitle.getEndTime());
			intent.putExtra("userid", AppConfig.currentUserId);
			
			intent.setClass(activity, DataDownloadActivity.class);
			activity.startActivity(intent);
		}

		// Returning false reports the click as unhandled, so the list's default child-click
		// handling still runs.
		return false;
	}

}
