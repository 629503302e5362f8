package com.ellatro.hcc.fragment;

import android.support.v4.view.bu;

import com.jeremyfeinstein.slidingmenu.lib.a.c_2;

class GuidePageChangeListener implements bu {

	GuidePageChangeListener(
			BusinessGuideFragment fragment) {
		this.owner = fragment; 
	}



	/**
	 * Page 1 passes 0 to setTouchModeAbove, and every other page passes 1; the tabs are then
	 * synced with fromPager true.
	 */
	public void a(int i) {
		if (i == 1) {
			((c_2) owner.b()).v().setTouchModeAbove(0);
			
		}else if(i == 2){
			((c_2) owner.b()).v().setTouchModeAbove(1);
		}else{
			((c_2) owner.b()).v().setTouchModeAbove(1);
		}
		
		owner.selectTab(i, true);
		
	}


	public void a(int i, float f, int j) {
	}

	public void b(int i) {
	}

	final BusinessGuideFragment owner;
}
