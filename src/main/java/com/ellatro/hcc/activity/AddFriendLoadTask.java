/*
 * Loads the current user's friend list for the meeting in the background and fills
 * AddfriendActivity's list with it. onPreExecute shows a loading indicator. doInBackground hands
 * off to fetchFriends, which posts meetid and userid, parses the reply into UserBean rows held by
 * this task and records the reply's result code. onPostExecute hands off to onResult, which
 * dismisses the indicator and acts on that code. Rows reach the activity only when the code is 1,
 * so a JSON error partway through discards rows already parsed.
 */
package com.ellatro.hcc.activity;

import android.os.AsyncTask;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.ellatro.hcc.model.AppConfig;
import com.ellatro.hcc.model.UserBean;
import com.ellatro.hcc.util.ApiUrls;
import com.ellatro.hcc.util.CommonUtils;
import com.ellatro.hcc.util.DebugLog;
import com.hdll.toutiao.R;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 获取好友列表的异步任务
 * 
 */
class AddFriendLoadTask extends AsyncTask<Void, Void, Void> {
	private int mode;
	private String keyword;
	private ArrayList<UserBean> friends;
	private String response = "";
	/**
	 * Stays -1 for an empty reply or a JSON error. Otherwise it holds the server's result, where 1
	 * fills the list and 0 shows the empty view.
	 */
	private int result = -1;
	final AddfriendActivity activity;

	public AddFriendLoadTask(final AddfriendActivity activity, int mode, String keyword) {
		friends = new ArrayList<UserBean>();
		this.activity = activity;
		this.mode = mode;
		this.keyword = keyword;
	}

	protected Void fetchFriends(Void... params) {
		// 好友列表
		final String uri = ApiUrls.friendListUrl;
		final List<NameValuePair> parameters = new ArrayList<NameValuePair>();
		parameters.add(new BasicNameValuePair("meetid", AppConfig.currentMeetId));
		parameters.add(new BasicNameValuePair("userid", AppConfig.currentUserId));
		response = CommonUtils.postForm(uri, parameters);

		DebugLog.error(uri + parameters.toString());

		if (!TextUtils.isEmpty(response)) {

			try {
				JSONObject jsonObject = new JSONObject(response);

				// A missing result key throws JSONException, which sets result to -1 below.
				result = jsonObject.getInt("result");
				if (result == 1) {
					JSONArray jsonArray = jsonObject.getJSONArray("userlist");

					for (int i = 0; i < jsonArray.length(); i++) {

						JSONObject item = jsonArray.getJSONObject(i);
						UserBean model = new UserBean();
						// UserBean fields carry other data here: name holds the id, code the user
						// name, title the avatar URL, email the company and phone the position.
						model.name = item.getString("id");
						try {
							model.code = item.getString("username");
						} catch (Exception e) {
							continue;
						}
						// A username that reads as the literal text "null" also drops the row;
						// company and position get the same check below but become empty strings
						// instead.
						if (model.code.equals("null")) {
							continue;
						}
						model.code = item.getString("username");
						model.title = "http://pic.newsapp.example/" + item.getString("headimage");
						try {
							model.email = item.getString("companyname");
						} catch (Exception e) {
							model.email = "";
						}
						if (model.email.equals("null")) {
							model.email = "";
						}
						try {
							model.phone = item.getString("position");
						} catch (Exception e) {
							model.phone = "";
						}
						if (model.phone.equals("null")) {
							model.phone = "";
						}
						friends.add(model);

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

	protected void onResult(Void result) {
		CommonUtils.dismissProgress();
		if (this.result == 1) {
			// Copies the parsed rows into the adapter's list on the UI thread, then releases this
			// task's list; the counter shows the new size, e.g. 12 rows gives "12".
			activity.friends.clear();
			activity.friends.addAll(friends);
			friends.clear();
			friends = null;
			activity.adapter.notifyDataSetChanged();
			activity.listView.onLoadMoreComplete();
			activity.guestCountView.setText(activity.friends.size()+"");
		} else if (this.result == 0) {
			activity.emptyView.setVisibility(View.VISIBLE);
			activity.emptyView.setBackgroundResource(R.drawable.no_content_img);
		} else if (this.result == -1) {
			Toast.makeText(activity.appContext,
					activity.getString(R.string.network_error_try_later),
					Toast.LENGTH_SHORT).show();
		}
		super.onPostExecute(result);
	}

	@Override
	protected Void doInBackground(Void... params) {
		return fetchFriends(params);
	}

	@Override
	protected void onPostExecute(Void result) {
		onResult(result);
	}

	@Override
	protected void onPreExecute() {
		CommonUtils.showLoading(activity.appContext);
		super.onPreExecute();
	}
}
