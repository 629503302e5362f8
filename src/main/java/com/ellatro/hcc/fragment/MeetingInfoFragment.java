/*
 * Shows a two-tab screen with a chat list at index 0 and a card holder list at index 1, paged by a
 * ViewPager. onCreate builds the page list and sets MainActivity's shared top-bar buttons, wiring
 * the right button to a popup built by buildPopupMenu. onCreateView builds the tabs and the popup
 * entries, and the pager adapter is attached one message later in setUpPages. Tab taps call
 * selectTab with false to move the pager, while swipes reach it with true through
 * MeetingPageListener. When the screen is removed, onDestroyView takes its pages out of the
 * activity's fragment manager.
 */
package com.ellatro.hcc.fragment;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.ellatro.hcc.activity.MainActivity;
import com.ellatro.hcc.adapter.PopupMenuAdapter;
import com.ellatro.hcc.model.AppConfig;
import com.ellatro.hcc.model.Tag;
import com.hdll.toutiao.R;

import java.util.ArrayList;
import java.util.List;

public class MeetingInfoFragment extends Fragment implements View.OnClickListener {
	/**
	 * Loaded from the right_pop_item array in onCreateView; its first two entries label the popup
	 * rows.
	 */
	String[] filterItems;

	private ViewPager pager = null;
	ArrayList pages;
	private Fragment partnersFragment = null;
	private Fragment meetInfoFragment = null;
	private TextView partnersTab = null;
	private TextView meetInfoTab = null;
	/**
	 * Popup rows in click order: index 0 is the QR entry and index 1 is the chat entry, matching
	 * PopupMenuItemClickListener's positions. The list is cleared before refilling, so a recreated
	 * view does not add them twice.
	 */
	private List menuItems = new ArrayList();

	/**
	 * Builds a new popup on each call, listing menuItems. The item listener receives the popup so
	 * it can dismiss it.
	 */
	final PopupWindow buildPopupMenu() {
		PopupWindow localPopupWindow = new PopupWindow(getActivity());
		new ArrayAdapter(getActivity(), R.layout.right_pup_item, R.id.right_pop_text,
				this.filterItems);
		View localView = LayoutInflater.from(getActivity()).inflate(R.layout.right_pop,
				null);
		ListView localListView = (ListView) localView.findViewById(R.id.lv_dynamic_filter);
		
		localListView.setAdapter(new PopupMenuAdapter(getActivity(), this.menuItems));
		localListView.setOnItemClickListener(new PopupMenuItemClickListener(
				this, localPopupWindow));
		localPopupWindow.setContentView(localView);
		localPopupWindow.setBackgroundDrawable(new BitmapDrawable());
		// Width is a third of the screen, for example 360 px on a 1080 px display. A height of -2
		// (WRAP_CONTENT) follows the list.
		localPopupWindow
				.setWidth(getActivity().getWindowManager().getDefaultDisplay()
						.getWidth() / 3);
		localPopupWindow.setHeight(-2);
		// With a background set, focusable and outside-touchable let a tap outside the popup close
		// it.
		localPopupWindow.setFocusable(true);
		localPopupWindow.setTouchable(true);
		localPopupWindow.setOutsideTouchable(true);
		return localPopupWindow;
	}

	/**
	 * paramBoolean is true when the pager is already on paramInt after a swipe, so only the tabs
	 * are restyled. Both tabs are reset to the unselected look first; an index other than 0 or 1
	 * leaves them unselected with colours unchanged.
	 */
	void selectTab(int paramInt, boolean paramBoolean) {
		if (!paramBoolean) {
			this.pager.setCurrentItem(paramInt, false);
		}
		this.meetInfoTab.setBackgroundResource(R.drawable.data_bg_left_unsel);
		this.partnersTab.setBackgroundResource(R.drawable.data_bg_right_unsel);
		if (paramInt == 0) {
			this.meetInfoTab.setBackgroundResource(R.drawable.data_bg_left);
			this.meetInfoTab.setTextColor(Color.rgb(255, 255, 255));
			this.partnersTab.setTextColor(Color.rgb(0, 0, 0));
		} else if (paramInt == 1) {

			this.partnersTab.setBackgroundResource(R.drawable.data_bg_right);
			this.partnersTab.setTextColor(Color.rgb(255, 255, 255));
			this.meetInfoTab.setTextColor(Color.rgb(0, 0, 0));
		}
	}

	@Override
	public View onCreateView(LayoutInflater paramLayoutInflater,
			ViewGroup paramViewGroup, Bundle paramBundle) {
		View localView = paramLayoutInflater.inflate(
				R.layout.meetinginfo, null);
		this.meetInfoTab = ((TextView) localView.findViewById(R.id.meetInfo));
		this.meetInfoTab.setText(R.string.message_list);
		
		this.partnersTab = ((TextView) localView
				.findViewById(R.id.partnersInfo));
		this.partnersTab.setText(R.string.Friend_List);
		
		this.pager = ((ViewPager) localView.findViewById(R.id.meetinfoPages));
		this.meetInfoTab.setOnClickListener(this);
		this.partnersTab.setOnClickListener(this);
		this.filterItems = getResources().getStringArray(R.array.right_pop_item);
		this.menuItems.clear();
		Tag localTag = new Tag();
		localTag.index = R.drawable.right_icon_qr;
		// filterItems must have at least two entries, or these reads throw
		// ArrayIndexOutOfBoundsException.
		localTag.text = this.filterItems[0];
		this.menuItems.add(localTag);
		localTag = new Tag();
		localTag.index = R.drawable.right_icon_chat;
		localTag.text = this.filterItems[1];
		this.menuItems.add(localTag);
		return localView;
	}

	/**
	 * Flag 1 prompts for login; any other value prompts the user to complete their profile. The
	 * flag is passed on to MeetingLoginDialogClickListener, which opens the matching screen and
	 * dismisses the dialog.
	 */
	public void showLoginPrompt(int loginOrPreConditionFlag) {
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
		localDialog.setCanceledOnTouchOutside(true);
		localDialog.show();
		dialogNowOptTextView
				.setOnClickListener(new MeetingLoginDialogClickListener(this,loginOrPreConditionFlag,
						localDialog));
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.meetInfoFragment = new ChatListFragment();
		this.partnersFragment = new CardHolderFragment();

		// MeetingPagerAdapter reads pages, so it must be set before onActivityCreated() attaches the adapter. Its
		// order fixes the tab indexes.
		this.pages = new ArrayList();
		this.pages.add(this.meetInfoFragment);
		this.pages.add(this.partnersFragment);
		// MainActivity's top-bar buttons are static and shared, so this screen sets the ones it
		// uses each time it is created.
		if (AppConfig.backButtonShown) {
			MainActivity.showNavBackButton();
		} else {
			MainActivity.hideNavBackButton();
		}
		MainActivity.hideTabBar();
		MainActivity.hideCommonRightButton();
		MainActivity.hideSearchRightButton();
		// setOnClickListener replaces whatever listener another screen left on this shared button.
		MainActivity.commonRightButton
				.setBackgroundResource(R.drawable.add_icon);
		MainActivity.commonRightButton
				.setOnClickListener(new MeetingMenuClickListener(this));
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// This support library has no child fragment managers: the pages go to the activity's
		// manager, which cannot take them while it is still adding this screen, so they are
		// added just after.
		pager.post(new Runnable() {
			public void run() {
				setUpPages();
			}
		});
	}

	void setUpPages() {
		this.pager.setAdapter(new MeetingPagerAdapter(this, this));
		// setCurrentItem runs before the page listener is attached, so onPageSelected is not
		// called for this jump and the tabs are styled here by hand.
		if (AppConfig.openOnPartners) {
			this.pager.setCurrentItem(1);
			this.partnersTab
					.setBackgroundResource(R.drawable.data_bg_right);
			this.partnersTab.setTextColor(Color.rgb(255, 255, 255));
			this.meetInfoTab.setTextColor(Color.rgb(0, 0, 0));
			this.meetInfoTab.setBackgroundResource(R.drawable.data_bg_left);
		}
		this.pager.setOnPageChangeListener(new MeetingPageListener(this));
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	/** The pages leave the activity's fragment manager with this screen. */
	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// isRemoving is false when only the view is torn down, so in that case the pages stay in
		// the manager.
		if (isRemoving()) {
			android.support.v4.app.FragmentTransaction transaction = getFragmentManager().beginTransaction();
			for (Object page : pages) {
				transaction.remove((Fragment) page);
			}
			// Allows state loss because this can run after the activity has saved its state.
			transaction.commitAllowingStateLoss();
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	/**
	 * Tab taps pass false so that selectTab moves the pager; ids other than the two tabs are
	 * ignored.
	 */
	public void onClick(View paramView) {
		switch (paramView.getId()) {
		case R.id.meetInfo:
			selectTab(0, false);
			break;
		case R.id.partnersInfo:
			selectTab(1, false);
			break;
		default:
			break;
		}
	}

}
