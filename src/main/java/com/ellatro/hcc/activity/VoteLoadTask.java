package com.ellatro.hcc.activity;

import android.os.AsyncTask;
import android.text.TextUtils;
import android.widget.Toast;

import com.ellatro.hcc.model.AppConfig;
import com.ellatro.hcc.model.PageBean;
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
 * Loads the vote subject and its options, then refreshes the list on the UI thread.
 */
class VoteLoadTask extends AsyncTask<Void, Void, Void> {
	final VoteActivity activity;
	/** 服务器返回信息 */
	private String response = "";
	/** 服务器返回的提交结果 */
	private int result = -1;
	/** Options parsed off the UI thread; showVoteList puts them into voteItems on the UI thread. */
	private final List<PageBean> options = new ArrayList<PageBean>();

	VoteLoadTask(VoteActivity activity) {
		this.activity = activity;
	}

	protected Void loadVoteList(Void... params) {
		final String submitUrl = ApiUrls.findVoteListBySubjectIdUrl;

		List<NameValuePair> param = new ArrayList<NameValuePair>();

		param.add(new BasicNameValuePair("meetid", AppConfig.meetId));
		param.add(new BasicNameValuePair("userid", AppConfig.userId));
		param.add(new BasicNameValuePair("subjectid", activity.subjectId));
		DebugLog.debug(submitUrl + "?" + param.toString());
		response = CommonUtils.postForm(submitUrl, param);
		if (!TextUtils.isEmpty(response)) {
			try {
				JSONObject jsonObject = new JSONObject(response);
				result = jsonObject.getInt("result");
				// Any server code other than 1 becomes 0, so -1 only means no reply, bad JSON or a
				// missing key.
				if (result == 1) {
					JSONObject subject = jsonObject.getJSONObject("subject");
					activity.subjectName = subject.getString("title");

					JSONArray jsonArray = jsonObject.getJSONArray("votelist");
					for (int i = 0; i < jsonArray.length(); i++) {
						JSONObject myObject = jsonArray.getJSONObject(i);
						PageBean pageBean = new PageBean();
						pageBean.setId(myObject.getInt("id"));
						pageBean.setMeetId(myObject.getInt("meetid"));
						pageBean.setSubjectId(myObject.getInt("subjectid"));
						pageBean.setVoteName(myObject.getString("votename"));
						pageBean.setCount(myObject.getInt("count"));

						// Options are appended and voteItems is never cleared. A parse error
						// partway keeps the options parsed before it.
						options.add(pageBean);

					}
				} else {
					result = 0;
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
	 * Adds the parsed options and refreshes the adapter. Code 1 then shows the subject title, 0
	 * shows the no-vote message, and -1 shows the network error.
	 */
	protected void showVoteList(Void unused) {
		activity.hideProgress();
		// The adapter's list changes only here on the UI thread, together with its notification.
		activity.voteItems.addAll(options);
		activity.adapter.notifyDataSetChanged();

		if (result == 1) {
			activity.showTitle();
		} else if (result == 0) {
			Toast.makeText(activity, activity.getString(R.string.tem_vote),
					Toast.LENGTH_SHORT).show();
		} else {
			Toast.makeText(activity,
					activity.getString(R.string.network_error_try_later),
					Toast.LENGTH_SHORT).show();
		}
		super.onPostExecute(unused);
	}

	@Override
	protected Void doInBackground(Void... params) {
		return loadVoteList(params);
	}

	@Override
	protected void onPostExecute(Void result) {
		showVoteList(result);
	}

	@Override
	protected void onPreExecute() {
		activity.showLoading();
		super.onPreExecute();
	}
}
