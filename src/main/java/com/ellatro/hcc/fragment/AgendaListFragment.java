/*
 * Shows an expandable agenda list with three visible tabs, each loading a different list URL
 * through a fresh AgendaListTask. Each tab handler restyles the tab row, stores the chosen URL in
 * requestUrl and runs the task. Before that, onClick empties groupList and childList, and it
 * records tabType afterwards. The adapter holds those same two lists, and AgendaOrderTask reaches
 * back into childList and adapter to update a single row. showTipDialog pairs with
 * AgendaDialogClickListener, which routes by the same dialog type.
 */
package com.ellatro.hcc.fragment;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.ellatro.hcc.activity.MainActivity;
import com.ellatro.hcc.util.ApiUrls;
import com.ellatro.hcc.util.CommonUtils;
import com.ellatro.hcc.model.AppConfig;
import com.hdll.toutiao.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 个人议程 Fragment类
 */
public class AgendaListFragment extends Fragment implements View.OnClickListener {
    private TextView mainMeetingTab;
    private TextView industryForumTab;
    private TextView parallelSessionTab;
    private TextView themeMeetingTab;
    /**
     * Starts as the favourites URL, which is also the list onActivityCreated loads first. Each tab
     * handler overwrites it before building its task.
     */
    String requestUrl = ApiUrls.favTopicListUrl;
    /**
     * Numbers the selected tab: 1 for the main meeting, 3 for parallel sessions and 4 for theme
     * meetings. No handler here assigns 2.
     */
    int tabType = 1;
    ExpandableListView expandableList;
    AgendaExpandableAdapter adapter;
    List groupList = new ArrayList();
    /**
     * Holds one List per group whose items are Maps. AgendaOrderTask reads the "CHILD_TITLE" entry
     * of such a Map through childList.get(group).get(child).
     */
    List childList = new ArrayList();
    TextView noInfoText;
    /**
     * Raw string read from the "browsedAgendas" preference in onCreateView.
     */
    String browsedAgenda;
    /**
     * A new AgendaListTask is created on every load, because an AsyncTask can be executed only
     * once.
     */
    private AgendaListTask agendaTask = null;
    boolean firstLoad = true;

    /**
     * Gives the left tab the pressed drawable and white text, resets the other three to black, and
     * loads the favourites list. Both centre tabs use center_normal when not selected.
     */
    public void selectMainMeeting() {
        mainMeetingTab.setBackgroundResource(R.drawable.online_top_left_pressed);
        industryForumTab.setBackgroundResource(R.drawable.center_normal);
        parallelSessionTab.setBackgroundResource(R.drawable.online_top_right_normal);
        themeMeetingTab.setBackgroundResource(R.drawable.center_normal);
        mainMeetingTab.setTextColor(getResources().getColor(R.color.white));
        industryForumTab.setTextColor(getResources().getColor(R.color.black));
        parallelSessionTab.setTextColor(getResources().getColor(R.color.black));
        themeMeetingTab.setTextColor(getResources().getColor(R.color.black));

        requestUrl = ApiUrls.favTopicListUrl;
        agendaTask = new AgendaListTask(this, requestUrl);
        agendaTask.execute(new Void[0]);
    }

    /**
     * Marks the theme tab with center_pressed and loads the recommended topic list. The left tab
     * takes the online_top_left_normall drawable as its unselected state.
     */
    public void selectThemeMeeting() {
        mainMeetingTab.setBackgroundResource(R.drawable.online_top_left_normall);
        industryForumTab.setBackgroundResource(R.drawable.center_normal);
        parallelSessionTab.setBackgroundResource(R.drawable.online_top_right_normal);
        themeMeetingTab.setBackgroundResource(R.drawable.center_pressed);
        mainMeetingTab.setTextColor(getResources().getColor(R.color.black));
        industryForumTab.setTextColor(getResources().getColor(R.color.black));
        parallelSessionTab.setTextColor(getResources().getColor(R.color.black));
        themeMeetingTab.setTextColor(getResources().getColor(R.color.white));

        requestUrl = ApiUrls.recommendTopicListUrl;
        agendaTask = new AgendaListTask(this, requestUrl);
        agendaTask.execute(new Void[0]);
    }

    //选中并发分会
    public void selectParallelSession() {
        // Same restyling pattern, with the right tab pressed and the order topic list URL.
        mainMeetingTab.setBackgroundResource(R.drawable.online_top_left_normall);
        industryForumTab.setBackgroundResource(R.drawable.center_normal);
        parallelSessionTab.setBackgroundResource(R.drawable.online_top_right_pressed);
        themeMeetingTab.setBackgroundResource(R.drawable.center_normal);
        mainMeetingTab.setTextColor(getResources().getColor(R.color.black));
        industryForumTab.setTextColor(getResources().getColor(R.color.black));
        parallelSessionTab.setTextColor(getResources().getColor(R.color.white));
        themeMeetingTab.setTextColor(getResources().getColor(R.color.black));
        requestUrl = ApiUrls.orderTopicListUrl;
        agendaTask = new AgendaListTask(this, requestUrl);
        agendaTask.execute(new Void[0]);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // With a null parent, the root view's layout_* attributes are not applied against the
        // container.
        View result = inflater.inflate(R.layout.personal_agenda_layout, null);
        expandableList = (ExpandableListView) result
                .findViewById(R.id.agenda_expandable_listview_personal);
        // The adapter gets the same list instances that onClick clears. Clearing them and calling
        // notifyDataSetChanged therefore empties what is shown.
        adapter = new AgendaExpandableAdapter(this, groupList, childList);

        mainMeetingTab = (TextView) result.findViewById(R.id.main_meeting_tv);
        mainMeetingTab.setOnClickListener(this);
        industryForumTab = (TextView) result.findViewById(R.id.industry_forum_tv);
        // The industry forum tab is hidden but still has this fragment as its listener. onClick
        // has no case for its id, so a click on it would reach default and do nothing.
        industryForumTab.setVisibility(View.GONE);
        industryForumTab.setOnClickListener(this);
        parallelSessionTab = (TextView) result.findViewById(R.id.parallel_session_tv);
        parallelSessionTab.setOnClickListener(this);
        themeMeetingTab = (TextView) result.findViewById(R.id.theme_meeting_tv);
        themeMeetingTab.setOnClickListener(this);
        noInfoText = (TextView) result.findViewById(R.id.text_personal_agenda_noinfo);
        browsedAgenda = CommonUtils.getStringPref(getActivity(), "browsedAgendas");
        return result;
    }

    /**
     * Sets the text for the given type: 1 asks the user to log in, 2 asks them to complete user
     * info, and any other value uses the order tip strings. The button is then bound to
     * AgendaDialogClickListener with the same type, so the label and the target screen agree.
     */
    public void showTipDialog(int dialogType) {
        View viewContent = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_define_layout2,
                null);
        TextView textTip = (TextView) viewContent.findViewById(R.id.dialog_tip_content);
        TextView gotoLogin = (TextView) viewContent.findViewById(R.id.back_homepage);

        if (dialogType == 1) {
            textTip.setText(getResources().getString(R.string.hw_tips_login_dialog));
            gotoLogin.setText(getResources().getString(R.string.login_now));
        } else if (dialogType == 2) {
            textTip.setText(getResources().getString(R.string.hw_master_perfectinfo_dialog));
            gotoLogin.setText(getResources().getString(R.string.hw_master_perfectinfo_now));
        } else {
            textTip.setText(getResources().getString(R.string.order_tips1));
            gotoLogin.setText(getResources().getString(R.string.order_tips2));
        }

        final Dialog tipDialog = new Dialog(getActivity(), R.style.DialogStyle);
        tipDialog.setContentView(viewContent);
        // A touch outside closes the dialog without starting any screen.
        tipDialog.setCanceledOnTouchOutside(true);
        tipDialog.show();

        // The listener receives the dialog so it can dismiss it after starting the next screen.
        gotoLogin.setOnClickListener(new AgendaDialogClickListener(this,
                dialogType, tipDialog));
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The back button is shown and the right button hidden only when backButtonShown is false.
        if (!AppConfig.backButtonShown) {
            MainActivity.showNavBackButton();
            MainActivity.hideCommonRightButton();
        } else {
            MainActivity.hideNavBackButton();
        }
        MainActivity.hideTabBar();

        // The first load always uses the favourites URL, matching the main tab's pressed state;
        // tabType keeps its initial 1.
        requestUrl = ApiUrls.favTopicListUrl;
        agendaTask = new AgendaListTask(this, requestUrl);
        agendaTask.execute(new Void[0]);
    }

    @Override
    public void onStart() {
        ((MainActivity) getActivity()).setTopbarTitle(getResources().getString(
                R.string.personalized_agenda));
        super.onStart();
    }

    @Override
    public void onResume() {
        super.onResume();
        // With the flag just set to false, the else branch is the one taken. The right button it
        // shows is hidden again right after the if.
        AppConfig.backButtonShown = false;
        if (AppConfig.backButtonShown) {
            MainActivity.showNavBackButton();
        } else {
            MainActivity.showCommonRightButton();
            MainActivity.hideNavBackButton();
        }
        MainActivity.hideCommonRightButton();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.main_meeting_tv:
                // Clearing both lists and notifying before the new load removes the previous tab's
                // rows at once. tabType is assigned only after the select call, so it still holds
                // the old tab while the new task is created.
                childList.clear();
                groupList.clear();
                adapter.notifyDataSetChanged();
                selectMainMeeting();
                tabType = 1;
                break;
            case R.id.parallel_session_tv:
                childList.clear();
                groupList.clear();
                adapter.notifyDataSetChanged();
                selectParallelSession();
                tabType = 3;
                break;
            case R.id.theme_meeting_tv:
                childList.clear();
                groupList.clear();
                adapter.notifyDataSetChanged();
                selectThemeMeeting();
                tabType = 4;
                break;
            default:
                break;
        }
    }
}
