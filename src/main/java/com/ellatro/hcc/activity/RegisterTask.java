/*
 * Registers a new account by mobile number and reports the outcome on RegisterActivity.
 * onPreExecute calls activity.showLoading, doInBackground posts the mobile number, password and
 * meeting id and parses the reply's result code into result, and onPostExecute hides the progress
 * and shows a message for that code. The activity's mobile and password fields must be set before
 * execute, because they are read on the background thread.
 */
package com.ellatro.hcc.activity;

import android.os.AsyncTask;
import android.text.TextUtils;
import android.widget.Toast;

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

class RegisterTask extends AsyncTask<Void, Void, Void> {
	final RegisterActivity activity;
	/** 服务器返回信息 */
	private String response = "";
	/** 服务器返回的提交结果 */
	private int result = -1;

	RegisterTask(RegisterActivity activity) {
		this.activity = activity;
	}

	protected Void sendRegisterRequest(Void... params) {
		final String submitUrl = ApiUrls.regByMobileNumUrl;

		List<NameValuePair> param = new ArrayList<NameValuePair>();

		param.add(new BasicNameValuePair("mobilenum", activity.mobile));
		param.add(new BasicNameValuePair("password", activity.password));
		param.add(new BasicNameValuePair("meetid", AppConfig.meetId));
		response = CommonUtils.postForm(submitUrl, param);

		// Empty or non-JSON replies set result to -1, which falls into the generic failure branch.
		if (!TextUtils.isEmpty(response)) {
			try {
				JSONObject jsonObject = new JSONObject(response);
				result = jsonObject.getInt("result");
			} catch (JSONException e) {
				result = -1;
				e.printStackTrace();
			}
		} else {
			result = -1;
		}
		return null;
	}

	protected void showRegisterResult(Void unused) {
		activity.hideProgress();
		// Codes 1 and 2 both count as success: each shows the register_succeed text and closes the
		// activity, 1 through a plain Toast and 2 through ToastUtil.
		if (result == 1) {
			Toast.makeText(activity,
					activity.getResources().getString(R.string.register_succeed),
					Toast.LENGTH_SHORT).show();
			activity.finish();
		} else if (result == 2) {
			ToastUtil.showMessage(
					activity,
					activity.getResources().getString(
							R.string.register_succeed));
			activity.finish();
		} else if (result ==0){
			Toast.makeText(
					activity,
					activity.getResources().getString(
							R.string.hage_tel_please_change),
					Toast.LENGTH_SHORT).show();
		}else {
			Toast.makeText(activity,
					activity.getResources().getString(R.string.register_fail),
					Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	protected Void doInBackground(Void... params) {
		return sendRegisterRequest(params);
	}

	@Override
	protected void onPostExecute(Void result) {
		showRegisterResult(result);
	}

	@Override
	protected void onPreExecute() {
		activity.showLoading();
		super.onPreExecute();
	}
}
