/*
 * Reacts to page swipes in BusinessGuideFragment. Each time a page is selected, it sets the host's
 * sliding menu touch mode, using one value for page 1 and another for every other page, then
 * restyles the tabs through selectTab.
 */
package com.ellatro.hcc.fragment;

import android.support.v4.view.ViewPager;

import com.jeremyfeinstein.slidingmenu.lib.app.SlidingFragmentActivity;

class GuidePageChangeListener implements ViewPager.OnPageChangeListener {

	GuidePageChangeListener(
			BusinessGuideFragment fragment) {
		this.owner = fragment; 
	}



	public void onPageSelected(int i) {
		// The host activity must be a SlidingFragmentActivity, or the cast throws.
		if (i == 1) {
			((SlidingFragmentActivity) owner.getActivity()).getSlidingMenu().setTouchModeAbove(0);
			
		}else if(i == 2){
			((SlidingFragmentActivity) owner.getActivity()).getSlidingMenu().setTouchModeAbove(1);
		}else{
			((SlidingFragmentActivity) owner.getActivity()).getSlidingMenu().setTouchModeAbove(1);
		}
		
		// fromPager is true because the pager has already moved, so selectTab only restyles the
		// tabs.
		owner.selectTab(i, true);
		
	}


	public void onPageScrolled(int i, float f, int j) {
	}

	public void onPageScrollStateChanged(int i) {
	}

	final BusinessGuideFragment owner;
}
