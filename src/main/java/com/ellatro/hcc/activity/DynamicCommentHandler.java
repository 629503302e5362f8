package com.ellatro.hcc.activity;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.ellatro.hcc.util.DebugLog;
import com.hdll.toutiao.R;

import org.json.JSONException;
import org.json.JSONObject;

class DynamicCommentHandler extends com.e.a.a.f {

	final DynamicDeailActivity activity;

	DynamicCommentHandler(DynamicDeailActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void a() {
		super.a();
		activity.showToast(activity.getString(R.string.sending));
	}

	@Override
	public void a(String content) {
		super.a(content);
		DebugLog.debug("\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\u03e2 " + content);
		try {
			JSONObject contentJson = new JSONObject(content);
			int resultCode = contentJson.getInt("result");
			// Only non-1 results raise a toast; success has no message of its own.
			switch (resultCode) {
			case 1:
				break;
			default:
				activity.showToast(activity.getString(R.string.send_fail_try_later));
				break;
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void a(Throwable e, String content) {
		super.a(e, content);
	}

	@Override
	public void b() {
		super.b();
		// commentList is emptied first because DynamicDetailHandler only appends to it.
		activity.commentList.clear();
		activity.loadPraiseList(activity.dynamicBean.getFeedId());
		// The input, face grid and keyboard are reset whatever the result was.
		activity.publishEdit.clearFocus();
		activity.publishEdit.setText("");
		activity.faceGrid.setVisibility(View.GONE);
		InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(activity.publishEdit.getWindowToken(), 0);
	}
}
