/*
 * Posts the current user id and the activity's inviteCode on a background thread and acts on the
 * reply on the UI thread. onPreExecute shows the loading dialog, doInBackground delegates to
 * submitValidateCode, and onPostExecute delegates to handleTicketResult, which dismisses the
 * dialog and then either shows a toast or finishes the activity. The result field carries the
 * outcome between the threads, and the activity's ticketType carries the shopcode.
 */
package com.ellatro.hcc.activity;

import android.content.Intent;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.ellatro.hcc.model.AppConfig;
import com.ellatro.hcc.util.ApiUrls;
import com.ellatro.hcc.util.CommonUtils;
import com.ellatro.hcc.util.ToastUtil;
import com.hdll.toutiao.R;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Submits an invite code. On result 1 it hands the ticket's shopcode back to the calling activity
 * and finishes it.
 */
class SubmitInviteCodeTask extends AsyncTask<Void, Void, Void>{
	SubmitInviteCodeTask(ApplyTicketActivity activity){
		this.activity=activity;
	}
	final ApplyTicketActivity activity;
	/**
	 * Holds the raw reply body; only submitValidateCode reads it.
	 */
	private String response="";
	private int result=-1;
	@Override
	protected Void doInBackground(Void... params) {
		return submitValidateCode(params);
	}
	@Override
	protected void onPostExecute(Void result) {
		handleTicketResult(result);
	}
	@Override
	protected void onPreExecute() {
		activity.showLoadingDialog();
		super.onPreExecute();
	}
	protected Void submitValidateCode(Void... params){
		String url=ApiUrls.validateCodeUrl;
		List<NameValuePair> param=new ArrayList<NameValuePair>();
		param.add(new BasicNameValuePair("userid", AppConfig.currentUserId));
		// inviteCode is read from the activity on the worker thread, so it must be set before the
		// task is executed.
		param.add(new BasicNameValuePair("validateCode", activity.inviteCode));
		response=CommonUtils.postForm(url, param);
		if(!TextUtils.isEmpty(response)){
			JSONObject jsonObject;
			try {
				jsonObject = new JSONObject(response);
				result=jsonObject.getInt("result");
				if(1==result){
					// The shopcode is stored in three places: the activity, AppConfig.ticketShopCode
					// and the "payment" preference. All three are written on the background
					// thread.
					JSONObject tickObject=jsonObject.getJSONObject("payment");
						// A result of 1 without a payment object or a numeric shopcode throws, and
						// the catch turns it into -1.
						activity.ticketType=tickObject.getInt("shopcode");
						AppConfig.ticketShopCode=activity.ticketType+"";
						CommonUtils.putStringPref(activity, "payment", AppConfig.ticketShopCode);
				}
			} catch (JSONException e) {
				result=-1;
				e.printStackTrace();
			}
		}else{
			result=-1;
		}
		return null;
	}
	protected void handleTicketResult(Void result){
		activity.dismissLoadingDialog();
		// Result 0 and every other value except 1 show the same result0 message. That includes -1,
		// which means no response or bad JSON.
		switch (this.result) {
		case 0:
			ToastUtil.showToast(activity.getApplicationContext(), activity.getString(R.string.result0));
			break;
		case 1:
			// The activity's own launch Intent is reused as the result data, so any extras it was
			// started with also go back to the caller.
			Intent intent= activity.getIntent();
			intent.putExtra("myshopcode", activity.ticketType+"");
			// The caller receives result code 10003, with the shopcode as the string extra
			// "myshopcode".
			activity.setResult(10003, intent);
			activity.finish();
			break;
		default:
			ToastUtil.showToast(activity.getApplicationContext(), activity.getString(R.string.result0));
			break;
		}
	}
	
	
}
