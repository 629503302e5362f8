/*
 * Fetches news report pages for GjzFindDetailActivity's meeting. doInBackground posts meetid,
 * userid, the page number and the page size, parses "reportlist" into Detail rows, and sets
 * activity.count to 1 or 0. onPostExecute merges the rows into pageItems and ends the refresh or
 * load-more indicator. It then either advances activity.page or turns load-more off. The refresh
 * and load-more listeners create and start the task and keep it in activity.loadTask.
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
 * Loads one page of news for activity.meetId and also sends the user id. loadType works as in the
 * find list task.
 */
class FindDetailListTask extends AsyncTask<Void, Void, Void> {
	final GjzFindDetailActivity activity;
	private int page;
	/**
	 * Becomes 1 once a non-empty reply arrives and -1 for no reply or a parse failure. Only 1 lets
	 * onPostExecute change the page or the load-more state.
	 */
	private int resultCode = -1;
	private int loadType;
	/** Rows parsed off the UI thread; onPostExecute puts them into pageItems on the UI thread. */
	private List rows = new ArrayList();
	/**
	 * Set for loadFirst as soon as a reply is non-empty, even if parsing then fails. In that case
	 * pageItems is cleared and gets only the rows parsed before the failure.
	 */
	private boolean clearFirst = false;

	public FindDetailListTask(GjzFindDetailActivity gjzfinddetailactivity,
			int i, int j) {
		activity = gjzfinddetailactivity;
		// The page number to request. The activity's own page changes only in onPostExecute.
		page = i;
		loadType = j;
	}

	@Override
	protected Void doInBackground(Void avoid[]) {
		String s = ApiUrls.findHomeReportListUrl;
		List list = new ArrayList();
		list.add(new BasicNameValuePair("meetid", activity.meetId));
		list.add(new BasicNameValuePair("userid", AppConfig.currentUserId));
		list.add(new BasicNameValuePair("currentpage", String.valueOf(page)));
		list.add(new BasicNameValuePair("maxresult",
				String.valueOf(activity.pageLimit)));
		DebugLog.debug((new StringBuilder(String.valueOf(s))).append("?")
				.append(list.toString()).toString());
		String s1 = CommonUtils.postForm(s, list);
		if (TextUtils.isEmpty(s1)) {
			resultCode = -1;
		} else {
			// loadFirst replaces pageItems only after a non-empty response has arrived. Other
			// load types append to the list.
			if (loadType == AppConfig.loadFirst) {
				clearFirst = true;
			}
			resultCode = 1;
			try {
				JSONObject jsonobject = new JSONObject(s1);
				// A missing "reportlist" key throws before any row is added, so this reply adds
				// nothing and sets resultCode to -1.
				JSONArray jsonarray = jsonobject.getJSONArray("reportlist");
				if (jsonarray.length() > 0) {
					activity.count = 1;
					for (int j = 0; j < jsonarray.length(); j++) {
						JSONObject jsonobject1 = jsonarray.getJSONObject(j);
						String id = jsonobject1.getString("id");
						String title = jsonobject1.getString("title");
						String headImage = jsonobject1.getString("headimage");
						String text = jsonobject1.getString("text");
						String fromSite = jsonobject1.getString("fromSite");
						String createTime = jsonobject1.getString("createTime");
						String watchnum = jsonobject1.getString("watchnum");
						String praisenum = jsonobject1.getString("praisenum");

						// Detail fields are reused as in the find list: name is the id, phone the
						// title, email the text and address the head image.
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
					// An empty page sets count to 0, which makes onPostExecute turn off load-more
					// and show the end marker.
					activity.count = 0;
				}
			} catch (JSONException jsonexception) {
				// Rows added before a bad entry stay in rows and are still merged, but with -1
				// neither page nor load-more changes.
				resultCode = -1;
				jsonexception.printStackTrace();
			}
		}
		return null;
	}

	@Override
	protected void onPostExecute(Void avoid) {
		super.onPostExecute(avoid);
		// pageItems changes only here on the UI thread, together with its notification.
		if (clearFirst) {
			activity.pageItems.clear();
		}
		activity.pageItems.addAll(rows);
		activity.adapter.notifyDataSetChanged();
		CommonUtils.dismissProgress();
		// loadFirst has no pull indicator, so only refresh and load-more completions are signalled
		// here.
		if (loadType != AppConfig.loadFirst) {

			if (loadType == AppConfig.loadRefresh) {
				activity.items.onRefreshComplete();
			} else {
				activity.items.onLoadMoreComplete();
			}
		}

		try {
			// With resultCode -1 nothing below runs, so a failed load-more can be retried for the
			// same page.
			if (1 == resultCode) {
				// A count of 1 means more pages may follow. The page counter advances only after a
				// successful load-more.
				if (activity.count == 1) {
					activity.adapter.notifyDataSetChanged();
					if (loadType == AppConfig.loadMore) {
						GjzFindDetailActivity gjzfinddetailactivity = activity;
						// For example, a load-more that fetched page 2 while activity.page was 1
						// sets page to 2, the number the load-more listener asked for.
						gjzfinddetailactivity.page = 1 + gjzfinddetailactivity.page;
					}

				} else {
					// Load-more stays off until the refresh listener enables it again.
					activity.items.setCanLoadMore(false);
					activity.items.showNoMore();
					activity.adapter.notifyDataSetChanged();
				}
			}

		} catch (Exception exception) {
			// A failure while updating the list still ends the refresh or load-more indicator.
			if (loadType != AppConfig.loadFirst) {

				if (loadType == AppConfig.loadRefresh) {
					activity.items.onRefreshComplete();
				} else {
					activity.items.onLoadMoreComplete();
				}
			}
		}
	}

	protected void onPreExecute() {
		// The loading indicator appears on the UI thread before the request. dismissProgress in
		// onPostExecute hides it on every path.
		CommonUtils.showLoading(activity);
		super.onPreExecute();
	}
}
