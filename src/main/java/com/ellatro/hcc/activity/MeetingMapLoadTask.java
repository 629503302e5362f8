/*
 * Fetches the meeting's map guide pages and sets up the MeetingMap pager. The worker thread posts
 * meetid, turns each maplist entry into a MapRoom appended to mapPages, and records resultCode.
 * onPostExecute then dismisses the progress dialog. On success it builds one indicator dot per
 * page and installs the pager adapter and page listener; on failure it hides the dots and shows a
 * network-error toast.
 */
package com.ellatro.hcc.activity;

import android.os.AsyncTask;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.ellatro.hcc.model.AppConfig;
import com.ellatro.hcc.model.MapRoom;
import com.ellatro.hcc.util.ApiUrls;
import com.ellatro.hcc.util.CommonUtils;
import com.hdll.toutiao.R;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class MeetingMapLoadTask extends AsyncTask<Void, Void, Void> {

	final MeetingMap map;

	/**
	 * 1 on success; otherwise the server's own value, or -1 for an empty response or a JSON error.
	 * Any value other than 1, 0 or -1 only dismisses the dialog.
	 */
	private int resultCode = -1;

	private String result = "";

	MeetingMapLoadTask(MeetingMap meetingmap) {
		map = meetingmap;
	}
	// 在"网络加载"过程中，同步在主线程中进行。
	@Override
	protected void onPreExecute() {
		map.showProgressDialog();
		super.onPreExecute();
	}

	protected Void loadMapsInBackground(Void... params) {
		String url = ApiUrls.findGuideListUrl;
		List<NameValuePair> nvps = new ArrayList<NameValuePair>();
		nvps.add(new BasicNameValuePair("meetid",AppConfig.currentMeetId));
		result = CommonUtils.postForm(url, nvps);
		if(TextUtils.isEmpty(result) == false) {
			try {
				JSONObject obj  = new JSONObject(result);
				resultCode = obj.getInt("result");
				if(resultCode == 1) {
					JSONArray jsonArray  = obj.getJSONArray("maplist");
					for (int i = 0; i < jsonArray.length(); i++) {
						JSONObject jsonObject = jsonArray.getJSONObject(i);
						MapRoom model = new MapRoom();
						model.setId(jsonObject.getString("id"));
						model.setMeetId(jsonObject.getString("meetid"));
						model.setName(jsonObject.getString("name"));
						// The picture field's value is appended to a fixed image host prefix.
						model.setPictureUrl("http://pic.images.example/" + jsonObject.getString("picure"));
						map.mapPages.add(model);
					}
				}
			} catch (JSONException e) {
				resultCode = -1;
				e.printStackTrace();
			}
		} else {
			resultCode = -1;
		}
		return null;
	}
	
	protected void handleMapsResult(Void result) {
		map.dismissProgressDialog();
		if (resultCode == 1) {
			map.dataLoaded = true;
			// One dot per loaded page; MeetingMapPageListener indexes these dots by page position.
			map.createIndicators(map.mapPages.size());
			map.dotsContainer.setVisibility(View.VISIBLE);
			// The pager adapter is kept in the field named pageChangeListener.
			map.pageChangeListener = new MeetingMapPagerAdapter(map);
			map.mapPager.setAdapter(map.pageChangeListener);
			map.mapPager.setOnPageChangeListener(new MeetingMapPageListener(map));
		} else if (resultCode == 0) {
			map.dotsContainer.setVisibility(View.GONE);
		} else if (resultCode == -1){
			map.dotsContainer.setVisibility(View.GONE);
			Toast.makeText(map, map.getString(R.string.network_error_try_later), Toast.LENGTH_SHORT).show();
			// dataLoaded is cleared on a failed load and set only on success.
			map.dataLoaded = false;
		}
		super.onPostExecute(result);
	}

	@Override
	protected void onPostExecute(Void result) {
		handleMapsResult(result);
	}

	@Override
	protected Void doInBackground(Void... params) {
		return loadMapsInBackground(params);
	}
}
