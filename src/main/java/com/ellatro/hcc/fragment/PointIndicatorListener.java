/*
 * Moves the highlighted dot of the home page's indicator row to match the page the pager selects.
 */
package com.ellatro.hcc.fragment;

import android.support.v4.view.ViewPager;
import android.widget.Button;

import com.hdll.toutiao.R;

class PointIndicatorListener implements ViewPager.OnPageChangeListener {
	final HomeDataLoadTask holder;

	PointIndicatorListener(HomeDataLoadTask task) {
		holder = task;
	}

	@Override
	public void onPageScrollStateChanged(int i) {

	}

	@Override
	public void onPageScrolled(int i, float v, int i1) {

	}

	@Override
	public void onPageSelected(int i) {
		// pointButton1 holds the last highlighted dot; it is null before the first selection, so
		// nothing is greyed then.
		if (holder.home.pointButton1 != null) {
			holder.home.pointButton1.setBackgroundResource(R.drawable.homepage_point_gray);
		}
		// pointLayout needs a Button child at each page index; a missing child returns null and
		// the next line throws.
		Button button = (Button) holder.home.pointLayout.getChildAt(i);
		button.setBackgroundResource(R.drawable.homepage_point_blue);
		holder.home.pointButton1 = button;
	}
}
