/*
 * Handles the reply of an app update check. onSuccess parses the JSON reply into fields on
 * GjzMainActivity. onFinish, which the async HTTP library calls after success or failure, shows an
 * update dialog only when the reply had result 1 and a newer version number.
 */
package com.ellatro.hcc.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.text.TextUtils;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.ellatro.hcc.util.DebugLog;
import com.hdll.toutiao.R;

import org.json.JSONException;
import org.json.JSONObject;

class UpdateCheckCallback extends AsyncHttpResponseHandler {

	final GjzMainActivity activity;
	/**
	 * Stays -1 after an empty body, a failed request or a JSON error, and then no dialog appears.
	 */
	private int resultCode = -1;
	private final int currentVersion;

	UpdateCheckCallback(GjzMainActivity gjzmainactivity, int i) {
		activity = gjzmainactivity;
		currentVersion = i;
	}

	public void onStart() {

		super.onStart();
	}

	public void onSuccess(String s) {
		super.onSuccess(s);
		DebugLog.debug((new StringBuilder("update ")).append(s).toString());
		if (!TextUtils.isEmpty(s)) {
			try {
				JSONObject jsonobject = new JSONObject(s);
				resultCode = jsonobject.getInt("result");

				if (resultCode == 1) {
					activity.selectedTab = jsonobject.getInt("versionNum");
					// updateInfo holds a note and an address joined by a semicolon. The first
					// piece becomes the dialog message and the second the update address.
					activity.updateNote = jsonobject.getString("updateInfo")
							.split(";")[0];
					activity.updateUrl = jsonobject.getString("updateInfo")
							.split(";")[1];
					if (jsonobject.getInt("forcedUpdate") == 1)
						activity.forceUpdate = true;
				}
			} catch (JSONException jsonexception) {
				resultCode = -1;
				jsonexception.printStackTrace();
			}
		}
	}

	public void onFailure(Throwable throwable, String s) {
		super.onFailure(throwable, s);
	}

	public void onFinish() {
		super.onFinish();
		switch (resultCode) {
		case 1:
			// The server's versionNum was stored in selectedTab. For example, 12 against a running
			// 10 shows the dialog, while 10 shows nothing.
			if (activity.selectedTab > currentVersion) {
				Dialog dialog = (new android.app.AlertDialog.Builder(activity))
						.setCancelable(true)
						.setTitle(activity.getString(R.string.new_version_update))
						.setMessage(activity.updateNote)
						.setPositiveButton(activity.getString(R.string.update_now),
								new UpdateNowListener(this))
						.setNegativeButton(
								activity.getString(R.string.update_later),
								new UpdateLaterListener(this)).create();
				// Touching outside the dialog will not dismiss it, but the back key still can,
				// because the builder set it cancelable.
				dialog.setCanceledOnTouchOutside(false);
				dialog.show();
			}
			break;
		default:
			break;
		}
	}

}
