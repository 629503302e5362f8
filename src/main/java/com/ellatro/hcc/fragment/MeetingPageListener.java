/*
 * Keeps MeetingInfoFragment's tabs and the side menu's swipe area in step with the pager when the
 * user swipes.
 */
package com.ellatro.hcc.fragment;

import android.support.v4.view.ViewPager;

class MeetingPageListener implements ViewPager.OnPageChangeListener {

	final MeetingInfoFragment fragment;

	MeetingPageListener(MeetingInfoFragment fragment) {
		this.fragment = fragment;
	}

	public void onPageSelected(int paramInt) {
		// On page 1 the sliding menu opens only from the edge (mode 0), so swipes back to page 0
		// reach the pager. On any other page a swipe anywhere opens it (mode 1). selectTab gets
		// true because the pager is already there.
		if (paramInt == 1) {
			((com.jeremyfeinstein.slidingmenu.lib.app.SlidingFragmentActivity) this.fragment.getActivity())
					.getSlidingMenu().setTouchModeAbove(0);
		} else {
			((com.jeremyfeinstein.slidingmenu.lib.app.SlidingFragmentActivity) this.fragment.getActivity())
					.getSlidingMenu().setTouchModeAbove(1);
		}
		this.fragment.selectTab(paramInt, true);
	}

	public void onPageScrollStateChanged(int paramInt) {
	}

	public void onPageScrolled(int paramInt1, float paramFloat, int paramInt2) {
	}
}
