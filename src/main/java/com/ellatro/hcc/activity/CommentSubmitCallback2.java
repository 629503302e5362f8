/*
 * Handles the response to a comment submission without showing a progress dialog. onSuccess only
 * records that the request succeeded. onFinish runs after either outcome: it always reloads the
 * article detail, and it shows the comment-success toast only when succeeded is set.
 */
package com.ellatro.hcc.activity;

import com.ellatro.hcc.util.DebugLog;
import com.hdll.toutiao.R;
import com.loopj.android.http.AsyncHttpResponseHandler;

class CommentSubmitCallback2 extends AsyncHttpResponseHandler {

	final NewsDetailActivity activity;
	private boolean succeeded;
	
	
	CommentSubmitCallback2(NewsDetailActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onStart() {
		super.onStart();
	}

	@Override
	public void onSuccess(String string) {
		super.onSuccess(string);
		succeeded = true;
		DebugLog.debug("\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd" + string);

	}

	@Override
	public void onFailure(Throwable error, String content) {
		super.onFailure(error, content);
		DebugLog.debug("error content = "+content);
	}

	@Override
	public void onFinish() {
		super.onFinish();
		activity.loadDetail();
		if (succeeded) {
			activity.showToast(activity.getResources().getString(R.string.commentsuccess));
		}
	}

}
