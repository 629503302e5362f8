/*
 * Opens LoginActivity or PerfectUserInfoActivity on click and then dismisses the dialog it was
 * given.
 */
package com.ellatro.hcc.activity;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

class LoginOrPerfectInfoClickListener implements View.OnClickListener {
	
	final MainActivity activity;
	private final int type;
	private final Dialog dialog;

	/**
	 * A type of 1 selects LoginActivity, and any other value selects PerfectUserInfoActivity. The
	 * dialog is dismissed in both cases, so it must not be null.
	 */
	LoginOrPerfectInfoClickListener(MainActivity activity, int type, Dialog dialog) {
		this.activity = activity;
		this.type = type;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View arg0) {
		if (type == 1) {
			Intent intent = new Intent(activity,
					LoginActivity.class);
			activity.startActivity(intent);
		} else {
			Intent intent = new Intent(activity,
					PerfectUserInfoActivity.class);
			activity.startActivity(intent);
		}
		dialog.dismiss();
	}
	
}
