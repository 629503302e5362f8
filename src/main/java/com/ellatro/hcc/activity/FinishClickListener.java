/*
 * Click listener that finishes the activity it was built with, whatever view was clicked.
 */
package com.ellatro.hcc.activity;

import android.view.View;

class FinishClickListener implements View.OnClickListener {

	final FindPassWordActivity activity;

	FinishClickListener(FindPassWordActivity findpasswordactivity) {
		super();
		this.activity = findpasswordactivity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
