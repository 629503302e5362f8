/*
 * Saves one user setting from SettingAcitvity on the server. The settingType given to the
 * constructor selects the form field sent along with uid and authKey, doInBackground posts the
 * form, and the reply's result code is parsed into result; showSettingResult performs no action
 * for any code.
 */
package com.ellatro.hcc.activity;

import android.os.AsyncTask;
import android.text.TextUtils;

import com.ellatro.hcc.model.AppConfig;
import com.ellatro.hcc.util.ApiUrls;
import com.ellatro.hcc.util.CommonUtils;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

class SettingTask extends AsyncTask<Void, Void, Void> {
	final SettingAcitvity activity;
	/** 返回值 */
	private int result = -1;

	/**
	 * 0 selects prompt_meet, 1 selects prompt_topic and 2 selects isNotice; any other value posts
	 * only uid and authKey.
	 */
	private int settingType = -1;

	public SettingTask(SettingAcitvity activity, int settingType) {
		this.activity = activity;
		this.settingType = settingType;
	}

	protected Void sendSettingRequest(Void... params) {
		String url = ApiUrls.userSettingUrl;
		List<NameValuePair> param = new ArrayList<NameValuePair>();
		param.add(new BasicNameValuePair("uid", AppConfig.userId));
		param.add(new BasicNameValuePair("authKey", AppConfig.authKey));
		switch (settingType) {
		case 0:
			param.add(new BasicNameValuePair("prompt_meet", String
					.valueOf(SettingAcitvity.flag)));
			break;
		case 1:
			// prompt_topic is sent as the static SettingAcitvity.flag plus one, so a flag of 0
			// sends "1" and a flag of 1 sends "2".
			param.add(new BasicNameValuePair("prompt_topic",
					String.valueOf(SettingAcitvity.flag + 1)));
			break;
		case 2:
			param.add(new BasicNameValuePair("isNotice",
					String.valueOf(2)));
			break;
		default:
			break;
		}
		String response = CommonUtils.postForm(url, param);
		/** 解析返回信息 */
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

	protected void showSettingResult(Void unused) {
		super.onPostExecute(unused);

		if (1 == result) {

			switch (settingType) {
			default:
				break;
			}
		}

		cancel(true);
	}

	@Override
	protected Void doInBackground(Void... params) {
		return sendSettingRequest(params);
	}

	@Override
	protected void onPostExecute(Void result) {
		showSettingResult(result);
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
	}
}
