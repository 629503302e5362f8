/*
 * Handles the reply to posting a comment. onStart shows loading, and onSuccess only parses the
 * integer result field. onFinish acts on that result: 1 toasts success, closes the screen and
 * sends an ordered broadcast. Any other value toasts failure.
 */
package com.ellatro.hcc.activity;

import android.content.Intent;
import android.text.TextUtils;

import com.ellatro.hcc.util.DebugLog;
import com.ellatro.hcc.util.ToastUtil;
import com.hdll.toutiao.R;

import org.json.JSONException;
import org.json.JSONObject;

class CommentHandler extends com.loopj.android.http.AsyncHttpResponseHandler {
	final CommentActivity activity;
	/**
	 * Starts at -1, so a request that fails and never reaches onSuccess also takes the failure
	 * branch in onFinish. An empty or unparsable reply resets it to -1 as well.
	 */
	private int resultCode = -1;

	CommentHandler(CommentActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onStart() {
		super.onStart();
		activity.showLoading();
	}

	@Override
	public void onSuccess(String content) {
		super.onSuccess(content);
		DebugLog.debug("content = " + content);
		if (!TextUtils.isEmpty(content)) {
			try {
				JSONObject json = new JSONObject(content);
				resultCode = json.getInt("result");
			} catch (JSONException e) {
				resultCode = -1;
				e.printStackTrace();
			}
		} else {
			resultCode = -1;
		}
	}

	@Override
	public void onFailure(Throwable e) {
		super.onFailure(e);
		activity.dismissLoading();
		ToastUtil.showToast(activity.getApplicationContext(), activity.getResources().getString(R.string.fail_comment));
	}

	@Override
	public void onFinish() {
		super.onFinish();
		activity.dismissLoading();
		switch (resultCode) {
		case 1:
			ToastUtil
					.showToast(activity.getApplicationContext(), activity.getResources().getString(R.string.success_comment));
			activity.finish();
			Intent intent = new Intent(); // Itent就是我们要发送的内容
			// Sent as an ordered broadcast with no required permission to any receiver registered
			// for this action string.
			intent.setAction("com.ellatro.common.activities.HwmeetingDongTaiActivity");
			activity.sendOrderedBroadcast(intent, null);
			break;
		case -1:
		default:
			ToastUtil.showToast(activity.getApplicationContext(), activity.getResources().getString(R.string.fail_comment));
			break;
		}
	}
}
