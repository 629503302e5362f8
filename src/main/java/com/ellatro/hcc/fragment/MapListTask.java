package com.ellatro.hcc.fragment;

import android.os.AsyncTask;
import android.text.TextUtils;
import android.view.View;

import com.hdll.toutiao.R;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.ellatro.hcc.model.AppConfig;
import com.ellatro.hcc.model.MapRoom;
import com.ellatro.hcc.util.ApiUrls;
import com.ellatro.hcc.util.CommonUtils;
import com.ellatro.hcc.util.ToastUtil;
import com.ellatro.hcc.adapter.MeetingRoomAdapter;

class MapListTask extends AsyncTask<Void, Void, Void> {
	private String response = "";
	private int result = -1;
	final MeetingMapFragment outer;
	/** Parsed rooms; they reach outer.rooms on the UI thread, as the bound list reads it. */
	private final List<MapRoom> loaded = new ArrayList<MapRoom>();

	MapListTask(MeetingMapFragment meetingMapFragment) {
		this.outer = meetingMapFragment;
	}

	/**
	 * Background step. It posts meetid from AppConfig.currentMeetId. On result 1 it collects one
	 * MapRoom per maplist entry for outer.rooms. The image URL is the fixed host followed by the
	 * entry's "picure" field.
	 */
	protected Void fetchMapList(Void[] paramArrayOfVoid) {
		String url = ApiUrls.findRoomMapListUrl;
		List <NameValuePair>params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("meetid", AppConfig.currentMeetId));
		this.response = CommonUtils.postForm(url, params);
		if (!TextUtils.isEmpty(response)) {
			try {
				JSONObject json = new JSONObject(response);
				result = json.getInt("result");
				if (result == 1) {
					JSONArray array = json.getJSONArray("maplist");
					for(int i = 0; i < array.length(); i++) {
						JSONObject obj = array.getJSONObject(i);
						MapRoom map = new MapRoom();
						map.setId(obj.getString("id"));
						map.setName(obj.getString("name"));
						map.setUrl("http://images.example/" + obj.getString("picure"));
						// Entries parsed before a JSONException still reach rooms even though
						// result is reset to -1.
						loaded.add(map);
					}
				}
			} catch (JSONException e) {
				result = -1;
				e.printStackTrace();
			}
		} else {
			result = -1;
		}
		return null;
	}

	/**
	 * UI step. On result 1 it binds a new adapter over rooms. Any other result shows the empty
	 * view. Any exception while binding shows the empty view and a network-error toast.
	 */
	protected void showMap(Void paramVoid) {
		super.onPostExecute(paramVoid);
		CommonUtils.dismissProgress();
		// the fragment loads on start and again on every resume
		if (result == 1) {
			outer.rooms.clear();
		}
		outer.rooms.addAll(loaded);
		try {
			//获取服务器返回结果
			if(result == 1) {
				//如果地图列表不为空
				if(outer.rooms != null ) {
					outer.adapter = new MeetingRoomAdapter(outer.getActivity(), outer.rooms);
					outer.roomList.setAdapter(outer.adapter);
					// Only the first group is opened. This call sits inside the try, so a failure
					// here takes the toast path.
					outer.roomList.expandGroup(0);
				}
			} else {
				outer.emptyView.setVisibility(View.VISIBLE);
			}
		} catch (Exception e) {
			outer.emptyView.setVisibility(View.VISIBLE);
			ToastUtil.showToast(outer.getActivity(),outer.getString(R.string.network_error_try_later));
			
		}
	}

	protected Void doInBackground(Void... params) {
		return fetchMapList(params);
	}

	protected void onPostExecute(Void paramVoid) {
		showMap(paramVoid);
	}

	protected void onPreExecute() {
		// The loading indicator shown here is dismissed at the start of showMap.
		CommonUtils.showLoading(this.outer.getActivity());
		super.onPreExecute();
	}
}
