/*
 * Loads the current user's profile for TwoDimCodeActivity and copies it into the activity and into
 * AppConfig. doInBackground posts the meeting id, identity and user id, and on code 1 fills the
 * activity's text fields, stores the user id in preferences and sets the four visibility flags.
 * onPostExecute dismisses the shared progress, then closes the activity on code 1, stays on code 0
 * and shows a loading error for any other code.
 */
package com.ellatro.hcc.activity;

import android.os.AsyncTask;
import android.text.TextUtils;
import android.widget.Toast;

import com.ellatro.hcc.model.AppConfig;
import com.ellatro.hcc.util.CommonUtils;
import com.hdll.toutiao.R;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * activity and identity have no constructor and must be assigned before execute, because the
 * background code writes fields into activity and sends identity.
 */
class UserInfoTask extends AsyncTask<Void, Void, Void> {
	TwoDimCodeActivity activity;
	/** 服务器返回信息 */
	private String response;
	/** 服务器返回的提交结果 */
	private int result;
	String identity;

	protected Void loadUserInfo(Void... params) {
		List<NameValuePair> param = new ArrayList<NameValuePair>();
		param.add(new BasicNameValuePair("meetid", AppConfig.meetId));
		param.add(new BasicNameValuePair("identity", identity));
		param.add(new BasicNameValuePair("userid", AppConfig.userId));

		String url = "";
		response = CommonUtils.postForm(url, param);

		if (!TextUtils.isEmpty(response)) {
			try {
				JSONObject jsonObject = new JSONObject(response);
				result = jsonObject.getInt("result");
				if (result == 1) {
					JSONObject userInfo = jsonObject.getJSONObject("user");
					activity.textThree = userInfo.getString("companyname");
					activity.textTwo = userInfo.getString("position");
					activity.pendingCount = userInfo.getInt("gender");
					activity.textSix = userInfo.getString("autograph");
					activity.textFive = userInfo.getString("email");
					activity.textOne = userInfo.getString("username");
					activity.textFour = userInfo.getString("mobilenum");
					// Each of these four integers becomes a boolean flag in AppConfig below: 0
					// gives false, and any other value, such as 1 or 2, gives true.
					int tel_1 = userInfo.getInt("phone_show_all");
					int tel_2 = userInfo.getInt("email_show_all");
					int tel_3 = userInfo.getInt("phone_show_follow");
					int tel_4 = userInfo.getInt("email_show_follow");
					// The user id from the reply is saved as a string preference under the key
					// "1".
					CommonUtils.putStringPref(activity, "1",
							userInfo.getString("id"));
					String tempStr = userInfo.getString("headimage");
					// An empty headimage leaves AppConfig.headImageUrl as it was; otherwise the
					// file name is appended to a fixed image host.
					if (!TextUtils.isEmpty(tempStr))
						AppConfig.headImageUrl = "http://pic.eventsite.example/" + tempStr;
					if (tel_1 == 0) {
						AppConfig.phoneShowAll = false;
					} else {
						AppConfig.phoneShowAll = true;
					}
					if (tel_2 == 0) {
						AppConfig.emailShowAll = false;
					} else {
						AppConfig.emailShowAll = true;
					}

					if (tel_3 == 0) {
						AppConfig.phoneShowFollow = false;
					} else {
						AppConfig.phoneShowFollow = true;
					}
					if (tel_4 == 0) {
						AppConfig.emailShowFollow = false;
					} else {
						AppConfig.emailShowFollow = true;
					}
				}
			} catch (JSONException e) {
				// A missing key or wrong type ends parsing with result -1, but activity fields and
				// flags assigned before that point keep their new values.
				result = -1;
				e.printStackTrace();
			}
		} else {
			result = -1;
		}

		return null;
	}

	protected void finishAfterLoad(Void unused) {
		super.onPostExecute(unused);

		CommonUtils.dismissProgress();

		switch (result) {
		case 0:

			break;
		case 1:
			activity.finish();
			break;
		default:
			Toast.makeText(activity, activity.getString(R.string.loading_error),
					Toast.LENGTH_SHORT).show();
			break;
		}
	}

	@Override
	protected Void doInBackground(Void... params) {
		return loadUserInfo(params);
	}

	@Override
	protected void onPostExecute(Void result) {
		finishAfterLoad(result);
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
	}
}
