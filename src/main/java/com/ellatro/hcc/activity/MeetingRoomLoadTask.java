/*
 * Fetches the meeting's room maps and fills MeetingRoomMap's expandable list. The worker thread
 * posts meetid and, for each maplist entry, appends a MapRoom with id, name, description and
 * picture URL to roomGroups. onPostExecute dismisses the progress dialog and, when resultCode is
 * 1, wraps roomGroups in a new MeetingRoomAdapter set on roomListView.
 */
package com.ellatro.hcc.activity;

import android.os.AsyncTask;
import android.text.TextUtils;
import android.widget.Toast;

import com.ellatro.hcc.adapter.MeetingRoomAdapter;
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

class MeetingRoomLoadTask extends AsyncTask<Void, Void, Void> {

	final MeetingRoomMap map;

	/**
	 * 1 on success, -1 for an empty response or a JSON error, otherwise the server's own value. A
	 * 0 or any other value leaves the list as it was.
	 */
	private int resultCode = -1;

	private String result = "";

	MeetingRoomLoadTask(MeetingRoomMap meetingroommap) {
		map = meetingroommap;
	}
	// 在"网络加载"过程中，同步在主线程中进行。
	@Override
	protected void onPreExecute() {
		map.showProgressDialog();
		super.onPreExecute();
	}

	protected Void loadRoomsInBackground(Void... params) {
		String url = ApiUrls.findRoomMapInfoUrl;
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
						model.setName(jsonObject.getString("name"));
						model.setDescription(jsonObject.getString("describes"));
						// The picture field's value is appended to a fixed image host prefix.
						model.setPictureUrl("http://pic.images.example/" + jsonObject.getString("picure"));
						map.roomGroups.add(model);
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
	
	protected void handleRoomsResult(Void result) {
		map.dismissProgressDialog();
		if (resultCode == 1) {
			map.dataLoaded = true;
			// Each successful load creates a fresh adapter over the same roomGroups list.
			map.roomAdapter = new MeetingRoomAdapter(map, map.roomGroups);
			map.roomListView.setAdapter(map.roomAdapter);
		} else if (resultCode == 0) {
			
		} else if (resultCode == -1){
			// A failed load shows a network-error toast and clears dataLoaded.
			Toast.makeText(map, map.getString(R.string.network_error_try_later), Toast.LENGTH_SHORT).show();
			map.dataLoaded = false;
		}
		super.onPostExecute(result);
	}

	@Override
	protected void onPostExecute(Void result) {
		handleRoomsResult(result);
	}

	@Override
	protected Void doInBackground(Void... params) {
		return loadRoomsInBackground(params);
	}
}
