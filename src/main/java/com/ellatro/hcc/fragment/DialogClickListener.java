/*
 * Handles the confirm button of BaseFragment.showPromptDialog. Type 1 opens LoginActivity, and any
 * other type opens PerfectUserInfoActivity, started from the fragment. The dialog is dismissed
 * afterwards.
 */
package com.ellatro.hcc.fragment;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import com.ellatro.hcc.activity.LoginActivity;
import com.ellatro.hcc.activity.PerfectUserInfoActivity;

class DialogClickListener implements View.OnClickListener {

	DialogClickListener(BaseFragment baseFragment, int i,
			Dialog dialog) {
		fragment =baseFragment;
		actionType = i;
		this.dialog = dialog;
	}

	public void onClick(View view) {
		if (actionType == 1) {
			Intent intent = new Intent(fragment.getActivity(), LoginActivity.class);
			fragment.startActivity(intent);
		} else {
			Intent intent = new Intent(fragment.getActivity(), PerfectUserInfoActivity.class);
			fragment.startActivity(intent);
		}
		dialog.dismiss();
	}

	final BaseFragment fragment;
	private final int actionType;
	private final Dialog dialog;
}
