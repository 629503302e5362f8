/*
 * Handles the password-reset response for LoginActivity. A loading dialog is shown at start, and
 * the "result" field is read on success. In onFinish the reset tip is shown for a result of 1, and
 * a failure message for anything else.
 */
package com.ellatro.hcc.activity;

import com.hdll.toutiao.R;
import com.ellatro.hcc.util.DebugLog;

import org.json.JSONObject;

class ForgetPasswordCallback extends com.loopj.android.http.AsyncHttpResponseHandler {
	
	private int resultCode = -1;
	
	final LoginActivity activity;

	ForgetPasswordCallback(LoginActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onStart() {
		activity.showLoadingDialog();
		super.onStart();
	}

	@Override
	public void onSuccess(String content) {
		super.onSuccess(content);
		DebugLog.debug("content = " + content);
		// A null, empty or malformed body throws inside this try and is only logged. resultCode
		// then keeps -1 and onFinish shows the failure message.
		try {
			JSONObject json = new JSONObject(content);
			resultCode = json.getInt("result");
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onFailure(Throwable error, String content) {
		super.onFailure(error, content);
		DebugLog.debug("content = " + content);
		activity.dismissLoadingDialog();
	}

	@Override
	public void onFinish() {
		super.onFinish();
		activity.dismissLoadingDialog();
		if (resultCode == 1) {
			activity.showMessageDialog(activity.getResources().getString(R.string.forget_tip));
		} else {
			activity.showMessageDialog(activity.getResources().getString(R.string.tiwen_fail));
		}
	}
	
}
