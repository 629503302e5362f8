package com.ellatro.hcc.activity;

import android.content.DialogInterface;

class ConfirmClickListener implements android.content.DialogInterface.OnClickListener {
	
	final LoginActivity activity;

	ConfirmClickListener(LoginActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface arg0, int arg1) {
		// The request is sent only when validateInput(1) passes. Otherwise the dialog click has no
		// effect.
		if (activity.validateInput(1)) {
			activity.requestPasswordReset(activity.mobile);
		}
	}
	
}
