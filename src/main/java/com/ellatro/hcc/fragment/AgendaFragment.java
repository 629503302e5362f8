/*
 * Shows a conference agenda split across seven tabs. Tapping a tab empties the shared group and
 * child lists, restyles the tab strip and starts an AgendaLoadTask with that tab's type number.
 * onCreateView finds the tabs and makes this fragment their click listener, onActivityCreated
 * starts the first load with type 1, and onClick sends each tab to its show method and records
 * tabIndex. At most one load task is referenced at a time, because every load path cancels the
 * previous one first. The parallel-session tab loads only when AppConfig.loggedIn is true;
 * otherwise it opens the tip dialog built by showTipDialog.
 */
package com.ellatro.hcc.fragment;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ExpandableListView;
import android.widget.HorizontalScrollView;
import android.widget.TextView;

import com.ellatro.hcc.activity.MainActivity;
import com.ellatro.hcc.model.AppConfig;
import com.hdll.toutiao.R;
import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;
import com.jeremyfeinstein.slidingmenu.lib.app.SlidingFragmentActivity;

import java.util.ArrayList;
import java.util.List;

public class AgendaFragment extends Fragment implements View.OnClickListener {

    /**
     * Both lists are the same objects handed to AgendaAdapter in onCreateView. onClick clears them
     * and notifies the adapter before each tab's load starts.
     */
    List groups = new ArrayList();
    List children = new ArrayList();
    AgendaAdapter adapter;
    ExpandableListView expandableListView;
    String searchResult = "";
    private TextView meetingTab;
    private TextView operatorTab;
    private TextView forumTab;
    private TextView themeTab;
    private TextView thematicTab;
    private TextView carrierTab;
    private TextView parallelTab;
    TextView emptyText;
    private int screenWidth;
    private HorizontalScrollView tabScroll;
    /**
     * Holds the single load in flight. Each show method and onActivityCreated cancel and null it
     * before assigning a new task, and it stays null after a logged-out tap on the parallel tab.
     */
    private AgendaLoadTask loadTask = null;
    lib.app.helper.ActivityHelper activityHelper;
    /**
     * Type number of the last tab tapped: 1 to 6, or 10 for parallel sessions, matching the value
     * given to AgendaLoadTask. It starts at 1 to match the first load, and onClick sets it only
     * after the show method returns.
     */
    int tabIndex = 1;

    boolean active = true;

    public AgendaFragment() {
    }

    /**
     * Reads the default display's width in pixels through the host activity, so it needs the
     * fragment attached. The result feeds only the tab-strip scroll offsets in onClick.
     */
    public void computeScreenWidth() {
        WindowManager wm = (WindowManager) getActivity().getSystemService(
                Context.WINDOW_SERVICE);
        screenWidth = wm.getDefaultDisplay().getWidth();
    }

    /***
     * 主会议
     */
    public void showMainMeeting() {
        ((TextView) meetingTab).setBackgroundResource(R.drawable.left_height);
        ((TextView) operatorTab).setBackgroundResource(R.drawable.middle);
        ((TextView) forumTab).setBackgroundResource(R.drawable.middle);
        ((TextView) themeTab).setBackgroundResource(R.drawable.right);
        ((TextView) thematicTab).setBackgroundResource(R.drawable.middle);
        ((TextView) carrierTab).setBackgroundResource(R.drawable.middle);
        ((TextView) parallelTab).setBackgroundResource(R.drawable.right);
        ((TextView) meetingTab).setTextColor(getResources().getColor(R.color.white));
        ((TextView) operatorTab).setTextColor(getResources().getColor(R.color.black));
        ((TextView) forumTab).setTextColor(getResources().getColor(R.color.black));
        ((TextView) themeTab).setTextColor(getResources().getColor(R.color.black));
        ((TextView) thematicTab).setTextColor(getResources().getColor(R.color.black));
        ((TextView) carrierTab).setTextColor(getResources().getColor(R.color.black));
        ((TextView) parallelTab).setTextColor(getResources().getColor(R.color.black));

        // Each show method follows the same steps. The chosen tab gets a highlighted background
        // and white text, and every other tab gets a plain background and black text. The previous
        // task is then cancelled before a new one starts, so only the latest tab's load stays
        // referenced.
        if (loadTask != null) {
            loadTask.cancel(true);
            loadTask = null;
        }
        // Type 1 is the main meeting; the other show methods pass 2 to 6, and the parallel one
        // passes 10.
        loadTask = new AgendaLoadTask(this, 1);
        loadTask.execute();
    }

    /***
     * 运营商大会
     */
    public void showOperatorAssembly() {
        ((TextView) meetingTab).setBackgroundResource(R.drawable.left);
        ((TextView) operatorTab).setBackgroundResource(R.drawable.middle_height);
        ((TextView) forumTab).setBackgroundResource(R.drawable.middle);
        ((TextView) themeTab).setBackgroundResource(R.drawable.right);
        ((TextView) thematicTab).setBackgroundResource(R.drawable.middle);
        ((TextView) carrierTab).setBackgroundResource(R.drawable.middle);
        ((TextView) parallelTab).setBackgroundResource(R.drawable.right);
        ((TextView) meetingTab).setTextColor(getResources().getColor(R.color.black));
        ((TextView) operatorTab).setTextColor(getResources().getColor(R.color.white));
        ((TextView) forumTab).setTextColor(getResources().getColor(R.color.black));
        ((TextView) themeTab).setTextColor(getResources().getColor(R.color.black));
        ((TextView) thematicTab).setTextColor(getResources().getColor(R.color.black));
        ((TextView) carrierTab).setTextColor(getResources().getColor(R.color.black));
        ((TextView) parallelTab).setTextColor(getResources().getColor(R.color.black));
        // Same cancel-then-start order as showMainMeeting, here for type 2.
        if (loadTask != null) {
            loadTask.cancel(true);
            loadTask = null;
        }
        loadTask = new AgendaLoadTask(this, 2);
        loadTask.execute();
    }


    /***
     * 行业论坛
     */
    public void showIndustryForum() {
        ((TextView) meetingTab).setBackgroundResource(R.drawable.left);
        ((TextView) operatorTab).setBackgroundResource(R.drawable.middle);
        ((TextView) forumTab).setBackgroundResource(R.drawable.middle_height);
        ((TextView) themeTab).setBackgroundResource(R.drawable.right);
        ((TextView) thematicTab).setBackgroundResource(R.drawable.middle);
        ((TextView) carrierTab).setBackgroundResource(R.drawable.middle);
        ((TextView) parallelTab).setBackgroundResource(R.drawable.right);
        ((TextView) meetingTab).setTextColor(getResources().getColor(R.color.black));
        ((TextView) operatorTab).setTextColor(getResources().getColor(R.color.black));
        ((TextView) forumTab).setTextColor(getResources().getColor(R.color.white));
        ((TextView) themeTab).setTextColor(getResources().getColor(R.color.black));
        ((TextView) thematicTab).setTextColor(getResources().getColor(R.color.black));
        ((TextView) carrierTab).setTextColor(getResources().getColor(R.color.black));
        ((TextView) parallelTab).setTextColor(getResources().getColor(R.color.black));
        if (loadTask != null) {
            loadTask.cancel(true);
            loadTask = null;
        }
        // Type 3 is the industry forum.
        loadTask = new AgendaLoadTask(this, 3);
        loadTask.execute();
    }

    /***
     * 主题峰会
     */
    public void showThemeMeeting() {
        ((TextView) meetingTab).setBackgroundResource(R.drawable.left);
        ((TextView) operatorTab).setBackgroundResource(R.drawable.middle);
        ((TextView) forumTab).setBackgroundResource(R.drawable.middle);
        ((TextView) themeTab).setBackgroundResource(R.drawable.right_height);
        ((TextView) thematicTab).setBackgroundResource(R.drawable.middle);
        ((TextView) carrierTab).setBackgroundResource(R.drawable.middle);
        ((TextView) parallelTab).setBackgroundResource(R.drawable.right);
        ((TextView) meetingTab).setTextColor(getResources().getColor(R.color.black));
        ((TextView) operatorTab).setTextColor(getResources().getColor(R.color.black));
        ((TextView) forumTab).setTextColor(getResources().getColor(R.color.black));
        ((TextView) themeTab).setTextColor(getResources().getColor(R.color.white));
        ((TextView) thematicTab).setTextColor(getResources().getColor(R.color.black));
        ((TextView) carrierTab).setTextColor(getResources().getColor(R.color.black));
        ((TextView) parallelTab).setTextColor(getResources().getColor(R.color.black));
        if (loadTask != null) {
            loadTask.cancel(true);
            loadTask = null;
        }
        // Type 4 is the theme meeting.
        loadTask = new AgendaLoadTask(this, 4);
        loadTask.execute();
    }

    /**
     * 专题论坛
     */
    public void showThematicForum() {
        ((TextView) meetingTab).setBackgroundResource(R.drawable.left);
        ((TextView) operatorTab).setBackgroundResource(R.drawable.middle);
        ((TextView) forumTab).setBackgroundResource(R.drawable.middle);
        ((TextView) themeTab).setBackgroundResource(R.drawable.middle);
        ((TextView) thematicTab).setBackgroundResource(R.drawable.middle_height);
        ((TextView) carrierTab).setBackgroundResource(R.drawable.middle);
        ((TextView) parallelTab).setBackgroundResource(R.drawable.right);
        ((TextView) meetingTab).setTextColor(getResources().getColor(R.color.black));
        ((TextView) operatorTab).setTextColor(getResources().getColor(R.color.black));
        ((TextView) forumTab).setTextColor(getResources().getColor(R.color.black));
        ((TextView) themeTab).setTextColor(getResources().getColor(R.color.black));
        ((TextView) thematicTab).setTextColor(getResources().getColor(R.color.white));
        ((TextView) carrierTab).setTextColor(getResources().getColor(R.color.black));
        ((TextView) parallelTab).setTextColor(getResources().getColor(R.color.black));
        if (loadTask != null) {
            loadTask.cancel(true);
            loadTask = null;
        }
        // Type 5 is the thematic forum.
        loadTask = new AgendaLoadTask(this, 5);
        loadTask.execute();
    }

    /**
     * 载体会议
     */
    public void showCarrierSession() {
        ((TextView) meetingTab).setBackgroundResource(R.drawable.left);
        ((TextView) operatorTab).setBackgroundResource(R.drawable.middle);
        ((TextView) forumTab).setBackgroundResource(R.drawable.middle);
        ((TextView) themeTab).setBackgroundResource(R.drawable.middle);
        ((TextView) thematicTab).setBackgroundResource(R.drawable.middle);
        ((TextView) carrierTab).setBackgroundResource(R.drawable.middle_height);
        ((TextView) parallelTab).setBackgroundResource(R.drawable.right);
        ((TextView) meetingTab).setTextColor(getResources().getColor(R.color.black));
        ((TextView) operatorTab).setTextColor(getResources().getColor(R.color.black));
        ((TextView) forumTab).setTextColor(getResources().getColor(R.color.black));
        ((TextView) themeTab).setTextColor(getResources().getColor(R.color.black));
        ((TextView) thematicTab).setTextColor(getResources().getColor(R.color.black));
        ((TextView) carrierTab).setTextColor(getResources().getColor(R.color.white));
        ((TextView) parallelTab).setTextColor(getResources().getColor(R.color.black));
        if (loadTask != null) {
            loadTask.cancel(true);
            loadTask = null;
        }
        // Type 6 is the carrier session.
        loadTask = new AgendaLoadTask(this, 6);
        loadTask.execute();
    }

    /***
     * 并行会议
     */
    public void showParallelSession() {
        ((TextView) meetingTab).setBackgroundResource(R.drawable.left);
        ((TextView) operatorTab).setBackgroundResource(R.drawable.middle);
        ((TextView) forumTab).setBackgroundResource(R.drawable.middle);
        ((TextView) themeTab).setBackgroundResource(R.drawable.middle);
        ((TextView) thematicTab).setBackgroundResource(R.drawable.middle);
        ((TextView) carrierTab).setBackgroundResource(R.drawable.middle);
        ((TextView) parallelTab).setBackgroundResource(R.drawable.right_height);
        ((TextView) meetingTab).setTextColor(getResources().getColor(R.color.black));
        ((TextView) operatorTab).setTextColor(getResources().getColor(R.color.black));
        ((TextView) forumTab).setTextColor(getResources().getColor(R.color.black));
        ((TextView) themeTab).setTextColor(getResources().getColor(R.color.black));
        ((TextView) thematicTab).setTextColor(getResources().getColor(R.color.black));
        ((TextView) carrierTab).setTextColor(getResources().getColor(R.color.black));
        ((TextView) parallelTab).setTextColor(getResources().getColor(R.color.white));
        // Cancellation happens before the login check, so a logged-out tap still stops the load
        // for the previous tab.
        if (loadTask != null) {
            loadTask.cancel(true);
            loadTask = null;
        }
        // When AppConfig.loggedIn is false, no task is started and the mode-1 tip dialog is shown
        // instead. The list stays empty, because onClick has already cleared it, and loadTask
        // stays null.
        if (AppConfig.loggedIn == false) {
            // Mode 1 selects the login strings in showTipDialog.
            showTipDialog(1);
        } else {
            // Parallel sessions use type 10, not the next number after 6.
            loadTask = new AgendaLoadTask(this, 10);
            loadTask.execute();
        }
    }

    /**
     * Inflates the agenda layout, wires all seven tabs to this fragment's onClick, and sets the
     * title-bar buttons from AppConfig.backButtonShown. It starts no load itself.
     */
    @Override
    public View onCreateView(LayoutInflater localLayoutInflater, ViewGroup paramViewGroup, Bundle paramBundle) {
        View localView = null;

        // Inflated with a null parent, so the root is not attached here; the fragment framework
        // adds the returned view to its container.
        localView = localLayoutInflater.inflate(R.layout.agenda_layout, null);

        expandableListView = (ExpandableListView) localView.findViewById(R.id.agenda_expandable_listview);
        // The adapter receives the same groups and children objects that onClick clears.
        adapter = new AgendaAdapter(this, groups, children);
        meetingTab = (TextView) localView.findViewById(R.id.main_meeting_tv);
        meetingTab.setOnClickListener(this);

        // The horizontal container of the tab strip, scrolled by onClick for some tabs.
        tabScroll = (HorizontalScrollView) localView.findViewById(R.id.li_title);

        forumTab = (TextView) localView.findViewById(R.id.industry_forum_tv);
        forumTab.setOnClickListener(this);
        parallelTab = (TextView) localView.findViewById(R.id.parallel_session_tv);
        parallelTab.setOnClickListener(this);
        themeTab = (TextView) localView.findViewById(R.id.theme_meeting_tv);
        themeTab.setOnClickListener(this);
        carrierTab = (TextView) localView.findViewById(R.id.carrier_session_tv);
        carrierTab.setOnClickListener(this);
        operatorTab = (TextView) localView.findViewById(R.id.operator_assembly_tv);
        operatorTab.setOnClickListener(this);
        thematicTab = (TextView) localView.findViewById(R.id.thematic_forum_tv);
        thematicTab.setOnClickListener(this);
        emptyText = (TextView) localView.findViewById(R.id.text_no_agendainfo);

        // Measured here so screenWidth is set before any tab tap can use it.
        computeScreenWidth();


        // Title-bar state follows AppConfig.backButtonShown. The right button is hidden on both
        // paths, while the notify icon is hidden only when notifications are off.
        if (AppConfig.backButtonShown)
        {
            MainActivity.showNavBackButton();
            MainActivity.hideCommonRightButton();
        } else {
            MainActivity.hideNavBackButton();
            MainActivity.hideCommonRightButton();
            MainActivity.hideSearchRightButton();
        }
        return localView;
    }

    /**
     * 获取状态提醒弹窗
     */
    public void showTipDialog(int mode) {
        // Builds a one-button tip dialog whose message and button text depend on mode. Mode 1 uses
        // the login strings, 2 the perfect-info strings, and any other value the order-tip
        // strings.
        LayoutInflater inflater = LayoutInflater.from(getActivity());
        // 引入窗口配置文件
        View view = inflater.inflate(R.layout.dialog_define_layout2, null);
        TextView dialog_tip_content = (TextView) view.findViewById(R.id.dialog_tip_content);
        TextView back_homepage = (TextView) view.findViewById(R.id.back_homepage);
        if (mode == 1) {
            dialog_tip_content.setText(getResources().getString(R.string.hw_tips_login_dialog));
            back_homepage.setText(getResources().getString(R.string.login_now));
        } else if (mode == 2) {
            dialog_tip_content.setText(getResources().getString(R.string.hw_master_perfectinfo_dialog));
            back_homepage.setText(getResources().getString(R.string.hw_master_perfectinfo_now));
        } else {
            dialog_tip_content.setText(getResources().getString(R.string.order_tips1));
            back_homepage.setText(getResources().getString(R.string.order_tips2));
        }
        // Tapping outside cancels the dialog without running the button's listener.
        final Dialog dialog = new Dialog(getActivity(),R.style.DialogStyle);
        dialog.setContentView(view);
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();

        // The listener is attached after show and receives the same mode and this dialog instance.
        back_homepage.setOnClickListener(new DialogTripleActionListener(this, mode, dialog));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created from getActivity, which is available by onCreate because the fragment is already
        // attached.
        activityHelper = new lib.app.helper.ActivityHelper(getActivity());
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Guards against a task left over if this callback runs again on the same instance.
        if (loadTask != null) {
            loadTask.cancel(true);
            loadTask = null;
        }
        // The host must be a SlidingFragmentActivity or this cast throws. Margin touch mode lets
        // the sliding menu open only by a swipe from the screen edge.
        SlidingFragmentActivity slidingActivity = (SlidingFragmentActivity) getActivity();
        slidingActivity.getSlidingMenu().setTouchModeAbove(SlidingMenu.TOUCHMODE_MARGIN);
        MainActivity.showTabBar();
        // The first load uses type 1 without calling showMainMeeting, so the tab strip keeps
        // whatever styling the layout gives it.
        loadTask = new AgendaLoadTask(this, 1);
        loadTask.execute();
    }

    @Override
    public void onResume() {
        // The host must be MainActivity. The agenda title is set on every resume rather than once.
        MainActivity mainActivity = (MainActivity) getActivity();
        mainActivity.setTopbarTitle(getResources().getString(R.string.homepage_agenda1));
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Clears the shared flag for the next screen. With it just cleared, the check below always
        // takes the hide branch.
        AppConfig.backButtonShown = false;
        if (AppConfig.backButtonShown)
        {
            MainActivity.showNavBackButton();
        } else
        {
            MainActivity.hideNavBackButton();
        }
    }

    @Override
    public void onClick(View v) {
        // Every tab case empties both lists and notifies the adapter before its show method runs,
        // so the previous tab's rows are gone before the new load starts.
        switch (v.getId()) {
            case R.id.main_meeting_tv:
                children.clear();
                groups.clear();
                adapter.notifyDataSetChanged();
                showMainMeeting();
                tabIndex = 1;
                break;

            case R.id.operator_assembly_tv:
                children.clear();
                groups.clear();
                adapter.notifyDataSetChanged();
                showOperatorAssembly();
                // Scrolls the tab strip horizontally. On a 1080-pixel-wide screen this is 1080 / 5
                // + 10 = 226 pixels.
                tabScroll.smoothScrollTo(screenWidth / 5 + 10, 0);
                tabIndex = 2;
                break;

            case R.id.industry_forum_tv:
                children.clear();
                groups.clear();
                adapter.notifyDataSetChanged();
                showIndustryForum();
                // Offset (screenWidth / 5 + 20) * 2; at 1080 pixels that is (216 + 20) * 2 = 472.
                tabScroll.smoothScrollTo((screenWidth / 5 + 20) * 2, 0);
                tabIndex = 3;
                break;

            case R.id.theme_meeting_tv:
                children.clear();
                groups.clear();
                adapter.notifyDataSetChanged();
                showThemeMeeting();
                // Offset (screenWidth / 5 + 10) * 4; at 1080 pixels that is 226 * 4 = 904.
                tabScroll.smoothScrollTo((screenWidth / 5 + 10) * 4, 0);
                tabIndex = 4;
                break;

            case R.id.thematic_forum_tv:
                children.clear();
                groups.clear();
                adapter.notifyDataSetChanged();
                // The main, thematic, carrier and parallel cases leave the scroll position
                // unchanged.
                showThematicForum();
                tabIndex = 5;
                break;

            case R.id.carrier_session_tv:
                children.clear();
                groups.clear();
                adapter.notifyDataSetChanged();
                showCarrierSession();
                tabIndex = 6;
                break;

            case R.id.parallel_session_tv:
                children.clear();
                groups.clear();
                adapter.notifyDataSetChanged();
                showParallelSession();
                // Parallel sets 10 even when the user is logged out and no load was started.
                tabIndex = 10;
                break;


        }

    }

}
