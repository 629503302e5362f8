/*
 * Sends a become-friends request for the friend scanned in TwoDimCodeActivity and reports the
 * outcome. onPreExecute shows the shared loading indicator, doInBackground posts the form and
 * parses the reply's result code into the result field, and onPostExecute dismisses the indicator,
 * then either confirms and closes the activity or shows a failure message. The result field
 * carries the code from the background thread to the UI thread, so it is read only after
 * doInBackground returns.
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

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

class AcceptFriendTask extends AsyncTask<Void, Void, Void> {
	final TwoDimCodeActivity activity;
	/** 好友ID */
	private String friendId = "";
	/** 服务器返回信息 */
	private String response = "";
	/** 服务器返回的提交结果 */
	private int result = -1;

	private int mode = -1;

	public AcceptFriendTask(TwoDimCodeActivity activity, String id, int type) {
		this.activity = activity;
		this.friendId = id;
		mode = type;
	}

	protected Void sendAcceptRequest(Void... params) {
		String submitUrl = ApiUrls.becomeFriendsUrl;

		List<NameValuePair> param = new ArrayList<NameValuePair>();

		param.add(new BasicNameValuePair("friendid", activity.resultText));
		param.add(new BasicNameValuePair("meetid", AppConfig.meetId));
		param.add(new BasicNameValuePair("userid", AppConfig.userId));

		DebugLog.debug(submitUrl + "?" + param.toString());

		response = CommonUtils.postForm(submitUrl, param);

		// An empty reply, a non-JSON body or a missing integer result all leave result at -1,
		// which showAcceptResult treats like any other code that is not 1.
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

	protected void showAcceptResult(Void unused) {
		super.onPostExecute(unused);
		CommonUtils.dismissProgress();
		// Only code 1 counts as success, and only then does the activity close; after a failure it
		// stays open.
		if (result == 1) {
			ToastUtil.showMessage(activity, activity.getString(R.string.addContacts));
			activity.finish();
		} else {
			ToastUtil.showMessage(activity, activity.getString(R.string.accept_fail));
		}
	}
	@Override
	protected Void doInBackground(Void... params) {
		return sendAcceptRequest(params);
	}

	@Override
	protected void onPostExecute(Void result) {
		showAcceptResult(result);
	}

	@Override
	protected void onPreExecute() {
		CommonUtils.showLoading(activity);
		super.onPreExecute();
	}
}
