/*
 * Fetches one name card from the server on a worker thread, copies its fields into the activity's
 * friend object and then asks the activity to show it. onPreExecute shows the loading dialog,
 * doInBackground posts the current user, meeting and friend ids and parses the reply, and
 * onPostExecute dismisses the dialog and calls showFriend on code 1 or shows the result0 message
 * for every other code.
 */
package com.ellatro.hcc.activity;

import android.os.AsyncTask;
import android.text.TextUtils;

import com.ellatro.hcc.model.AppConfig;
import com.ellatro.hcc.util.ApiUrls;
import com.ellatro.hcc.util.CommonUtils;
import com.ellatro.hcc.util.DebugLog;
import com.ellatro.hcc.util.ToastUtil;
import com.hdll.toutiao.R;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

class FriendDetailLoadTask extends AsyncTask<Void, Void, Void> {

	final FriendDetailActivity activity;
	private String response = "";
	private int resultCode = -1;

	FriendDetailLoadTask(FriendDetailActivity activity) {
		super();
		this.activity = activity;
	}

	protected Void loadFriendDetail(Void... params) {
		String url = ApiUrls.findNameCardByIdUrl;
		List pairs = new ArrayList();
		pairs.add(new BasicNameValuePair("userid", AppConfig.currentUserId));
		pairs.add(new BasicNameValuePair("meetid", AppConfig.currentMeetId));
		// With userType 0 the activity's userId is sent as friendid; any other type sends "0".
		if (activity.userType == 0)
			pairs.add(new BasicNameValuePair("friendid", activity.userId));
		else
			pairs.add(new BasicNameValuePair("friendid", "0"));
		DebugLog.debug(url + "?" + pairs.toString());
		response = CommonUtils.postForm(url, pairs);
		if (!TextUtils.isEmpty(response)) {
			DebugLog.debug(response);
			try {
				JSONObject object = new JSONObject(response);
				resultCode = object.getInt("result");
				if (resultCode == 1) {

					// Server keys go into setters with other names, for example "id" into setName
					// and "companyname" into setEmail, so code that reads friend must follow this
					// mapping.
					JSONObject usObject = object.getJSONObject("user");
					activity.friend.setName(usObject.getString("id"));
					activity.friend.setTitle(usObject.getString("headimage"));
					activity.friend.setCode(usObject.getString("username"));
					activity.friend.setCity(usObject.getString("email"));
					activity.friend.setAddress(usObject.getString("mobilenum"));
					activity.friend.setEmail(usObject.getString("companyname"));
					activity.friend.setZip(usObject.getString("position"));
					// city and county are optional: a missing key throws, is swallowed and leaves
					// the field unchanged, and the text "null" becomes an empty string.
					try {
						if (usObject.getString("city") == null || "null".equals(usObject.getString("city")))
							activity.friend.setRegion("");
						else
							activity.friend.setRegion(usObject.getString("city"));
					} catch (Exception e) {
					}
					try {
						if (usObject.getString("county") == null || "null".equals(usObject.getString("county")))
							activity.friend.setCountry("");
						else
							activity.friend.setCountry(usObject.getString("county"));
					} catch (Exception e) {
					}
				}
			} catch (JSONException e) {
				// A missing required key ends here after earlier setters have already run, so
				// friend can be partly updated while the code is -1.
				resultCode = -1;
				e.printStackTrace();
			}
		} else {
			resultCode = -1;
		}
		return null;
	}

	@Override
	protected Void doInBackground(Void... params) {
		return loadFriendDetail(params);
	}

	protected void handleDetailResult(Void result) {
		activity.dismissLoadingDialog();
		switch (resultCode) {
		case 1:
			activity.showFriend();
			break;
		case 0:
			ToastUtil.showMessage(activity.getApplicationContext(), activity.getString(R.string.result0));
			break;
		default:
			ToastUtil.showMessage(activity.getApplicationContext(), activity.getString(R.string.result0));
			break;
		}
	}

	/** The system calls this to perform work in the UI thread and delivers the result from doInBackground() */
	@Override
	protected void onPostExecute(Void result) {
		handleDetailResult(result);
	}

	/** 在主线程里面调用 */
	@Override
	protected void onPreExecute() {
		activity.showLoadingDialog();
		super.onPreExecute();
	}

}
