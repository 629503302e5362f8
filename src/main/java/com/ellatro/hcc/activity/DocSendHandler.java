/*
 * Handles the reply to sending a document. It shows a "sending" progress dialog during the request
 * and closes it on failure and on finish. It then shows a success toast only when the reply's
 * result is 1.
 */
package com.ellatro.hcc.activity;

import android.text.TextUtils;
import android.widget.Toast;

import com.ellatro.hcc.util.CommonUtils;
import com.hdll.toutiao.R;

import org.json.JSONObject;

/**
 * 发送文档
 */
class DocSendHandler extends com.loopj.android.http.AsyncHttpResponseHandler {
	final DataDownloadActivity activity;
	private int resultCode = -1;
	DocSendHandler(DataDownloadActivity paramDownloadActivity) {
		super();
		this.activity = paramDownloadActivity;
	}

	@Override
	public void onStart() {
		super.onStart();
		CommonUtils.showProgress("", activity.getString(R.string.sending), activity);
	}

	@Override
	public void onSuccess(String content) {
		super.onSuccess(content);
		if (!TextUtils.isEmpty(content)) {
			try {
				JSONObject json = new JSONObject(content);
				resultCode = json.getInt("result");
				// Any result other than 1 is collapsed to 0; for example, a result of 3 becomes 0
				// and shows the failure toast.
				if (resultCode == 1)
				{
				}else
					resultCode = 0;
			} catch (Exception e) {
				resultCode = -1;
			}
		} else {
			resultCode = -1;
		}
	}

	@Override
	public void onFailure(Throwable e) {
		super.onFailure(e);
		CommonUtils.dismissProgress();
	}

	@Override
	public void onFinish() {
		super.onFinish();
		CommonUtils.dismissProgress();
		switch (resultCode) {
		case 1:
			Toast.makeText(activity, activity.getString(R.string.send_success), Toast.LENGTH_SHORT).show();
			break;
		default:
			Toast.makeText(activity, activity.getString(R.string.send_fail_try_later), Toast.LENGTH_SHORT).show();
			break;
		}
	}
	
}
