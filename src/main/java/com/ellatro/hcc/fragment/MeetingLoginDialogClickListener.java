/*
 * Handles the action button of MeetingInfoFragment's prompt dialog. Mode 1 starts the login
 * screen, any other mode starts the profile completion screen, and the dialog is closed in either
 * case.
 */
package com.ellatro.hcc.fragment;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import com.ellatro.hcc.activity.LoginActivity;
import com.ellatro.hcc.activity.PerfectUserInfoActivity;

class MeetingLoginDialogClickListener implements View.OnClickListener {

	private final Dialog dialog;

	final MeetingInfoFragment fragment;
	private final int mode;

	MeetingLoginDialogClickListener(MeetingInfoFragment fragment, int mode1, Dialog paramDialog) {
		this.fragment = fragment;
		this.mode = mode1;
		this.dialog = paramDialog;
	}

	public void onClick(View paramView) {
		if (mode == 1) {
			Intent localIntent = new Intent(this.fragment.getActivity(), LoginActivity.class);
			this.fragment.startActivity(localIntent);
		} else  {
			Intent localIntent = new Intent(this.fragment.getActivity(), PerfectUserInfoActivity.class);
			this.fragment.startActivity(localIntent);
		}
		
		// Dismissal follows the start in both branches, so the prompt never stays open after a
		// tap.
		this.dialog.dismiss();
	}
}
