/*
 * Click handler for a dialog's cancel button, built by AttendListFragment together with the dialog
 * it closes; no request is started and the fragment's state stays as it was.
 */
package com.ellatro.hcc.activity;

import android.app.Dialog;
import android.view.View;

/**
 * Only closes the dialog. The fragment reference is stored but not read here.
 */
class AddFriendCancelListener implements View.OnClickListener{
	AddFriendCancelListener(AttendListFragment fragment,Dialog dialog){
		this.fragment=fragment;
		this.dialog=dialog;
	}
	private final Dialog dialog;
	final AttendListFragment fragment;
	@Override
	public void onClick(View v) {
		dialog.dismiss();
	}
	
}
