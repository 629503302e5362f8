package com.ellatro.hcc.fragment;

import android.support.v4.view.bu;

class InfoPageChangeListener implements bu {
	final MeetingInfoFragment2 owner;

	InfoPageChangeListener(MeetingInfoFragment2 f) {
		this.owner = f;
	}

	@Override
	public void b(int arg0) {
	}

	@Override
	public void a(int paramInt1, float paramFloat, int paramInt2) {
	}

	@Override
	public void a(int index) {

		// Only page 1 uses touch mode 0. Every other page uses 1.
		if (index == 1) {
			((com.jeremyfeinstein.slidingmenu.lib.a.c_2) (this.owner.b())).v().setTouchModeAbove(0);// 拦截
		} else {
			((com.jeremyfeinstein.slidingmenu.lib.a.c_2) (this.owner.b())).v().setTouchModeAbove(1);// 不拦截
		}

		this.owner.selectTab(index, true);// 使tab随滑动选中状态

	}

}
