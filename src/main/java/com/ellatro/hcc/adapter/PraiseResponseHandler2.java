/*
 * Handles the server reply to a praise toggle. onSuccess parses the integer "result" field, and
 * onFinish acts on it. On 1 it flips the Session's flag, moves its count by one in the matching
 * direction and redraws. On 0 it does nothing, and on any other value it shows a failure toast.
 */
package com.ellatro.hcc.adapter;

import android.text.TextUtils;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.ellatro.hcc.model.Session;
import com.ellatro.hcc.util.DebugLog;
import com.ellatro.hcc.util.ToastUtil;
import com.hdll.toutiao.R;

import org.json.JSONException;
import org.json.JSONObject;

class PraiseResponseHandler2 extends AsyncHttpResponseHandler {
	final DynamicAdapter adapter;
	private final boolean liked;
	private final int position;

	/**
	 * Stays -1 unless onSuccess(String) parses an integer "result", and -1 falls to the failure toast.
	 */
	private int result = -1;

	PraiseResponseHandler2(DynamicAdapter adapter,boolean isFavorite, int position) {
		super();
		this.adapter = adapter;
		this.liked = isFavorite;
		this.position = position;
	}

	@Override
	public void onStart() {
		super.onStart();
	}

	@Override
	public void onSuccess(String content) {
		super.onSuccess(content);
		DebugLog.debug("content = " + content);
		if (!TextUtils.isEmpty(content)) {
			try {
				JSONObject json = new JSONObject(content);
				// A missing or non-numeric "result" throws JSONException, which the catch turns
				// back into -1.
				result = json.getInt("result");
			} catch (JSONException e) {
				result = -1;
				e.printStackTrace();
			}
		} else {
			result = -1;
		}
	}

	@Override
	public void onFailure(Throwable error) {
		super.onFailure(error);
	}

	@Override
	public void onFinish() {
		super.onFinish();
		// onFinish also runs after a failed request, which leaves result at -1 and so shows the
		// failure toast. The Session at the captured position is read here, when the reply
		// arrives.
		switch (result) {
		case 0:
			break;
		case 1:
			// subtitle must hold a decimal integer, or parseInt throws NumberFormatException. For
			// example, with liked true and a subtitle of "12", the count becomes "11" and the flag
			// goes false. With liked false, "12" becomes "13", the flag goes true and the isliked
			// toast appears.
			if (liked) {
				((Session) adapter.items.get(position)).isFavoriteFlag = false;
				((Session) adapter.items.get(position)).setSubtitle(Integer.parseInt(((Session) adapter.items.get(position)).getSubtitle())-1+"");
			} 
			else {
				((Session) adapter.items.get(position)).isFavoriteFlag = true;
				((Session) adapter.items.get(position)).setSubtitle(Integer.parseInt(((Session) adapter.items.get(position)).getSubtitle())+1+"");
				ToastUtil.showToast(adapter.context,adapter.context.getResources().getString(R.string.isliked));
			}
			adapter.notifyDataSetChanged();
			break;

		default:
			ToastUtil.showToast(adapter.context,
					adapter.context.getResources().getString(R.string.hw_praise_fail));
		}

	}
}
