/*
 * Searches users by the activity's keyword and appends the matches to its friend list.
 * onPreExecute shows a shared progress indicator, doInBackground sends a GET with user id,
 * keyword, page and a maxresult of 1000 and parses "userlist" into UserBean objects, and
 * onPostExecute either merges them into the adapter or shows the empty view or an error toast. The
 * keyboard is hidden after each search.
 */
package com.ellatro.hcc.activity;

import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.ellatro.hcc.model.AppConfig;
import com.ellatro.hcc.model.UserBean;
import com.ellatro.hcc.util.ApiUrls;
import com.ellatro.hcc.util.BundleHttpUtil;
import com.ellatro.hcc.util.CommonUtils;
import com.ellatro.hcc.util.DebugLog;
import com.hdll.toutiao.R;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class UserSearchTask extends AsyncTask<Void, Void, Void> {

	final AddfriendActivity activity;
	private String response = "";
	// 1标识查询成功。0标识没有数据，
	private int resultCode = -1;
	private int pageSize = 0;
	private String requestUrl = "";
	private int page;
	/**
	 * Filled only on the worker thread and handed over in onPostExecute, so the adapter's list is
	 * changed only on the UI thread.
	 */
	private final List<UserBean> found = new ArrayList<UserBean>();

	public UserSearchTask(AddfriendActivity addfriendactivity, int page, int pageSize) {
		super();
		this.activity = addfriendactivity;
		this.page = page;
		this.pageSize = pageSize;
	}

	protected Void searchUsers(Void... arg0) {
		Bundle param = new Bundle();
		requestUrl = ApiUrls.findFriendListUrl;
		param.putString("userid", AppConfig.currentUserId);
		param.putString("keyword", activity.searchKey);
		param.putString("currentpage", String.valueOf(page));
		param.putString("maxresult", "1000");
		DebugLog.error(requestUrl + param.toString());
		try {
			response = BundleHttpUtil.request(requestUrl, "GET", param);
			if (!TextUtils.isEmpty(response)) {
				try {
					JSONObject object = new JSONObject(response);
					resultCode = object.getInt("result");
					if (resultCode == 1) {

						JSONArray array = object.getJSONArray("userlist");

						for (int i = 0; i < array.length(); i++) {
							JSONObject json = array.getJSONObject(i);
							UserBean friend = new UserBean();
							// Fields go under other names: id into name, username into code,
							// position into phone, companyname into email and the image address
							// into title.
							friend.name = json.getString("id");
							friend.code = json.getString("username");
							String position = json.getString("position");
							String companyName = json.getString("companyname");
							// An empty value or the text "null" becomes an empty string.
							if (TextUtils.isEmpty(position) || "null".equals(position))
								friend.phone = "";
							else
								friend.phone = position;
							if (TextUtils.isEmpty(companyName) || "null".equals(companyName))
								friend.email = "";
							else
								friend.email = companyName;
							// headimage is treated as a path and gets a fixed image host prefix.
							friend.title = "http://pic.imagehost.example/" + json.getString("headimage");
							found.add(friend);
						}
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

	@Override
	protected Void doInBackground(Void... arg0) {
		return searchUsers(arg0);
	}

	protected void handleSearchResult(Void result) {
		CommonUtils.dismissProgress();
		switch (resultCode) {
		case 1:
			// The users join the adapter's list here on the UI thread, with the notification.
			activity.friends.addAll(found);
			activity.adapter.notifyDataSetChanged();
			activity.listView.onLoadMoreComplete();
			// Load more is switched off after any successful search, so the list stops asking for
			// further pages.
			activity.listView.setCanLoadMore(false);
			break;
		case 0:
			activity.emptyView.setVisibility(View.VISIBLE);
			activity.emptyView.setBackgroundResource(R.drawable.no_content_img);
			break;
		default:
			Toast.makeText(activity.context, activity.getString(R.string.network_error_try_later), 0).show();

			break;
		}
		CommonUtils.hideKeyboard(activity.context, activity.searchEdit);
		super.onPostExecute(result);
	}

	@Override
	protected void onPreExecute() {
		CommonUtils.showLoading(activity.context);
		super.onPreExecute();
	}

	/** The system calls this to perform work in the UI thread and delivers the result from doInBackground() */
	@Override
	protected void onPostExecute(Void result) {
		handleSearchResult(result);
	}

}
