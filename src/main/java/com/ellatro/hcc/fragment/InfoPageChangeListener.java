/*
 * Keeps the sliding menu and the tab styling of a MeetingInfoFragment2 in step with the page that
 * the ViewPager shows.
 */
package com.ellatro.hcc.fragment;

import android.support.v4.view.ViewPager;

class InfoPageChangeListener implements ViewPager.OnPageChangeListener {
	final MeetingInfoFragment2 owner;

	InfoPageChangeListener(MeetingInfoFragment2 f) {
		this.owner = f;
	}

	@Override
	public void onPageScrollStateChanged(int arg0) {
	}

	@Override
	public void onPageScrolled(int paramInt1, float paramFloat, int paramInt2) {
	}

	@Override
	public void onPageSelected(int index) {

		// Only page 1 sets the sliding menu's touch mode to 0; every other page sets it to 1. The
		// owner's activity must be a SlidingFragmentActivity, or the cast fails.
		if (index == 1) {
			((com.jeremyfeinstein.slidingmenu.lib.app.SlidingFragmentActivity) (this.owner.getActivity())).getSlidingMenu().setTouchModeAbove(0);// 拦截
		} else {
			((com.jeremyfeinstein.slidingmenu.lib.app.SlidingFragmentActivity) (this.owner.getActivity())).getSlidingMenu().setTouchModeAbove(1);// 不拦截
		}

		// Passing true stops selectTab from moving the pager again, because the pager is already
		// on this page.
		this.owner.selectTab(index, true);// 使tab随滑动选中状态

	}

}
