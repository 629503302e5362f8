package com.ellatro.hcc.fragment;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import com.ellatro.hcc.activity.ApplyTicketActivity;
import com.ellatro.hcc.activity.LoginActivity;
import com.ellatro.hcc.activity.PerfectUserInfoActivity;

class DialogTripleActionListener implements View.OnClickListener {

	final AgendaFragment owner;

	private final int action;
	private final Dialog dialog;

	DialogTripleActionListener(AgendaFragment owner, int action, Dialog dialog) {
		this.owner = owner;
		this.action = action;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		if (action == 1) {
			Intent intent = new Intent(owner.b(), LoginActivity.class);
			owner.a(intent);
		}else if(action == 2){
			Intent intent = new Intent(owner.b(), PerfectUserInfoActivity.class);
			owner.a(intent);
		}else{
			Intent intent = new Intent(owner.b(), ApplyTicketActivity.class);
			owner.a(intent);
		}
		dialog.dismiss();

	}

}
