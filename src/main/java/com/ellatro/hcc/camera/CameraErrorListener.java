package com.ellatro.hcc.camera;

import android.app.Activity;
import android.content.DialogInterface;

/** Closes the scanner when its "camera unavailable" dialog is confirmed or cancelled. */
public final class CameraErrorListener implements DialogInterface.OnClickListener,
		DialogInterface.OnCancelListener {

	private final Activity activity;

	public CameraErrorListener(Activity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		activity.finish();
	}

	@Override
	public void onCancel(DialogInterface dialog) {
		activity.finish();
	}
}
