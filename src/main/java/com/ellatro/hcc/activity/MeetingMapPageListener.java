/*
 * Keeps the indicator dots in step with the map pager's selected page.
 */
package com.ellatro.hcc.activity;

import android.support.v4.view.ViewPager;

import com.hdll.toutiao.R;

class MeetingMapPageListener implements ViewPager.OnPageChangeListener {

	final MeetingMap map;

	MeetingMapPageListener(MeetingMap meetingmap) {
		map = meetingmap;
	}

	@Override
	public void onPageScrollStateChanged(int arg0) {
	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {
	}

	@Override
	public void onPageSelected(int position) {
		// A position one past the last page wraps back to the first page.
		if (position == map.mapPages.size()) {
			map.mapPager.setCurrentItem(0);
			position = 0;
		}
		// Each pass re-marks the selected dot and resets any other one. With three dots and
		// position 1, dot 1 ends focused and dots 0 and 2 plain.
		for (int i = 0; i < map.indicatorDots.length; i++) {
			map.indicatorDots[position]
					.setBackgroundResource(R.drawable.page_indicator_focused);
			if (position != i) {
				map.indicatorDots[i]
						.setBackgroundResource(R.drawable.page_indicator);
			}
		}
	}

}
