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
			Intent intent = new Intent(owner.getActivity(), LoginActivity.class);
			owner.startActivity(intent);
		}else if(action == 2){
			Intent intent = new Intent(owner.getActivity(), PerfectUserInfoActivity.class);
			owner.startActivity(intent);
		}else{
			Intent intent = new Intent(owner.getActivity(), ApplyTicketActivity.class);
			owner.startActivity(intent);
		}
		dialog.dismiss();

	}

}
