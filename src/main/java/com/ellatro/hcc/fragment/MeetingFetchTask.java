/*
 * Fetches one meeting's details over HTTP while a loading indicator is up, saves the raw reply as
 * the offline cache and fills owner.meetingInfo from it. onPreExecute shows the indicator, and
 * doInBackground does the request, the cache write and the parse. onPostExecute dismisses the
 * indicator before acting on resultCode.
 */
package com.ellatro.hcc.fragment;

import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.ellatro.hcc.model.AppConfig;
import com.ellatro.hcc.model.FilePaths;
import com.ellatro.hcc.util.ApiUrls;
import com.ellatro.hcc.util.BundleHttpUtil;
import com.ellatro.hcc.util.CommonUtils;
import com.ellatro.hcc.util.DebugLog;
import com.hdll.toutiao.R;

import java.io.File;
import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Downloads the meeting identified by AppConfig.currentMeetId and copies its fields into
 * owner.meetingInfo. resultCode 1 means loaded, 0 means nothing is shown, and -1 means the network
 * toast is shown.
 */
class MeetingFetchTask extends AsyncTask<Void, Integer, Void> {
	final MeetingIntroduceFragment owner;
	/**
	 * Holds the raw reply. It stays empty when openUrl throws.
	 */
	private String responseBody = "";
	private int resultCode = -1;

	MeetingFetchTask(MeetingIntroduceFragment fragment) {
		owner = fragment;
	}

	@Override
	protected void onPreExecute() {
		CommonUtils.showLoading(owner.getActivity());
		super.onPreExecute();
	};

	protected Void fetchMeetingInfo(Void... params) {
		// The meeting id is sent as the only query parameter of a GET request.
		final String requestUrl = ApiUrls.detailMeetByIdUrl;
		Bundle bundle = new Bundle();
		bundle.putString("id", AppConfig.currentMeetId);
		DebugLog.debug(requestUrl + "?" + bundle.toString());
		try {
			responseBody = BundleHttpUtil.openUrl(requestUrl, "GET", bundle);
			if (!TextUtils.isEmpty(responseBody)) {
				// kept for MeetingCacheTask, which reads it when offline
				try {
					// The reply is written before it is parsed, so even a body that later fails to
					// parse replaces the cached copy. A failed write is only printed, and parsing
					// goes on.
					new File(FilePaths.cacheDir).mkdirs();
					CommonUtils.writeTextToFile(responseBody, new File(FilePaths.meetingInfoDir));
				} catch (IOException e) {
					e.printStackTrace();
				}
				try {
					JSONObject jsonObject = new JSONObject(responseBody);
					resultCode = jsonObject.getInt("result");
					if (resultCode == 1) {
						String partners = jsonObject.getString("meet");
						jsonObject = new JSONObject(partners);
						owner.meetingInfo.title = jsonObject.getString("title");
						owner.meetingInfo.beginTime = jsonObject.getString("begintime");
						owner.meetingInfo.address = jsonObject.getString("address");
						owner.meetingInfo.content = jsonObject.getString("content");
						owner.meetingInfo.endTime = jsonObject.getString("endtime");
						// The stored image URL is a fixed host prefix, then the headimage value,
						// then a fixed size suffix.
						owner.meetingInfo.imageUrl = "http://pic.eventimages.example/"
								+ jsonObject.getString("headimage") + "@480w_95Q_1x.jpg";
						Log.e("headimage",owner.meetingInfo.imageUrl);
					}
				} catch (JSONException e) {
					resultCode = -1;
					e.printStackTrace();
				}
			} else {
				resultCode = -1;
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
		return null;
	}

	protected void handleMeetingResult(Void result) {
		// The indicator is dismissed first, whatever the outcome.
		CommonUtils.dismissProgress();
		if (resultCode == 1) {
			owner.showMeetingInfo();
		} else if (resultCode == 0) {

		} else if (resultCode == -1) {
			Toast.makeText(owner.getActivity(),
					owner.getString(R.string.network_error_try_later),
					Toast.LENGTH_SHORT).show();
		}
		super.onPostExecute(result);
	}

	@Override
	protected Void doInBackground(Void... params) {
		return fetchMeetingInfo(params);
	}

	@Override
	protected void onPostExecute(Void result) {
		handleMeetingResult(result);
	}

}
