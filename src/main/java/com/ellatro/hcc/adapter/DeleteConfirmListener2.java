/*
 * Runs when the delete dialog's OK button is pressed and asks the DynamicAdapter to delete the row
 * at the captured position.
 */
package com.ellatro.hcc.adapter;

import android.content.DialogInterface;

import com.ellatro.hcc.model.Session;

class DeleteConfirmListener2 implements DialogInterface.OnClickListener {
	final DeleteClickListener owner;
	private final int position;

	DeleteConfirmListener2(DeleteClickListener owner,int position) {
		this.owner = owner;
		this.position = position;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {

		// The Session's getStartTime() value is what deleteItem posts as the "id" request
		// parameter.
		owner.adapter.deleteItem(position, ((Session) owner.adapter.items.get(position)).getStartTime());
	}
}
