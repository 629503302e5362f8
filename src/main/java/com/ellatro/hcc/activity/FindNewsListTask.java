/*
 * Fetches pages of the find news list for the meeting in AppConfig.findMeetId. doInBackground
 * posts the page number and pageSize, collects the header pictures once into listItems and
 * recentItems, and parses "reportlist" into Detail rows, setting pageStep to 0 on an empty page.
 * onPostExecute merges the rows into items, notifies findAdapter and ends the pull or load-more
 * indicator, then advances page or stops load-more. Callers such as FindRefreshListener2 build it
 * with a page number and a load type and keep it in activity.loadTask.
 */
package com.ellatro.hcc.activity;

import android.os.AsyncTask;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.ellatro.hcc.model.AppConfig;
import com.ellatro.hcc.model.Detail;
import com.ellatro.hcc.util.ApiUrls;
import com.ellatro.hcc.util.CommonUtils;
import com.ellatro.hcc.util.DebugLog;

/**
 * Loads one page of the find news list. loadFirst replaces the items, loadRefresh completes a
 * pull refresh, and any other type completes a load-more.
 */
class FindNewsListTask extends AsyncTask<Void, Void, Void> {
	final GjzFindActivity activity;
	private int page;
	/**
	 * Stays -1 until a non-empty reply arrives, and a JSONException sets it back to -1. Either
	 * way, page and load-more state stay unchanged for that run.
	 */
	private int resultCode = -1;
	private int loadType;
	/** Rows parsed off the UI thread; onPostExecute puts them into items on the UI thread. */
	private final List<Detail> rows = new ArrayList<Detail>();
	/**
	 * Set for loadFirst as soon as a reply is non-empty, even if parsing then fails. In that case
	 * items is cleared and gets only the rows parsed before the failure.
	 */
	private boolean clearFirst = false;

	public FindNewsListTask(GjzFindActivity gjzfindactivity, int i, int j) {
		activity = gjzfindactivity;
		page = i;
		loadType = j;
	}

	@Override
	protected Void doInBackground(Void avoid[]) {
		String s = ApiUrls.findHomeReportListUrl;
		List list = new ArrayList();
		// Unlike the detail list, no user id is sent, and the meeting id comes from AppConfig
		// rather than from the activity.
		list.add(new BasicNameValuePair("meetid", AppConfig.findMeetId));
		list.add(new BasicNameValuePair("currentpage", String.valueOf(page)));
		list
				.add(new BasicNameValuePair("maxresult",
						String.valueOf(activity.pageSize)));
		DebugLog.debug((new StringBuilder(String.valueOf(s))).append("?")
				.append(list.toString()).toString());
		String s1 = CommonUtils.postForm(s, list);
		if (TextUtils.isEmpty(s1)) {
			resultCode = -1;
		} else {
			// For loadFirst the old items are cleared only after a non-empty response has
			// arrived, so a failed request keeps the current list.
			if (loadType == AppConfig.loadFirst) {
				clearFirst = true;
			}
			resultCode = 1;
			try {
				JSONObject jsonobject = new JSONObject(s1);
				// A missing "headreportlist" key throws before "reportlist" is read, so that reply
				// adds no rows and sets resultCode to -1.
				JSONArray jsonarray = jsonobject.getJSONArray("headreportlist");
				// Header pictures are only collected once
				if (jsonarray.length() > 0
						&& activity.offset == 0) {
					// Pull-to-refresh never resets offset, so the header pictures stay as they
					// were first loaded.
					activity.offset = 1;
					for (int k = 0; k < jsonarray.length(); k++) {
						JSONObject jsonobject2 = jsonarray.getJSONObject(k);
						// getString throws when either key is missing, which ends the loop with
						// only the earlier pictures added. offset is already 1, so the remaining
						// pictures are never fetched again.
						String newsImg = jsonobject2.getString("picurl");
						String newsId = jsonobject2.getString("pichtml");
						TextUtils.isEmpty(newsId);
						// listItems and recentItems stay index-aligned, holding each picture URL
						// and its pichtml at the same position.
						activity.listItems.add(newsImg);
						activity.recentItems.add(newsId);
					}
				}
				JSONArray jsonarray1 = jsonobject.getJSONArray("reportlist");
				if (jsonarray1.length() > 0) {
					for (int j = 0; j < jsonarray1.length(); j++) {
						JSONObject jsonobject1 = jsonarray1.getJSONObject(j);
						String id = jsonobject1.getString("id");
						String title = jsonobject1.getString("title");
						String headImage = jsonobject1.getString("headimage");
						String text = jsonobject1.getString("text");
						String fromSite = jsonobject1.getString("fromSite");
						String createTime = jsonobject1.getString("createTime");
						String watchnum = jsonobject1.getString("watchnum");
						String praisenum = jsonobject1.getString("praisenum");

						// Detail fields are reused: name holds the id, phone the title, email the
						// text, address the head image, website the source, industry the time,
						// remark the praise count and scale the views.
						activity.dataStore = new Detail();
						activity.dataStore.setName(id);
						activity.dataStore.setPhone(title);
						activity.dataStore.setEmail(text);
						activity.dataStore.setWebsite(fromSite);
						activity.dataStore.setIndustry(createTime);
						activity.dataStore.setAddress(headImage);
						activity.dataStore.setRemark(praisenum);
						activity.dataStore.setScale(watchnum);

						rows.add(activity.dataStore);
					}

				} else {
					// An empty page sets pageStep to 0, which onPostExecute turns into the no-more
					// state. Only a refresh sets it back to 1.
					activity.pageStep = 0;
				}
			} catch (JSONException jsonexception) {
				resultCode = -1;
				jsonexception.printStackTrace();
			}
		}
		return null;
	}

	@Override
	protected void onPostExecute(Void avoid) {
		super.onPostExecute(avoid);
		// The adapter's list changes only here on the UI thread, together with its notification.
		if (clearFirst) {
			activity.items.clear();
		}
		activity.items.addAll(rows);
		activity.findAdapter.notifyDataSetChanged();
		CommonUtils.dismissProgress();
		// loadFirst has no pull indicator to end, so only refresh and load-more completions are
		// signalled.
		if (loadType != AppConfig.loadFirst){
			if (loadType == AppConfig.loadRefresh) {
				activity.newsList.onRefreshComplete();
			} else {
				activity.newsList.onLoadMoreComplete();
			}
		}
		
		try {
			activity.listItems.size();
			if (1 == resultCode) {
				// The page counter advances only after a successful load-more. For example,
				// loading page 2 moves page from 1 to 2.
				if (activity.pageStep == 1) {
					activity.findAdapter.notifyDataSetChanged();
					if (loadType == AppConfig.loadMore) {
						GjzFindActivity gjzfindactivity = activity;
						gjzfindactivity.page = 1 + gjzfindactivity.page;
					}
				} else {
					// Load-more stays off until FindRefreshListener2 enables it again.
					activity.newsList.setCanLoadMore(false);
					activity.newsList.showNoMore();
					activity.findAdapter.notifyDataSetChanged();
				}
			}
			
			
		} catch (Exception exception) {
			// A failure while updating the list still ends the refresh or load-more indicator.
			if (loadType != AppConfig.loadFirst){
				if (loadType == AppConfig.loadRefresh) {
					activity.newsList.onRefreshComplete();
				} else {
					activity.newsList.onLoadMoreComplete();
				}
			}
		}
	}

	protected void onPreExecute() {
		// The loading indicator shows before the request runs. dismissProgress in onPostExecute
		// hides it whatever the outcome.
		CommonUtils.showLoading(activity);
		super.onPreExecute();
	}
}
