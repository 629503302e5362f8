/*
 * Handles the reply to posting a feed comment. onStart toasts "sending", and onSuccess toasts a
 * failure message when result is not 1. onFinish always runs the refresh. It empties commentList,
 * reloads through loadPraiseList with the feed id, clears and unfocuses the input, hides the face
 * grid and hides the soft keyboard.
 */
package com.ellatro.hcc.activity;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.ellatro.hcc.util.DebugLog;
import com.hdll.toutiao.R;

import org.json.JSONException;
import org.json.JSONObject;

class DynamicCommentHandler extends com.loopj.android.http.AsyncHttpResponseHandler {

	final DynamicDeailActivity activity;

	DynamicCommentHandler(DynamicDeailActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onStart() {
		super.onStart();
		activity.showToast(activity.getString(R.string.sending));
	}

	@Override
	public void onSuccess(String content) {
		super.onSuccess(content);
		DebugLog.debug("\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\u03e2 " + content);
		try {
			JSONObject contentJson = new JSONObject(content);
			int resultCode = contentJson.getInt("result");
			switch (resultCode) {
			case 1:
				break;
			default:
				// Success shows no toast here; the refreshed comment list in onFinish is the only
				// feedback.
				activity.showToast(activity.getString(R.string.send_fail_try_later));
				break;
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onFailure(Throwable e, String content) {
		super.onFailure(e, content);
	}

	@Override
	public void onFinish() {
		super.onFinish();
		// Emptied before the reload because the handler that fills it, DynamicDetailHandler, only
		// appends.
		activity.commentList.clear();
		activity.loadPraiseList(activity.dynamicBean.getFeedId());
		activity.publishEdit.clearFocus();
		activity.publishEdit.setText("");
		activity.faceGrid.setVisibility(View.GONE);
		InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
		// Uses the edit field's window token so the keyboard it opened is the one hidden.
		imm.hideSoftInputFromWindow(activity.publishEdit.getWindowToken(), 0);
	}
}
