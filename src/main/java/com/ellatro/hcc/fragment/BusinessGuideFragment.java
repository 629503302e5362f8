/*
 * Shows a three-tab guide screen whose ViewPager pages are created once in onCreate and kept, in
 * tab order, in pages. Tapping a tab calls selectTab, which moves the pager without animation and
 * restyles the tabs. Swiping reaches selectTab through GuidePageChangeListener with fromPager
 * true, so the pager is not moved a second time. The adapter is installed only by a runnable
 * posted after the activity is created. The pages are taken out of the activity's fragment manager
 * when this screen is removed. The static AppConfig.backButtonShown flag decides which
 * MainActivity buttons show, and onDestroy clears it.
 */
package com.ellatro.hcc.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.ellatro.hcc.activity.MainActivity;
import com.ellatro.hcc.model.AppConfig;
import com.hdll.toutiao.R;

import java.util.ArrayList;

/**
 * 商务指南页面，顶部三个标签对应三个可滑动的子页面
 */
public class BusinessGuideFragment extends BaseFragment implements
		View.OnClickListener {

	private ViewPager viewPager;// 滑动界面
	private Fragment firstFragment;// 第一个页面
	private Fragment secondFragment;// 第二个页面
	private Fragment thirdFragment;// 第三个页面
	private TextView onlineTab; // 顶部菜单_左边
	private TextView weiboTab;// 顶部菜单_右边
	private TextView weixinTab;// 顶部菜单_中间
    /**
     * Raw list shared with GuidePagerAdapter, which reads its items and size, and with
     * onDestroyView. List position equals tab index.
     */
    ArrayList pages;

	public BusinessGuideFragment() {
	}

	@Override
	public void onCreate(Bundle savedInstanceState) { 
		super.onCreate(savedInstanceState);
		// These are built in onCreate rather than createView, so a rebuilt view reuses the same
		// page instances.
		firstFragment = new MeetingGuideFragment();
		secondFragment = new MeetingMapFragment();
		thirdFragment = new RecommendFragment();
		pages = new ArrayList();
		pages.add(firstFragment);
		pages.add(secondFragment);
		pages.add(thirdFragment);
	}

	/**
	 * Index 0 is the left online tab, 1 the center weixin tab, 2 the right weibo tab. fromPager is
	 * true when the pager already shows that page.
	 */
	void selectTab(int tabIndex, boolean fromPager) {
		if (!fromPager) {
			viewPager.setCurrentItem(tabIndex, false);
		}
		// All three backgrounds are reset first, so only one pressed background remains. An index
		// outside 0 to 2 leaves all three normal and leaves text colors unchanged.
		onlineTab.setBackgroundResource(R.drawable.online_top_left_normall);
		weiboTab.setBackgroundResource(R.drawable.online_top_right_normal);
		weixinTab.setBackgroundResource(R.drawable.online_top_center_normal);
		if (tabIndex == 0) {
			onlineTab.setBackgroundResource(R.drawable.online_top_left_pressed);
			onlineTab.setTextColor(Color.WHITE);
			weixinTab.setTextColor(Color.BLACK);
			weiboTab.setTextColor(Color.BLACK);
		} else if (tabIndex == 1) {
			weixinTab
					.setBackgroundResource(R.drawable.online_top_center_pressed);
			weixinTab.setTextColor(Color.WHITE);
			onlineTab.setTextColor(Color.BLACK);
			weiboTab.setTextColor(Color.BLACK);
		} else if(tabIndex == 2){
			weiboTab.setBackgroundResource(R.drawable.online_top_right_pressed);
			weiboTab.setTextColor(Color.WHITE);
			onlineTab.setTextColor(Color.BLACK);
			weixinTab.setTextColor(Color.BLACK);
		}
	}

	@Override
	public View createView(LayoutInflater inflater) {
		View convertView = inflater.inflate(R.layout.business_guide_layout,
				null);

		onlineTab = (TextView) convertView.findViewById(R.id.online_live_tv);
		weiboTab = (TextView) convertView.findViewById(R.id.weibo_live_tv);
		weixinTab = (TextView) convertView.findViewById(R.id.weixin_live_tv);
		viewPager = (ViewPager) convertView
				.findViewById(R.id.online_live_pages);

		// All three tabs share onClick, which maps each view id to its tab index.
		onlineTab.setOnClickListener(this);
		weiboTab.setOnClickListener(this);
		weixinTab.setOnClickListener(this);
		// backButtonShown decides whether the back button shows; the search button is hidden only
		// when it is set.
		if (AppConfig.backButtonShown) {
			MainActivity.showNavBackButton();
			MainActivity.hideCommonRightButton();
			MainActivity.hideSearchRightButton();
		} else {
			MainActivity.hideNavBackButton();
			MainActivity.hideCommonRightButton();
		}
		return convertView;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// This support library has no child fragment managers: the pages go to the activity's
		// manager, which cannot take them while it is still adding this screen, so they are
		// added just after.
		viewPager.post(new Runnable() {
			public void run() {
				setUpPages();
			}
		});
	}

	void setUpPages() {
		// this is passed twice: once as the owner of pages, and once as the fragment whose
		// getFragmentManager the adapter uses.
		viewPager.setAdapter(new GuidePagerAdapter(this,this));
		viewPager.setOnPageChangeListener(new GuidePageChangeListener(this));
	}

	/** The pages leave the activity's fragment manager with this screen. */
	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// isRemoving is false when only the view is torn down, so the pages stay for a rebuilt
		// view. commitAllowingStateLoss lets the removal go through even after state has been
		// saved.
		if (isRemoving()) {
			android.support.v4.app.FragmentTransaction transaction = getFragmentManager().beginTransaction();
			for (Object page : pages) {
				transaction.remove((Fragment) page);
			}
			transaction.commitAllowingStateLoss();
		}
	}

	@Override
	public void initData(Bundle savedInstanceState) {
		// This runs from BaseFragment.onActivityCreated, before the posted setUpPages.
		MainActivity.hideTabBar();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.online_live_tv:
			selectTab(0, false);
			break;
		case R.id.weixin_live_tv:
			selectTab(1, false);
			break;
		case R.id.weibo_live_tv:
			selectTab(2, false);
			break;
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Clearing the static flag means any screen that reads it next sees false unless it is set
		// again.
		AppConfig.backButtonShown=false;
		if (AppConfig.backButtonShown) {
			MainActivity.showNavBackButton();
		} else {
			MainActivity.hideNavBackButton();
		}
	}
	

}
