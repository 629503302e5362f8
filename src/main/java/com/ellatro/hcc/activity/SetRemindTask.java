/*
 * Saves one reminder setting for the current user on the server from SetHuoDongRemindActivity. The
 * constructor's remindType picks which form field is added to uid and authKey, doInBackground
 * posts the form and parses the result code, and onPostExecute acts on that code. onPreExecute
 * shows no loading indicator.
 */
package com.ellatro.hcc.activity;

import android.os.AsyncTask;
import android.text.TextUtils;
import android.widget.Toast;

import com.ellatro.hcc.model.AppConfig;
import com.ellatro.hcc.util.ApiUrls;
import com.ellatro.hcc.util.CommonUtils;
import com.hdll.toutiao.R;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

class SetRemindTask extends AsyncTask<Void, Void, Void> {
	final SetHuoDongRemindActivity activity;
	/** 返回值 */
	private int result = -1;

	/**
	 * Instance copy of the setting kind passed in; it is distinct from the static
	 * SetHuoDongRemindActivity.remindType, whose value is what case 0 sends.
	 */
	private int remindType = -1;

	public SetRemindTask(SetHuoDongRemindActivity activity, int remindType) {
		this.activity = activity;
		this.remindType = remindType;
	}

	protected Void sendRemindRequest(Void... params) {
		String url = ApiUrls.userSettingUrl;
		List<NameValuePair> param = new ArrayList<NameValuePair>();
		param.add(new BasicNameValuePair("uid", AppConfig.userId));
		param.add(new BasicNameValuePair("authKey", AppConfig.authKey));
		// Case 0 sends prompt_meet, and case 2 sends isNotice fixed at 2; any other type posts
		// only uid and authKey.
		switch (remindType) {
		case 0:
			param.add(new BasicNameValuePair("prompt_meet", String
					.valueOf(SetHuoDongRemindActivity.remindType)));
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

	protected void showRemindResult(Void unused) {
		super.onPostExecute(unused);

		// On code 1 only a type-0 request closes the activity. Code 0 shows a retry-later message,
		// and every other code, including the -1 set for empty or unparsable replies, shows a
		// network error.
		if (1 == result) {
			switch (remindType) {
			case 0:

				activity.finish();
				break;
			default:
				break;
			}
		} else if (result == 0) {
			Toast.makeText(activity.getApplicationContext(),
					activity.getString(R.string.dofail_try_later),
					Toast.LENGTH_SHORT).show();
		} else {
			Toast.makeText(activity.getApplicationContext(),
					activity.getString(R.string.network_error_try_later),
					Toast.LENGTH_SHORT).show();
		}

		cancel(true);
	}

	@Override
	protected Void doInBackground(Void... params) {
		return sendRemindRequest(params);
	}

	@Override
	protected void onPostExecute(Void result) {
		showRemindResult(result);
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
	}
}
