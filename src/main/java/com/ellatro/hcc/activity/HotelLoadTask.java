/*
 * Runs a form POST on a background thread with the current meeting id, turns the JSON reply into
 * Layout objects, and hands them to HotelRecommendActivity on the UI thread. onPreExecute shows
 * the loading indicator, doInBackground delegates to loadHotelList, and onPostExecute delegates to
 * onHotelListLoaded, which closes the indicator. Parsed hotels wait in a private list, so the
 * activity's list is only touched on the UI thread. resultCode carries the outcome from one thread
 * to the other.
 */
package com.ellatro.hcc.activity;

import android.os.AsyncTask;
import android.text.TextUtils;

import com.ellatro.hcc.model.AppConfig;
import com.ellatro.hcc.model.Layout;
import com.ellatro.hcc.util.ApiUrls;
import com.ellatro.hcc.util.CommonUtils;
import com.ellatro.hcc.util.DebugLog;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Loads the hotel list for the current meeting and, on success, refreshes HotelRecommendActivity's
 * adapter. resultCode ends as 1 for success, 0 for any other server result, and -1 for an empty or
 * unparseable response.
 */
class HotelLoadTask extends AsyncTask<Void, Void, Void> {
	
	final HotelRecommendActivity activity;
	
	/**
	 * Written on the worker thread and read in onHotelListLoaded after doInBackground has
	 * returned.
	 */
	private int resultCode = -1;
	/** Parsed hotels; they reach activity.hotels on the UI thread, as the bound list reads it. */
	private final List<Layout> loaded = new ArrayList<Layout>();
	
	HotelLoadTask(HotelRecommendActivity activity) {
		this.activity = activity;
	}

	/**
	 * in background
	 */
	protected Void loadHotelList(Void... params) {
		String url = ApiUrls.hotelListUrl;
		List<NameValuePair> pairs = new ArrayList<NameValuePair>();
		pairs.add(new BasicNameValuePair("meetid", AppConfig.currentMeetId));
		DebugLog.debug(url + "?" + pairs.toString());
		// postForm returns the reply body directly, so this call waits on the worker thread until
		// the network answers.
		String content = CommonUtils.postForm(url, pairs);
		if (!TextUtils.isEmpty(content)) {
			try {
				JSONObject json = new JSONObject(content);
				// getInt throws JSONException if result is missing or not a number, and the catch
				// then stores -1.
				resultCode = json.getInt("result");
				// Only result 1 fills the list. Any other server value is folded into 0, so
				// onHotelListLoaded sees just 1, 0 or -1.
				if (1 == resultCode) {
					// A result of 1 with no hotelList array also throws and lands in the catch
					// with -1.
					JSONArray array = json.getJSONArray("hotelList");
					Layout hotel;
					JSONObject temp;
					// Hotels are appended to activity.hotels, so existing entries are kept. The
					// Layout fields are reused: id goes to width, address to title, mobile to
					// description, picture to address (as HotelAdapter reads it), summary to
					// city, title to zipCode and level to height.
					for(int i = 0; i < array.length(); i++) {
						hotel = new Layout();
						temp = array.getJSONObject(i);
						hotel.setWidth(temp.getInt("id"));
						hotel.setTitle(temp.getString("address"));
						hotel.setDescription(temp.getString("mobile"));
						hotel.setAddress("http://images.example/" + temp.getString("picture"));
						hotel.setCity(temp.getString("summary"));
						hotel.setZipCode(temp.getString("title"));
						hotel.setHeight(temp.getInt("level"));
						loaded.add(hotel);
					}
				} else {
					resultCode = 0;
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
	
	/**
	 * UI Thread
	 */
	protected void onHotelListLoaded(Void value) {
		super.onPostExecute(value);
		CommonUtils.dismissProgress();
		// Adding here keeps the entries already in activity.hotels, so a second run places its
		// hotels after those of the first run.
		activity.hotels.addAll(loaded);
		// Only a result of 1 refreshes the adapter. Failures just close the progress indicator.
		switch(resultCode) {
		case 1:
			// notifyDataSetChanged makes the bound list re-read activity.hotels.
			activity.hotelAdapter.notifyDataSetChanged();
			break;
			default:
				break;
		}
	}
	
	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		CommonUtils.showLoading(activity);
		
	}

	@Override
	protected Void doInBackground(Void... params) {
		return loadHotelList(params);
	}
	
	protected void onPostExecute(Void result) {
		onHotelListLoaded(result);
	}	
}
