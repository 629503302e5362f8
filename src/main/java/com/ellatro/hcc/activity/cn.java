/*
 * Listener for the update dialog's "later" button. Its click handler is empty, so the dialog
 * simply closes.
 */
package com.ellatro.hcc.activity;

import android.content.DialogInterface;

class UpdateLaterListener implements DialogInterface.OnClickListener {
	final UpdateCheckCallback callback;

	UpdateLaterListener(UpdateCheckCallback updatecheckcallback) {
		callback = updatecheckcallback;
	}

	public void onClick(DialogInterface dialoginterface, int i) {
	}
}
