/*
 * Handles the praise request for one comment row. onSuccess reads result from the JSON reply.
 * onFinish runs after either success or failure: it hides the progress view, then either adds one
 * to the row's stored count and refreshes the list, or shows the already-praised message.
 */
package com.ellatro.hcc.adapter;

import android.text.TextUtils;

import com.ellatro.hcc.activity.ShareActivity;
import com.ellatro.hcc.model.ContactInfo;
import com.ellatro.hcc.util.CommonUtils;
import com.ellatro.hcc.util.DebugLog;
import com.hdll.toutiao.R;

import org.json.JSONException;
import org.json.JSONObject;

class PraiseResponseHandler extends com.loopj.android.http.AsyncHttpResponseHandler {

	final CommentAdapter owner;
	PraiseResponseHandler(CommentAdapter adapter, int i) {
		owner = adapter;
		position = i;
	}
	@Override
	public void onStart() {

		super.onStart();
		((ShareActivity) this.owner.context).showLoading();
	}

	@Override
	public void onSuccess(String content) {

		super.onSuccess(content);
		DebugLog.debug("\ufffd\ufffd\u0476\ufffd\ufffd\ufffd\ufffd" + content);
		if (!TextUtils.isEmpty(content)) {
			try {
				JSONObject json = new JSONObject(content);
				// If the reply is empty or parsing fails before result is read, result keeps -1.
				// If only praisenum is missing, result keeps the value already parsed.
				result = json.getInt("result");
				praiseNum = json.getInt("praisenum");
			} catch (JSONException e) {

				e.printStackTrace();
			}
		}
	}

	@Override
	public void onFailure(Throwable error, String content) {

		super.onFailure(error, content);
		DebugLog.debug("error content = " + content);
		((ShareActivity) this.owner.context).hideProgress();
	}

	@Override
	public void onFinish() {

		super.onFinish();
		((ShareActivity) this.owner.context).hideProgress();
		// result为1时点赞数加1
		if (result == 1) {
			DebugLog.debug("\ufffd\ufffd\ufffd\u07b3\u0279\ufffd");
			CommonUtils.showToast(owner.context.getString(R.string.isliked), owner.context);
			
			// The count is stored as text in ContactInfo's title, so "7" becomes "8". A title that
			// is not a number makes parseInt throw NumberFormatException.
			String praiseCount = new StringBuilder(String.valueOf(Integer.parseInt(((ContactInfo) owner.comments.get(position)).getTitle()) + 1)).toString();
			((ContactInfo) owner.comments.get(position)).setTitle(praiseCount);
			owner.notifyDataSetChanged();
		} else {
			CommonUtils.showToast(owner.context.getString(R.string.text_parised), owner.context);
		}
	}

	private final int	position;
	private int			result	= -1;		// 请求返回的result，默认为-1
	private int			praiseNum;
}
