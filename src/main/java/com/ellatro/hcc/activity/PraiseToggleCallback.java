/*
 * Handles the response to a praise toggle on the news detail screen. onSuccess only records the
 * result code. onFinish dismisses the progress dialog. On result 1 it flips the praise icon and
 * toast based on the status held before the toggle, reloads the detail and sends a broadcast whose
 * update extra is collection_update.
 */
package com.ellatro.hcc.activity;

import android.content.Intent;
import android.text.TextUtils;

import com.ellatro.hcc.util.DebugLog;
import com.hdll.toutiao.R;
import com.loopj.android.http.AsyncHttpResponseHandler;

import org.json.JSONException;
import org.json.JSONObject;

class PraiseToggleCallback extends AsyncHttpResponseHandler {

	private int resultCode = -1;
	final NewsDetailActivity activity;
	
	PraiseToggleCallback(NewsDetailActivity activity){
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
		//{"result":1,"resultDec":""}
		if (resultCode == 1) {
			DebugLog.debug("");
			// 点赞成功后更新
			// praiseStatus is still the state before this toggle, so a liked article is now unliked.
			if(activity.praiseStatus == 1){
				activity.praiseIcon.setBackgroundResource(R.drawable.info_detail_praise_normal);
				activity.showToast(activity.getString(R.string.info_details_cancel_parise));
			}else if(activity.praiseStatus == 0){
				activity.praiseIcon.setBackgroundResource(R.drawable.info_detail_praise_pressed);
				activity.showToast(activity.getResources().getString(R.string.isliked));
			}
			// praiseStatus is not changed here, so the detail must be reloaded before the next
			// toggle reads it.
			activity.loadDetail();
			Intent intentBroad = new Intent("");
			intentBroad.putExtra("update", "collection_update");
			activity.sendBroadcast(intentBroad);
		} else {
			// On any other result the icon and toast stay unchanged and only a log line is
			// written.
			DebugLog.debug(activity.getString(R.string.info_details_cancel_parise));
		}
	}

}
