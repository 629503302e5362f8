/*
 * Opens a freshly built popup menu placed relative to the top-bar button that was tapped.
 */
package com.ellatro.hcc.fragment;

import android.view.View;
import android.widget.PopupWindow;

class MeetingMenuClickListener implements View.OnClickListener {
	final MeetingInfoFragment fragment;

	MeetingMenuClickListener(MeetingInfoFragment fragment) {
		this.fragment = fragment;
	}

	public void onClick(View paramView) {
		PopupWindow localPopupWindow = this.fragment.buildPopupMenu();
		int[] arrayOfInt = new int[2];
		paramView.getLocationOnScreen(arrayOfInt);
		// Offsets come from the button's screen position. For example, a button at x 600, y 40
		// that is 80 px wide gives offsets -300 and 120.
		localPopupWindow.showAtLocation(paramView, 53, -arrayOfInt[0] / 2,
				paramView.getWidth() + arrayOfInt[1]);
	}
}
