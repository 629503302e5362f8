/*
 * Asks the server for the unread message count of the current meeting and user and stores it in
 * activity.unreadCount. When the count is nonzero, it sends an empty message to scrollHandler.
 */
package com.ellatro.hcc.activity;

import android.text.TextUtils;

import com.ellatro.hcc.model.AppConfig;
import com.ellatro.hcc.util.ApiUrls;
import com.ellatro.hcc.util.CommonUtils;
import com.ellatro.hcc.util.DebugLog;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 获取消息的异步任务
 * 
 */
public class UnreadMessageCheckRunnable implements Runnable {
	final GjzNewsActivity activity;

	public UnreadMessageCheckRunnable(final GjzNewsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		String uri = ApiUrls.homePageUrl;
		List<NameValuePair> parameters = new ArrayList<NameValuePair>();

		parameters.add(new BasicNameValuePair("meetid", AppConfig.currentMeetId));
		// A missing user id is sent as "0".
		if (TextUtils.isEmpty(AppConfig.currentUserId))
			parameters.add(new BasicNameValuePair("userid", "0"));
		else
			parameters.add(new BasicNameValuePair("userid", AppConfig.currentUserId));
		DebugLog.debug(uri + "?" + parameters.toString());
		String response = CommonUtils.postForm(uri, parameters);

		if (!TextUtils.isEmpty(response)) {
			try {
				JSONObject jSONObject = new JSONObject(response);
				// An empty reply or a JSON error leaves unreadCount at its previous value, and a
				// count of zero sends no message.
				activity.unreadCount = jSONObject.getInt("msgRead");

				if (activity.unreadCount != 0) {
					activity.scrollHandler.obtainMessage().sendToTarget();
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}

		}
	}
}
