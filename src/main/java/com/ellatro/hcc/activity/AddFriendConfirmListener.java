/*
 * Handles the confirm button of the add-friend dialog. It closes the dialog and starts an
 * AddFriendTask for the contact at the stored position. The task is kept in fragment.loadTask so a
 * later confirm can cancel it.
 */
package com.ellatro.hcc.activity;

import android.app.Dialog;
import android.view.View;

class AddFriendConfirmListener implements View.OnClickListener{
	AddFriendConfirmListener(AttendListFragment fragment,Dialog dialog,int position){
		this.fragment=fragment;
		this.dialog=dialog;
		this.position=position;
	}
	final AttendListFragment fragment;
	private final Dialog dialog;
	/**
	 * Index into fragment.contacts, captured when the dialog was built; it must still be a valid
	 * index when the button is pressed, or get throws.
	 */
	private final int position;
	@Override
	public void onClick(View v) {
		dialog.dismiss();
		// Any running task is cancelled first, so only the newest request reports back. The new
		// task sends the tapped contact's id.
		if(fragment.loadTask!=null){
			fragment.loadTask.cancel(true);
			fragment.loadTask=null;
		}
		fragment.loadTask=new AddFriendTask(fragment,fragment.contacts.get(position).name,position);
		fragment.loadTask.execute();
	}
	
}
