/*
 * Response handler for a star rating request from AdvanceAgendaSubActivity. onStart shows the
 * activity's loading indicator, onSuccess stores the reply's result field, and onFinish hides the
 * indicator and picks the toast from that value. The result field is the only state carried from
 * one callback to the next.
 */
package com.ellatro.hcc.activity;

import android.text.TextUtils;

import com.ellatro.hcc.util.CommonUtils;
import com.ellatro.hcc.util.DebugLog;
import com.hdll.toutiao.R;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * result is -1 until a parseable reply arrives. The finish callback reports whatever value it
 * holds.
 */
class StarRatingResponseHandler extends com.loopj.android.http.AsyncHttpResponseHandler {
	private int result = -1;
	final AdvanceAgendaSubActivity activity;

	StarRatingResponseHandler(AdvanceAgendaSubActivity activity) {
		this.activity = activity;
	}

	// request started
	@Override
	public void onStart() {
		super.onStart();
		activity.showLoading();
	}

	// request succeeded with the response body
	@Override
	public void onSuccess(String response) {
		super.onSuccess(response);
		DebugLog.debug("\ufffd\ufffd\ufffd\ufffd" + response);
		// An empty or unparsable body leaves result at -1, which leads to the failure toast.
		if (!TextUtils.isEmpty(response)) {
			try {
				JSONObject questionResult = new JSONObject(response);
				// getInt throws when result is missing or not numeric, for example for a reply of
				// {"result":"ok"}, and the catch stores -1.
				result = questionResult.getInt("result");
			} catch (JSONException e) {
				result = -1;
				e.printStackTrace();
			}
		} else {
			result = -1;
		}
	}

	// request failed
	@Override
	public void onFailure(Throwable error, String content) {
		super.onFailure(error, content);
		// Loading is hidden on failure too.
		activity.hideLoading();
		DebugLog.debug("error content = " + content);
	}

	// request finished
	@Override
	public void onFinish() {
		super.onFinish();
		// This runs on every outcome, so the indicator closes even when onSuccess stored -1.
		activity.hideLoading();
		// Only a result of 1 counts as success. Any other value, including -1, shows the failure
		// message.
		switch (result) {
		case 1:
			CommonUtils.showToast(activity.getString(R.string.graded_success), activity);
			break;
		default:
			CommonUtils.showToast(activity.getResources().getString(R.string.tiwen_fail), activity);
			break;
		}
	}

}
