/*
 * Asks for confirmation before a feed item is deleted. A positive answer hands the same position
 * to DeleteConfirmListener2, which starts the delete request.
 */
package com.ellatro.hcc.adapter;

import android.app.AlertDialog;
import android.view.View;

import com.hdll.toutiao.R;

class DeleteClickListener implements View.OnClickListener {
	final DynamicAdapter adapter;
	private final int position;

	DeleteClickListener(DynamicAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public void onClick(View arg0) {
		// The dialog is built on the adapter's context, which must be able to host a dialog. The
		// cancel button has no listener, so choosing it only dismisses the dialog.
		new AlertDialog.Builder(adapter.context)
				.setMessage(
						adapter.context.getResources().getString(R.string.is_delete))
				.setPositiveButton(
						adapter.context.getResources().getString(R.string.ok),
						new DeleteConfirmListener2(this, position))
				.setNegativeButton(
						adapter.context.getResources().getString(R.string.cancel), null)
				.create().show();
	}
}
