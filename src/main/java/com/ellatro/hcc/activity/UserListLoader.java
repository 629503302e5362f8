/*
 * Loads one page of the friend list for AddfriendActivity in the background. loadUsers posts the
 * meeting id, user id, type, page number and page size to the friend-list URL, then parses the
 * "userlist" array into UserBean objects in a private list. On the UI thread, onUsersLoaded
 * appends that list to the activity's friends when the result is 1, then refreshes the adapter and
 * the count label. The list view's load-more state is ended whatever the result. Each page needs a
 * new instance, since the list is set to null after use.
 */
package com.ellatro.hcc.activity;

import android.os.AsyncTask;
import android.text.TextUtils;

import com.ellatro.hcc.model.AppConfig;
import com.ellatro.hcc.model.UserBean;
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

class UserListLoader extends AsyncTask<Void, Void, Void> {
	
	private String response = "";
	
	private int page = 0;
	private int resultCode = -1;
	private String type = "";
	private ArrayList<UserBean> userList = new ArrayList<UserBean>();
	final AddfriendActivity activity;

	public UserListLoader(AddfriendActivity activity, int page, String type) {
		this.activity = activity;
		this.page = page;
		this.type = type;
	}

	/**
	 * in background
	 */
	protected Void loadUsers(Void... params) {
		String addFriendApiUrl = ApiUrls.friendListUrl;
		List<NameValuePair> params1 = new ArrayList<NameValuePair>();
		params1.add(new BasicNameValuePair("meetid", AppConfig.currentMeetId));
		params1.add(new BasicNameValuePair("userid", AppConfig.currentUserId));
		params1.add(new BasicNameValuePair("type", type + ""));
		params1.add(new BasicNameValuePair("currentpage", page + ""));
		params1.add(new BasicNameValuePair("maxresult", activity.pageSize + ""));
		DebugLog.error(addFriendApiUrl + params1.toString());
		// 提交参数，post表单
		response = CommonUtils.postForm(addFriendApiUrl, params1);
		// An empty response, including a failed post, sets resultCode to -1 and adds nothing.
		if (!TextUtils.isEmpty(response)) {
			try {
				JSONObject dataRead = new JSONObject(response);
				resultCode = dataRead.getInt("result");
				if (resultCode == 1) {
					JSONArray jsonArray = dataRead.getJSONArray("userlist");
					if(jsonArray.length() == 0) {
						// A page with no users turns off further load-more in the list view.
						activity.listView.setCanLoadMore(false);
					}
					// Any missing field throws and sets resultCode to -1, which discards the beans
					// parsed so far. For example, if the third entry lacks "position", two beans
					// are already in userList, but onUsersLoaded adds none of them.
					for (int i = 0; i < jsonArray.length(); i++) {
						JSONObject data = jsonArray.getJSONObject(i);
						String position = data.getString("position");
						String company = data.getString("companyname");
						UserBean userBean = new UserBean();
						// The bean fields take these values: id goes to name, username to code,
						// position to phone, company name to email, and the full head-image URL to
						// title.
						userBean.name = data.getString("id");
						userBean.code = data.getString("username");
						// A JSON null comes back from getString as the text "null", so it is
						// treated the same as an empty value and stored as "".
						if (!TextUtils.isEmpty(position)
								&& !"null".equals(position)) {
							userBean.phone = position;
						} else {
							userBean.phone = "";
						}
						if (!TextUtils.isEmpty(company)
								&& !"null".equals(company)) {
							userBean.email = company;
						} else {
							userBean.email = "";
						}
						userBean.title = "http://images.example/"
								+ data.getString("headimage");
						userList.add(userBean);
					}
				}
			} catch (JSONException e) {
				resultCode = -1;
				e.printStackTrace();
			}
		} else {
			resultCode = - 1;
		}
		return null;
	}
	
	protected void onUsersLoaded(Void value) {
		switch(resultCode) {
		case 1:
				// The parsed beans are copied into the activity's list before the private list is
				// cleared and dropped.
				activity.friends.addAll(userList);
				userList.clear();
				userList = null;
				activity.adapter.notifyDataSetChanged();
				activity.guestCountView.setText(activity.friends.size() + "");
			break;
			default:
				break;
		}
		// This runs for every result, so the list view leaves its loading state even after a
		// failure.
		activity.listView.onLoadMoreComplete();
		super.onPostExecute(value);
	}

	@Override
	protected Void doInBackground(Void... params) {
		return loadUsers(params);
	}
	
	protected void onPostExecute(Void result) {
		onUsersLoaded(result);
	}
}
