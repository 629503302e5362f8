/*
 * Handles the HTTP response after a feed post is published from HwmeetingFaBuDongTai. onStart
 * shows a loading dialog. onSuccess parses the body's "result" integer into resultCode, using -1
 * for an empty or unparsable body. onFinish dismisses the dialog and acts on that code. A result
 * of 1 shows a success toast, sets the shared FilePaths.counter from moduleType and closes the
 * activity. Any other code shows a failure toast.
 */
package com.ellatro.hcc.activity;

import android.text.TextUtils;

import com.hdll.toutiao.R;
import com.ellatro.hcc.model.FilePaths;
import com.ellatro.hcc.util.DebugLog;
import com.ellatro.hcc.util.ToastUtil;

import org.json.JSONException;
import org.json.JSONObject;

class FeedPublishCallback extends com.loopj.android.http.AsyncHttpResponseHandler {
	
	final HwmeetingFaBuDongTai activity;
	
	/**
	 * Starts at -1 so that a request that never reaches onSuccess ends in the failure branch of
	 * onFinish.
	 */
	private int resultCode = -1;
	
	FeedPublishCallback(HwmeetingFaBuDongTai activity) {
		this.activity = activity;
	}

	@Override
	public void onStart() {
		super.onStart();
		activity.showLoadingDialog();
	}

	@Override
	public void onSuccess(String content) {
		super.onSuccess(content);
		DebugLog.debug("content = " + content);
		if(!TextUtils.isEmpty(content)) {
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
	public void onFailure(Throwable error) {
		super.onFailure(error);
		activity.dismissLoadingDialog();
		ToastUtil.showLong(activity.getApplicationContext(), activity.getResources().getString(R.string.feed_publish_fail));
	}

	@Override
	public void onFinish() {
		super.onFinish();
		activity.dismissLoadingDialog();
		switch(resultCode) {
		case 1:
			ToastUtil.showLong(activity.getApplicationContext(), activity.getResources().getString(R.string.feed_publish_success));
			if(activity.moduleType == 1) {
				// A moduleType of 1 maps to counter 1, and every other module type maps to 2.
				FilePaths.counter = 1;
			} else {
				FilePaths.counter = 2;
			}
			activity.finish();
			break;
			default:
				ToastUtil.showLong(activity.getApplicationContext(), activity.getResources().getString(R.string.feed_publish_fail));
				break;
		}
	}
	
}
