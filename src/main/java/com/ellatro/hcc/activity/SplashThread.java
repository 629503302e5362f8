/*
 * Sends a single stats report to the server from its own thread for the Welcome screen. It picks
 * the endpoint by whether AppConfig.currentUserId is set, builds the form fields, posts them with
 * CommonUtils.postForm, and parses the reply only on the active-user path. Nothing is handed back
 * to the screen.
 */
package com.ellatro.hcc.activity;

import android.os.Build;
import android.text.TextUtils;

import com.ellatro.hcc.model.AppConfig;
import com.ellatro.hcc.util.ApiUrls;
import com.ellatro.hcc.util.CommonUtils;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reports this client to the server once. It sends install stats when no user id is stored, and
 * active-user stats otherwise.
 */
class SplashThread extends Thread {
	final Welcome welcome;
	
	SplashThread(Welcome welcome) {
		this.welcome = welcome;
	}

	@Override
	public void run() {
		super.run();
		// hasUser records which endpoint was chosen, for the reply handling at the end.
		boolean hasUser = false;
		String uri = "";
		List<BasicNameValuePair> paramList = new ArrayList<BasicNameValuePair>();
		if (TextUtils.isEmpty(AppConfig.currentUserId)) {
			uri = ApiUrls.installStatsUrl;
			hasUser = false;
		} else {
			uri = ApiUrls.activeUserUrl;
			hasUser = true;
			// uid and sdkVersion are sent only with the active-user report; an install report has
			// neither.
			paramList.add(new BasicNameValuePair("uid", AppConfig.currentUserId));
			paramList.add(new BasicNameValuePair("sdkVersion", Build.VERSION.SDK));
		}
		// These fields are sent to both endpoints. The string "xiongan" is appended to the MAC
		// value.
		paramList.add(new BasicNameValuePair("fromway", "xiongan"));
		paramList.add(new BasicNameValuePair("mac", CommonUtils
				.getMacAddress2(welcome.getApplicationContext()) + "xiongan"));
		// If the version lookup fails, only versionNum is dropped and the request is still sent.
		try {
			paramList
					.add(new BasicNameValuePair("versionNum", CommonUtils.getVersionCode(welcome.getApplicationContext()) + ""));
		} catch (Exception e) {
			e.printStackTrace();
		}
		// clientType is sent as the text 1 on both paths.
		paramList.add(new BasicNameValuePair("clientType", "1"));
		// postForm returns the reply directly, which is why this runs on its own thread.
		String response = CommonUtils.postForm(uri, paramList);
		// An empty reply ends the thread with no further action and no retry.
		if (!TextUtils.isEmpty(response)) {
			if (hasUser) {
				try {
					JSONObject installResult = new JSONObject(response);
					installResult.getInt("result");
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}
	}

}
