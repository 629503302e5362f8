package com.ellatro.hcc.fragment;

import android.support.v4.view.bu;

/** ViewPager切换监听 */
class TabPageChangeListener  implements  bu {
	final DataTabFragment fragment;

	TabPageChangeListener(DataTabFragment item) {
		fragment = item;
	}

	@Override
	public void a(int pos) {
		if (pos == 0) {
			// 第一页允许全屏滑出侧边菜单
			((com.jeremyfeinstein.slidingmenu.lib.a.c_2) fragment.b()).v().setTouchModeAbove(1);
		} else {
			// 其他页仅边缘滑出侧边菜单
			((com.jeremyfeinstein.slidingmenu.lib.a.c_2) fragment.b()).v().setTouchModeAbove(0);
		}
		
		// Passing true means only the tab backgrounds are restyled, without moving the pager
		// again.
		this.fragment.selectTab(pos, true);
	}

	@Override
	public void a(int arg0, float arg1, int arg2) {

	}

	@Override
	public void b(int arg0) {

	}
}
