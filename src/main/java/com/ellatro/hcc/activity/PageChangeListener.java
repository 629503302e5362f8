/*
 * Pager listener that passes each newly selected page index to the activity's switchTab with true;
 * scroll offsets and scroll state changes are ignored.
 */
package com.ellatro.hcc.activity;

class PageChangeListener implements android.support.v4.view.ViewPager.OnPageChangeListener {
	final GjzFeedActivity activity;

	PageChangeListener(GjzFeedActivity gjzfeedactivity) {
		super();
		this.activity = gjzfeedactivity;
	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {
	}

	@Override
	public void onPageSelected(int i) {
		(activity).switchTab(i, true);
	}

	@Override
	public void onPageScrollStateChanged(int i) {
	}
}
