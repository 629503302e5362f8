/*
 * Keeps the interaction screen's tabs and the side menu's swipe area in step with the pager when
 * the user swipes between pages.
 */
package com.ellatro.hcc.fragment;

import android.support.v4.view.ViewPager;

class InteractionPageListener implements ViewPager.OnPageChangeListener {
	final InteractionFragment fragment;

	InteractionPageListener(InteractionFragment fragment) {
		this.fragment = fragment;
	}

	/**
	 * On page 0 the sliding menu opens from a swipe anywhere (mode 1, full screen). On page 1 it
	 * opens only from the edge (mode 0), so swipes back to page 0 reach the pager. selectTab gets
	 * true because the pager is already on this page.
	 */
	public void onPageSelected(int paramInt) {
		if (paramInt == 0) {
			((com.jeremyfeinstein.slidingmenu.lib.app.SlidingFragmentActivity) this.fragment.getActivity())
					.getSlidingMenu().setTouchModeAbove(1);
		} else {
			((com.jeremyfeinstein.slidingmenu.lib.app.SlidingFragmentActivity) this.fragment.getActivity())
					.getSlidingMenu().setTouchModeAbove(0);
		}
		this.fragment.selectTab(paramInt, true);
	}

	public void onPageScrollStateChanged(int paramInt) {
	}

	public void onPageScrolled(int paramInt1, float paramFloat, int paramInt2) {
	}
}
