/*
 * Handles the response to a favourite toggle on the news detail screen and shows the progress
 * dialog while the request runs. onSuccess keeps the result code and stores the server's resultDec
 * text on the activity. onFinish then picks the toast and the favourite button icon by matching
 * that text.
 */
package com.ellatro.hcc.activity;

import android.text.TextUtils;

import com.ellatro.hcc.util.DebugLog;
import com.hdll.toutiao.R;
import com.loopj.android.http.AsyncHttpResponseHandler;

import org.json.JSONException;
import org.json.JSONObject;

class CollectionToggleCallback extends AsyncHttpResponseHandler {

	private int resultCode = -1;
	final NewsDetailActivity activity;

	CollectionToggleCallback(NewsDetailActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onStart() {
		super.onStart();
		activity.showProgressDialog();
	}

	@Override
	public void onSuccess(String string) {
		super.onSuccess(string);
		DebugLog.debug(""+string);
		if (!TextUtils.isEmpty(string)) {
			try {
				JSONObject object = new JSONObject(string);
				resultCode = object.getInt("result");
				// The text is kept on the activity, and onFinish reads it back from there.
				activity.resultDesc = object.getString("resultDec");
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	public void onFailure(Throwable error, String content) {
		super.onFailure(error, content);
		DebugLog.debug("error content = "+content);
		activity.dismissProgressDialog();
	}

	@Override
	public void onFinish() {
		super.onFinish();
		activity.dismissProgressDialog();
		/* {"result":1,"resultDec":""} */
		if (resultCode == 1) {
			DebugLog.debug("");
			if(activity.resultDesc != null){
				// Only two exact server messages are recognised. The first shows the cancel toast
				// with the plain icon, the second shows the success toast with the pressed icon,
				// and any other text changes nothing.
				if("取消收藏成功".equals(activity.resultDesc)){
					activity.showToast(activity.getString(R.string.info_collection_cancel));
					activity.searchButton
					.setBackgroundResource(R.drawable.info_collection);
				}else if("收藏成功".equals(activity.resultDesc)){
					activity.showToast(activity.getString(R.string.info_collection_success));
					activity.searchButton
					.setBackgroundResource(R.drawable.info_collection_pressed);
				}
			}else{
				activity.showToast(activity.getString(R.string.network_error_try_later));
			}
		} else {
			DebugLog.debug("");
		}
	}

}
