/*
 * Checks the server for a newer app version for MainActivity. For a result of 1, onSuccess stores
 * the version number, update info and update string in the activity's pendingTab, updateInfo and
 * pendingUrl fields. It also sets loginPending when forcedUpdate is 1. onFinish then shows an
 * update dialog, which a touch outside cannot close, when the stored version is newer than the one
 * given to the constructor.
 */
package com.ellatro.hcc.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.text.TextUtils;

import com.hdll.toutiao.R;
import com.ellatro.hcc.util.DebugLog;

import org.json.JSONException;
import org.json.JSONObject;

class VersionCheckCallback extends com.loopj.android.http.AsyncHttpResponseHandler {
	
	private int resultCode = -1;
	private final int currentVersion;
	final MainActivity activity;
	
	VersionCheckCallback(MainActivity activity, int currentVersion) {
		this.activity = activity;
		this.currentVersion = currentVersion;
	}

	@Override
	public void onStart() {
		super.onStart();
	}

	@Override
	public void onSuccess(String content) {
		super.onSuccess(content);
		DebugLog.debug("update " + content);
		if (!TextUtils.isEmpty(content)) {
			try {
				JSONObject dataRead = new JSONObject(content);
				resultCode = dataRead.getInt("result");
				if (resultCode == 1) {
					activity.pendingTab = dataRead.getInt("versionNum");
					activity.updateInfo = dataRead.getString("updateInfo");
					activity.pendingUrl = dataRead.getString("updateString");
					int forcedUpdate = dataRead.getInt("forcedUpdate");
					if (forcedUpdate == 1) {
						activity.loginPending = true;
					}
				}
			} catch (JSONException e) {
				// A malformed body resets the code to -1. An empty body skips parsing, so the code
				// keeps its initial -1.
				resultCode = -1;
				e.printStackTrace();
			}
		}
	}

	@Override
	public void onFailure(Throwable error, String content) {
		super.onFailure(error, content);
	}

	@Override
	public void onFinish() {
		super.onFinish();
		switch (resultCode) {
		case 1:
			// For example, with currentVersion 5, a reported versionNum of 6 shows the dialog,
			// while 5 or lower shows nothing.
			if (activity.pendingTab > currentVersion) {
				// The dialog message is pendingUrl, which holds the "updateString" value, not
				// updateInfo.
				Dialog dlg = new AlertDialog.Builder(activity).setCancelable(true)
						.setTitle(activity.getString(R.string.new_version_update))
						.setMessage(activity.pendingUrl)
						.setPositiveButton(activity.getString(R.string.update_now), new UpdateNowListener2(this))
						.setNegativeButton(activity.getString(R.string.update_later),
								new UpdateLaterListener2(this)).create();
				dlg.setCanceledOnTouchOutside(false);
				dlg.show();
			}
			break;
		// Codes -1 and 0, and any other code outside these cases, take no action.
		case -1:
			break;
		case 0:
			break;
		}
	}
	
}
