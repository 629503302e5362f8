/*
 * On click, hides the face grid, but only while the activity's input method manager reports itself
 * active.
 */
package com.ellatro.hcc.activity;

import android.view.View;

class SearchBarHideClickListener implements View.OnClickListener {
	
	final HwmeetingFaBuDongTai activity;
	
	SearchBarHideClickListener(HwmeetingFaBuDongTai activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if(activity.inputMethodManager.isActive()) {
			activity.faceGrid.setVisibility(View.GONE);
		}
	}
}
