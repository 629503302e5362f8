package com.ellatro.hcc.activity;

import android.os.AsyncTask;
import android.text.TextUtils;

import com.ellatro.hcc.model.AppConfig;
import com.ellatro.hcc.model.Detail;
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
 * 获取收藏新闻列表的异步任务
 * 
 */
class CollectNewsLoadTask extends AsyncTask<Void, Void, Void> {
	private int page;
	private int loadType;
	/**
	 * Stays -1 unless a non-empty response arrives and parses. onResult touches the adapter only
	 * when it is 1.
	 */
	private int status = -1;
	final GjzMyCollectNewsActivity activity;
	/** Rows parsed off the UI thread; onResult puts them into displayItems on the UI thread. */
	private final List<Detail> rows = new ArrayList<Detail>();
	private boolean clearFirst = false;

	public CollectNewsLoadTask(final GjzMyCollectNewsActivity activity, int page, int loadType) {
		this.activity = activity;
		this.page = page;
		this.loadType = loadType;
	}

	/**
	 * Runs on the worker thread through doInBackground. It posts the page number together with the
	 * activity's pageSize, then collects the parsed items for onResult.
	 */
	protected Void fetchPage(Void... params) {
		String uri = ApiUrls.findFavReportListUrl;
		List<NameValuePair> parameters = new ArrayList<NameValuePair>();
		parameters.add(new BasicNameValuePair("meetid", AppConfig.currentMeetId));
		parameters.add(new BasicNameValuePair("userid", AppConfig.currentUserId));
		parameters.add(new BasicNameValuePair("currentpage", String.valueOf(page)));
		parameters.add(new BasicNameValuePair("maxresult", String.valueOf(activity.pageSize)));
		DebugLog.debug(uri + "?" + parameters.toString());
		String response = CommonUtils.postForm(uri, parameters);

		if (!TextUtils.isEmpty(response)) {
			// The old list is cleared only after a non-empty response arrives, so an empty reply
			// leaves the current items on screen.
			if (loadType == AppConfig.loadFirst) {
				clearFirst = true;
			}
			// Success is set before parsing. A JSONException resets it to -1, but items added
			// before the failure are still shown.
			status = 1;
			try {
				JSONObject jsonObject = new JSONObject(response);
				JSONArray jsonArray = jsonObject.getJSONArray("favreportlist");
				// An empty favreportlist still counts as success. Setting resultCount to 0 makes
				// onResult turn off load more; a non-empty one sets it to 1 and keeps it on.
				if (jsonArray.length() > 0) {
					activity.resultCount = 1;
					for (int i = 0; i < jsonArray.length(); i++) {
						JSONObject sessionObject = jsonArray.getJSONObject(i);
						// 列表信息
						String id = sessionObject.getString("id");// key
						String title = sessionObject.getString("title");// 标题
						String imageUrl = sessionObject.getString("headimage");// 图片
						String category = sessionObject.getString("createtime");;

						String attendeeCount = sessionObject.getString("watchnum");
						String startTime = sessionObject.getString("praisenum");
						// Detail fields are filled by position, not by their names: id goes to
						// name, title to phone, createtime to industry, headimage to address,
						// praisenum to remark and watchnum to scale.
						activity.collectModel = new Detail();
						activity.collectModel.setName(id);// key
						activity.collectModel.setPhone(title);
						activity.collectModel.setEmail("");
						activity.collectModel.setWebsite("");
						activity.collectModel.setIndustry(category);
						activity.collectModel.setAddress(imageUrl);
						activity.collectModel.setRemark(startTime);
						activity.collectModel.setScale(attendeeCount);
						rows.add(activity.collectModel);
					}
				} else {
					activity.resultCount = 0;
				}
			} catch (JSONException e) {
				status = -1;
				e.printStackTrace();
			}
		} else {
			status = -1;
		}
		return null;
	}

	/**
	 * Runs on the UI thread. For any load other than loadFirst, the refresh or load-more state
	 * is ended first.
	 */
	protected void onResult(Void result) {
		super.onPostExecute(result);
		// The adapter's list changes only here on the UI thread, together with its notification.
		if (clearFirst) {
			activity.displayItems.clear();
		}
		activity.displayItems.addAll(rows);
		activity.adapter.notifyDataSetChanged();
		CommonUtils.dismissProgress();
		if (loadType != AppConfig.loadFirst) {
			if (loadType == AppConfig.loadRefresh) {
				activity.listView.onRefreshComplete();
			} else {
				activity.listView.onLoadMoreComplete();
			}
		}
		try {
			if (1 == status) {
				if (activity.resultCount == 1) {
					activity.adapter.notifyDataSetChanged();
					// Only a load-more (loadMore) advances currentPage, so the next load-more
					// asks for currentPage + 1.
					if (loadType == AppConfig.loadMore) {
						activity.currentPage++;
					}
				} else {
					activity.listView.setCanLoadMore(false);
					activity.listView.hideLoadMoreFooter();
					activity.adapter.notifyDataSetChanged();
				}
			}
		} catch (Exception e) {
			if (loadType != AppConfig.loadFirst) {
				if (loadType == AppConfig.loadRefresh) {
					activity.listView.onRefreshComplete();
				} else {
					activity.listView.onLoadMoreComplete();
				}
			}
		}
	}

	@Override
	protected Void doInBackground(Void... params) {
		return fetchPage(params);
	}

	@Override
	protected void onPostExecute(Void result) {
		onResult(result);
	}

	@Override
	protected void onPreExecute() {
		CommonUtils.showLoading(activity);
		super.onPreExecute();
	}
}
