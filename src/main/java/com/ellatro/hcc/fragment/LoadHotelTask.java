/*
 * Fetches the meeting's recommended hotels on a background thread and fills RecommendFragment's
 * list with them. onPreExecute shows a loading indicator. doInBackground posts the meeting id and
 * parses the reply into fragment.hotels. onPostExecute hides the indicator and either binds a new
 * HotelAdapter or shows the empty view. resultCode carries the outcome from the background step to
 * the UI step.
 */
package com.ellatro.hcc.fragment;

import android.os.AsyncTask;
import android.text.TextUtils;
import android.view.View;

import com.ellatro.hcc.adapter.HotelAdapter;
import com.ellatro.hcc.model.AppConfig;
import com.ellatro.hcc.model.Layout;
import com.ellatro.hcc.util.ApiUrls;
import com.ellatro.hcc.util.CommonUtils;
import com.ellatro.hcc.util.DebugLog;
import com.ellatro.hcc.util.ToastUtil;
import com.hdll.toutiao.R;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Loads recommended hotels for AppConfig.currentMeetId. resultCode is 1 on success, 0 when the server
 * returned another result, and -1 for an empty response or bad JSON.
 */
class LoadHotelTask extends AsyncTask {
	final RecommendFragment fragment;

	/**
	 * Written only on the background thread and read in onPostExecute, which runs after
	 * doInBackground returns.
	 */
	private int resultCode = -1;

	LoadHotelTask(RecommendFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		CommonUtils.showLoading(this.fragment.getActivity());
	}

	protected Void fetchHotels(Void[] paramArrayOfVoid) {
		String url = ApiUrls.recommendHotelUrl;
		List params = new ArrayList();
		params.add(new BasicNameValuePair("meetid", AppConfig.currentMeetId));	
		String response = CommonUtils.postForm(url, params);
		DebugLog.debug(url + "?" + params.toString());
		if (!TextUtils.isEmpty(response)) {
			try {
				// Cleared before parsing, so a reply that fails halfway leaves a partial list;
				// resultCode -1 then stops that list from being bound.
				this.fragment.hotels.clear();
				JSONObject tmpJSONObject = new JSONObject(response);
				this.resultCode = tmpJSONObject.getInt("result");

				// Any result other than 1 is stored as 0; for example, a server result of 2 or -1
				// becomes 0. The UI step only tells success from failure.
				if (1 == this.resultCode) {
					JSONArray hotellist = tmpJSONObject.getJSONArray("hotellist");
					for (int i = 0; i < hotellist.length(); ++i) { 
						// Layout's setters hold the hotel fields: width is id, title is address,
						// description is mobile, address is the picture URL, city is summary,
						// zipCode is title and height is starlevel. Whatever reads these objects
						// must use the same mapping.
						Layout hotel = new Layout();
						JSONObject object = hotellist.getJSONObject(i);
						hotel.setWidth(object.getInt("id"));
						hotel.setTitle(object.getString("address"));
						hotel.setDescription(object.getString("mobile"));
						hotel.setAddress("http://pic.event-host.example/"+object.getString("picture"));
						hotel.setCity(object.getString("summary"));
						hotel.setZipCode(object.getString("title"));
						hotel.setHeight(object.getInt("starlevel"));
						this.fragment.hotels.add(hotel);
					}
				} else {
					this.resultCode = 0;
				}
			} catch (JSONException e) {
				// A missing key or a non-JSON reply ends here; hotels parsed before the error stay
				// in the list.
				this.resultCode = -1;
				e.printStackTrace();
			}
		} else {
			this.resultCode = -1;
		}
		return null;
	}

	protected void showHotels(Void result) {
		super.onPostExecute(result);
		CommonUtils.dismissProgress();
		try {
			if (1 == this.resultCode) {
				// A new adapter is built on every successful load.
				if (this.fragment.hotels != null) {
					this.fragment.hotelAdapter = new HotelAdapter(this.fragment.getActivity(), this.fragment.hotels);
					this.fragment.listView.setAdapter(this.fragment.hotelAdapter);
				}
			} else {
				this.fragment.emptyView.setVisibility(View.VISIBLE);
			}
		} catch (Exception e) {
			ToastUtil.show(this.fragment.getActivity(), this.fragment.getString(R.string.network_error_try_later));
			this.fragment.emptyView.setVisibility(View.VISIBLE);
		}
	}

	@Override
	protected Object doInBackground(Object[] params) {
		// The cast holds because execute is called with a Void array; any other array type would
		// throw ClassCastException here.
		return fetchHotels((Void[])params);
	}

	@Override
	protected void onPostExecute(Object result) {
		showHotels((Void)result);
	}
}
