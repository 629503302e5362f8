/*
 * Reads updateUrl and forceUpdate from the GjzMainActivity held by the UpdateCheckCallback, so
 * both must be set before the button is pressed.
 */
package com.ellatro.hcc.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

/**
 * "Update now" button of the update dialog: opens the download address; a forced update also
 * closes the screen.
 */
class UpdateNowListener implements DialogInterface.OnClickListener {
	final UpdateCheckCallback callback;

	UpdateNowListener(UpdateCheckCallback updatecheckcallback) {
		callback = updatecheckcallback;
	}

	public void onClick(DialogInterface dialoginterface, int i) {
		GjzMainActivity activity = callback.activity;
		// If no installed app can handle the address, startActivity throws
		// ActivityNotFoundException.
		activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(activity.updateUrl)));
		if (activity.forceUpdate) {
			activity.finish();
		}
	}
}
