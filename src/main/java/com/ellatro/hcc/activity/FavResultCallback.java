/*
 * Response handler that reads the integer "result" field of a JSON reply into resultCode, using -1
 * when the body is empty or cannot be parsed; a failed request is only logged.
 */
package com.ellatro.hcc.activity;

import android.text.TextUtils;

import com.ellatro.hcc.util.DebugLog;

import org.json.JSONException;
import org.json.JSONObject;

class FavResultCallback extends com.loopj.android.http.AsyncHttpResponseHandler {
	final FavActivity activity;
	/**
	 * Starts at -1 and stays -1 after onFailure, since only onSuccess assigns it.
	 */
	private int resultCode = -1;

	FavResultCallback(FavActivity favactivity) {
		super();
		this.activity = favactivity;
	}

	@Override
	public void onStart() {
		super.onStart();
	}

	@Override
	public void onSuccess(String result) {
		super.onSuccess(result);
		DebugLog.debug("" + result);
		if (!TextUtils.isEmpty(result)) {

			try {
				JSONObject object = new JSONObject(result);
				// A reply without an integer "result" key throws here and falls into the -1
				// branch.
				resultCode = object.getInt("result");

			} catch (JSONException e) {
				resultCode = -1;
				e.printStackTrace();
			}
		} else {
			resultCode = -1;
		}
	}

	@Override
	public void onFailure(Throwable throwable, String s) {
		super.onFailure(throwable, s);
		DebugLog.debug((new StringBuilder()).append("error content = ").append(s).toString());
	}

	@Override
	public void onFinish() {
		super.onFinish();
		switch (resultCode) {
		case 1:
			break;
		case 0:
			break;
		default:
			break;
		}
	}
}
