/*
 * Reacts to page changes in DataTabFragment's pager. It sets how the host activity's sliding menu
 * can be opened, then updates the tab highlight through selectTab.
 */
package com.ellatro.hcc.fragment;

import android.support.v4.view.ViewPager;

/** ViewPager切换监听 */
class TabPageChangeListener  implements  ViewPager.OnPageChangeListener {
	final DataTabFragment fragment;

	TabPageChangeListener(DataTabFragment item) {
		fragment = item;
	}

	@Override
	public void onPageSelected(int pos) {
		// The cast expects the host activity to be a SlidingFragmentActivity; any other host
		// throws ClassCastException.
		if (pos == 0) {
			// 第一页允许全屏滑出侧边菜单
			((com.jeremyfeinstein.slidingmenu.lib.app.SlidingFragmentActivity) fragment.getActivity()).getSlidingMenu().setTouchModeAbove(1);
		} else {
			// 其他页仅边缘滑出侧边菜单
			((com.jeremyfeinstein.slidingmenu.lib.app.SlidingFragmentActivity) fragment.getActivity()).getSlidingMenu().setTouchModeAbove(0);
		}
		
		// Passing true keeps selectTab from moving the pager, which has just moved already.
		this.fragment.selectTab(pos, true);
	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {

	}

	@Override
	public void onPageScrollStateChanged(int arg0) {

	}
}
