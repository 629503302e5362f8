/*
 * Handles the action button of the side menu's prompt dialog. Mode 1 opens the login screen, any
 * other mode opens the profile completion screen, and the dialog is dismissed after either start.
 */
package com.ellatro.hcc.fragment;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import com.ellatro.hcc.activity.LoginActivity;
import com.ellatro.hcc.activity.PerfectUserInfoActivity;

class LeftMenuLoginDialogClickListener implements View.OnClickListener {
	final LeftMenuFragment fragment;

	private final Dialog dialog;

	private final int mode;

	LeftMenuLoginDialogClickListener(LeftMenuFragment fragment, int mode,
			Dialog paramDialog) {
		this.fragment = fragment;
		this.mode = mode;
		this.dialog = paramDialog;
	}

	public void onClick(View paramView) {
		if (mode == 1) {
			Intent localIntent = new Intent(this.fragment.getActivity(),
					LoginActivity.class);
			this.fragment.startActivity(localIntent);
		} else {
			Intent localIntent = new Intent(this.fragment.getActivity(),
					PerfectUserInfoActivity.class);
			this.fragment.startActivity(localIntent);
		}

		// Runs after both branches, so the prompt never stays open once its button is tapped.
		this.dialog.dismiss();
	}
}
