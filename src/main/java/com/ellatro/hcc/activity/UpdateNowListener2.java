/*
 * Reaches MainActivity through the VersionCheckCallback and reads its updateInfo and loginPending
 * only when the button is pressed.
 */
package com.ellatro.hcc.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

/**
 * "Update now" button of MainActivity's update dialog: opens the download address; a forced
 * update also closes the screen.
 */
class UpdateNowListener2 implements DialogInterface.OnClickListener {

	final VersionCheckCallback updateCheck;

	UpdateNowListener2(VersionCheckCallback versionCheckCallback) {
		updateCheck = versionCheckCallback;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		MainActivity activity = updateCheck.activity;
		// updateInfo is "note;download address"
		String info = activity.updateInfo;
		// Everything after the last semicolon is used, for example note;addr gives addr; text with
		// no semicolon is used whole, because lastIndexOf returns -1.
		activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(info.substring(info.lastIndexOf(';') + 1))));
		if (activity.loginPending) {
			activity.finish();
		}
	}

}
