/*
 * Handles the reply to the image upload that DynamicFragment.uploadAvatar posts: onStart shows a
 * loading indicator, and onSuccess reads the result code from the JSON body. onFinish then hides
 * the indicator and acts on that code. uploadAvatar makes a new instance for each upload, so
 * result starts at -1 every time.
 */
package com.ellatro.hcc.fragment;

import android.text.TextUtils;

import com.ellatro.hcc.util.CommonUtils;
import com.ellatro.hcc.util.DebugLog;
import com.ellatro.hcc.util.ToastUtil;
import com.hdll.toutiao.R;

import org.json.JSONException;
import org.json.JSONObject;

class AvatarUploadCallback extends com.loopj.android.http.AsyncHttpResponseHandler {
	final DynamicFragment owner;
	/**
	 * Stays -1 unless a non-empty body parses; onFailure leaves it alone, so a failed request ends
	 * in the failure toast.
	 */
	private int result = -1;
	private String avatarUrl;

	AvatarUploadCallback(DynamicFragment owner) {
		this.owner = owner;
	}

	@Override
	public void onStart() {
		super.onStart();
		CommonUtils.showLoading(owner.context); // 显示缓冲框
	}

	@Override
	public void onSuccess(String content) {
		super.onSuccess(content);
		DebugLog.debug("back" + content);
		if (!TextUtils.isEmpty(content)) {
			try {
				JSONObject object = new JSONObject(content);
				result = object.getInt("result");
				switch (result) {
				case 1:
					avatarUrl = object.getString("userfeedimage");
					break;
				}
			} catch (JSONException e) {
				result = -1;
				e.printStackTrace();
			}
		} else {
			result = -1;
		}
	}

	@Override
	public void onFailure(Throwable error, String content) {
		super.onFailure(error, content);
		DebugLog.debug("error content = " + content);
	}

	@Override
	public void onFinish() {
		super.onFinish();
		CommonUtils.dismissProgress();// 加载完成后消失缓冲框
		switch (result) {
		case 1:
			owner.avatarView.setImageBitmap(owner.pendingBitmap);
			ToastUtil.showSuccess(owner.getActivity(), owner.getResources()
					.getString(R.string.success_upload));
			break;
		// A result of 0 shows nothing; any other code besides 1, for example 2 or -1, shows the
		// failure toast.
		case 0:
			break;
		default:
			ToastUtil.showFailure(owner.getActivity(), owner.getResources().getString(
					R.string.perfect_information_failure));
			break;
		}
	}

}
