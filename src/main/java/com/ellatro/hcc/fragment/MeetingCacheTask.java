/*
 * Rebuilds the meeting details from the reply that MeetingFetchTask saved to
 * FilePaths.meetingInfoDir, without any network call. doInBackground reads and parses that file
 * into owner.meetingInfo and records the outcome in resultCode. onPostExecute then reads
 * resultCode on the UI thread and either shows the details or shows a toast.
 */
package com.ellatro.hcc.fragment;

import android.os.AsyncTask;
import android.text.TextUtils;
import android.widget.Toast;

import com.ellatro.hcc.model.FilePaths;
import com.ellatro.hcc.util.CommonUtils;
import com.hdll.toutiao.R;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.InputStream;

import org.json.JSONException;
import org.json.JSONObject;

class MeetingCacheTask extends AsyncTask<Void, Integer, Void> {
	final MeetingIntroduceFragment owner;
	/**
	 * Carries the outcome from the background step to the UI step: 1 means loaded, 0 means the
	 * cache file is missing, and -1 means the file is empty or could not be parsed. A result field
	 * of, say, 2 matches no branch in handleCacheResult, so nothing is shown.
	 */
	private int resultCode = -1;

	MeetingCacheTask(MeetingIntroduceFragment fragment) {
		owner = fragment;
	}

	protected Void loadMeetingFromCache(Void... params) {
		try {
			InputStream inputStream = new FileInputStream(new File(FilePaths.meetingInfoDir));
			String cachedData = CommonUtils.readStreamToString(inputStream);
			if(!TextUtils.isEmpty(cachedData)){
				try {
					JSONObject jsonObject = new JSONObject(cachedData);
					resultCode = jsonObject.getInt("result");
					// Only result 1 fills meetingInfo. A missing key makes getString throw, which
					// turns the code into -1 even though earlier fields may already be written.
					if(resultCode == 1){
						String partners = jsonObject.getString("meet");
						jsonObject = new JSONObject(partners);
						owner.meetingInfo.title = jsonObject.getString("title");
						owner.meetingInfo.beginTime = jsonObject.getString("begintime");
						owner.meetingInfo.address = jsonObject.getString("address");
						owner.meetingInfo.content = jsonObject.getString("summary");
						owner.meetingInfo.endTime = jsonObject.getString("endtime");
						owner.meetingInfo.imageUrl = "http://pic.eventimages.example/"
								+ jsonObject.getString("headimage");
					}
				} catch (JSONException e) {
					resultCode = -1;
					e.printStackTrace();
				}
			}else{
				resultCode = -1;
			}
		} catch (FileNotFoundException e) {
			resultCode = 0;
			e.printStackTrace();
		}
		return null;
	}

	protected void handleCacheResult(Void result) {
		super.onPostExecute(result);

		if (resultCode == 1) {
			owner.showMeetingInfo();
		} else if (resultCode == 0) {

		} else if (resultCode == -1) {
			Toast.makeText(owner.getActivity(),
					owner.getString(R.string.network_error_try_later),
					Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	protected Void doInBackground(Void... params) {
		return loadMeetingFromCache(params);
	}

	@Override
	protected void onPostExecute(Void result) {
		handleCacheResult(result);
	}
}
