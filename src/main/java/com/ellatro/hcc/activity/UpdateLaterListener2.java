/*
 * Handles the "later" button of the update dialog built in VersionCheckCallback. Its empty onClick
 * leaves only the dialog's default dismissal.
 */
package com.ellatro.hcc.activity;

import android.content.DialogInterface;

class UpdateLaterListener2 implements DialogInterface.OnClickListener {
	
	final VersionCheckCallback updateCheck;

	UpdateLaterListener2(VersionCheckCallback versionCheckCallback) {
		updateCheck = versionCheckCallback;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		
	}
	
}
