/*
 * Runs the side menu list. Each row position maps to a content screen that is handed to
 * MainActivity to show, and the top-bar title is set from the menu titles. Rows 4 to 10 first
 * check AppConfig.loggedIn; when it is false they show a dialog whose button opens login through
 * LeftMenuLoginDialogClickListener. Titles and the adapter are built in onActivityCreated, so list
 * clicks rely on that having run. The host activity must be MainActivity, because onCreateView
 * casts it.
 */
package com.ellatro.hcc.fragment;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.ListFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.ellatro.hcc.activity.AttendListFragment;
import com.ellatro.hcc.activity.MainActivity;
import com.ellatro.hcc.adapter.LeftMenuAdapter;
import com.ellatro.hcc.model.AppConfig;
import com.hdll.toutiao.R;

/**
 * 
 * 侧滑布局左边栏的控制类
 * 
 */
public class LeftMenuFragment extends ListFragment {
	/**
	 * item title
	 */
	private String[] menuTitles;

	/**
	 * Set from the cast in onCreateView; switchFragment and the title update use it only after
	 * checking the activity type.
	 */
	private MainActivity mainActivity;

	/**
	 * 原始View
	 */
	View rootView;

	/**
	 * 适配器
	 */
	private LeftMenuAdapter menuAdapter;
	/**
	 * Starts at -1; onActivityCreated replaces it only when saved state exists.
	 */
	private int selectedPosition = -1;

	/**
	 * 切换Fragment
	 * 
	 * @param fragment
	 * @param position
	 */
	private void switchFragment(Fragment fragment, int position) {
		// With no attached activity nothing happens; the switch also needs the host to be
		// MainActivity.
		if (getActivity() == null) {
		} else if (getActivity() instanceof MainActivity) {
			if (position == 0) {
				mainActivity.switchFragment(fragment, false);
			} else {
				mainActivity.switchFragment(fragment, false);
			}

		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		mainActivity = (MainActivity) getActivity();
		rootView = inflater.inflate(R.layout.left_fragment_menu, null);

		return rootView;
	}

	@Override
	public void onListItemClick(ListView l, View v, int position, long id) {
		super.onListItemClick(l, v, position, id);
		Fragment fragment = null;
		// Set on every row click, before the row is known and whether or not a screen opens.
		MainActivity.currentTab = 7;

		// Positions follow the homepage_item array. Items 4 to 10 need AppConfig.loggedIn;
		// without it the login prompt shows and fragment stays null, so nothing switches.
		switch (position) {
		case 0:
			fragment = new HomeFragment();
			break;
		case 1:
			fragment = new MeetingInfoFragment2();
			break;
		case 2:
			fragment = new GuestListFragment();
			break;
		case 3:
			fragment = new NewsFragment();// 资讯
			break;
		case 4:
			if (AppConfig.loggedIn) {
				fragment = new DownloadSearchFragment();// 搜索
			} else {
				showLoginPrompt(1);
			}
			break;
		case 5:
			if (AppConfig.loggedIn) {
				fragment = new InteractionFragment();// 交流
			} else {
				showLoginPrompt(1);
			}
			break;

		case 6:
			if (AppConfig.loggedIn) {// 是否登陆
				// 嘉宾查询
				fragment = new AttendListFragment();
			} else {
				showLoginPrompt(1);
			}
			break;
		case 7:
			if (AppConfig.loggedIn) {
				fragment = new SubjectWebFragment();
			} else {
				showLoginPrompt(1);
			}
			break;
		case 8:
			if (AppConfig.loggedIn) {

					fragment = new SwingWebFragment();
			} else {
				showLoginPrompt(1);
			}
			break;
		case 9:

			if (AppConfig.loggedIn) {
				// 名片
				fragment = new MeetingInfoFragment();
			} else {
				showLoginPrompt(1);
			}
			break;
		case 10:
			if (AppConfig.loggedIn) {// 是否登陆
				// 消息
				fragment = new MessageFragment();
			} else {
				showLoginPrompt(1);
			}
			break;

		case 11:
			fragment = new SettingFragment();
			break;
		}
		// The highlight moves even when the login prompt was shown instead, or when position is
		// past 11 and no case matched.
		menuAdapter.setSelectedIndex(position);// 侧边栏选中项
		if (fragment != null) {
			switchFragment(fragment, position);// 切换内容中心显示相应的fragment
			if (getActivity() instanceof MainActivity) {
				// Row 0 shows the meeting title resource instead of its menu text. Other rows
				// index menuTitles, which must hold at least position + 1 entries.
				if (position == 0) {
					mainActivity.setTopbarTitle(getResources().getString(
							R.string.meet_title));
				} else {
					mainActivity.setTopbarTitle(menuTitles[position]);
				}

			}
		}
	}

	/* 侧边栏对话框提示 */
	public void showLoginPrompt(int loginOrPreConditionFlag) {
		// Flag 1 asks the user to log in; any other value asks them to complete their profile. The
		// same flag goes to the click listener, which picks the screen to open from it.
		View localView = LayoutInflater.from(getActivity()).inflate(
				R.layout.dialog_define_layout2, null);
		TextView dialogMsgTextView = (TextView) localView.findViewById(R.id.dialog_tip_content);
		TextView dialogNowOptTextView = (TextView) localView.findViewById(R.id.back_homepage);
		if (1 == loginOrPreConditionFlag) {
			dialogMsgTextView.setText(getResources().getString(R.string.hw_tips_login_dialog));
			dialogNowOptTextView.setText(getResources().getString(R.string.login_now));
		} else {
			dialogMsgTextView.setText(getResources().getString(R.string.hw_master_perfectinfo_dialog));
			dialogNowOptTextView.setText(getResources().getString(R.string.hw_master_perfectinfo_now));	
		}
		Dialog localDialog = new Dialog(getActivity(), R.style.DialogStyle);
		localDialog.setContentView(localView);
		// Tapping outside closes the dialog without opening anything.
		localDialog.setCanceledOnTouchOutside(true);
		localDialog.show();

		// The listener receives the dialog so it can dismiss it after starting the next screen.
		dialogNowOptTextView.setOnClickListener(new LeftMenuLoginDialogClickListener(this, loginOrPreConditionFlag, localDialog));
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		// Restores the position that onSaveInstanceState() saved under the same key.
		if (savedInstanceState != null) {
			selectedPosition = savedInstanceState.getInt("select");
		}

		menuTitles = getResources().getStringArray(R.array.homepage_item);
		menuAdapter = new LeftMenuAdapter(getActivity(), menuTitles);
		setListAdapter(menuAdapter);

		// 默认选中首页
		menuAdapter.setSelectedIndex(0);

	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// The key "select" must match the one read in onActivityCreated().
		outState.putInt("select", selectedPosition);
	}

	@Override
	public void onResume() {
		super.onResume();
		// Redraws the rows each time the menu resumes, so the adapter's current selected index is
		// drawn.
		menuAdapter.notifyDataSetChanged();
	}

	 
}
