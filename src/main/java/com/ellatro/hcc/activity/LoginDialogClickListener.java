/*
 * Click handler for a dialog button in AdvanceAgendaSubActivity; the action given at construction
 * picks the next screen, and the dialog passed in is closed afterwards.
 */
package com.ellatro.hcc.activity;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

/**
 * Dialog button: action 1 opens login, and any other value opens the profile completion screen.
 */
class LoginDialogClickListener implements View.OnClickListener {
	final AdvanceAgendaSubActivity activity;
	private final Dialog dialog;
	private final int action;

	LoginDialogClickListener(AdvanceAgendaSubActivity activity, int action, Dialog dialog) {
		this.activity = activity;
		this.action = action;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View arg0) {
		Intent intent;
		// Only the exact value 1 picks LoginActivity; 0, 2 or any other number picks
		// PerfectUserInfoActivity.
		if (action == 1) {
			intent = new Intent(activity, LoginActivity.class);
			
			activity.startActivity(intent);
		} else {
			intent = new Intent(activity, PerfectUserInfoActivity.class);
			
			activity.startActivity(intent);
		}
		// The dialog is dismissed on both paths, after the next screen has been started.
		dialog.dismiss();
	}

}
