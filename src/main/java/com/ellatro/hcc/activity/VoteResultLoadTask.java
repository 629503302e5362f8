package com.ellatro.hcc.activity;

import android.os.AsyncTask;
import android.text.TextUtils;
import android.widget.Toast;

import com.ellatro.hcc.model.AppConfig;
import com.ellatro.hcc.model.PageBean;
import com.ellatro.hcc.util.ApiUrls;
import com.ellatro.hcc.util.CommonUtils;
import com.hdll.toutiao.R;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Loads the vote options for the activity's subject and vote and appends one PageBean per entry to
 * resultItems on the UI thread. result stays -1 if the reply is empty or cannot be parsed.
 */
class VoteResultLoadTask extends AsyncTask<Void, Void, Void> {
	private String response = "";
	private int result = -1;
	final VoteResultActivity activity;
	private int mode;
	/** Entries parsed off the UI thread; onPostExecute puts them into resultItems on the UI thread. */
	private final List<PageBean> entries = new ArrayList<PageBean>();

	public VoteResultLoadTask(VoteResultActivity activity, int mode) {
		this.activity = activity;
		this.mode = mode;
	}

	@Override
	protected Void doInBackground(Void... params) {
		String uri = ApiUrls.findVoteListBySubjectIdUrl;
		List<BasicNameValuePair> paramList = new ArrayList<BasicNameValuePair>();
		paramList.add(new BasicNameValuePair("meetid", AppConfig.currentMeetId));
		paramList.add(new BasicNameValuePair("userid", AppConfig.currentUserId));
		paramList.add(new BasicNameValuePair("subjectid", activity.subjectId));
		paramList.add(new BasicNameValuePair("voteid", activity.voteId));
		response = CommonUtils.postForm(uri, paramList);
		if (!TextUtils.isEmpty(response)) {
			try {
				JSONObject jo = new JSONObject(response);
				result = jo.getInt("result");
				if (result == 1) {
					// totalcount is stored in pageIndex and also copied into AppConfig.voteTotal
					// on every successful load.
					activity.pageIndex = jo.getInt("totalcount");
					AppConfig.voteTotal = activity.pageIndex;
					JSONObject subjectObj = jo.getJSONObject("subject");
					activity.subjectName = subjectObj.getString("title");
					JSONArray voteDataArray = jo.getJSONArray("votelist");
					for (int i = 0; i < voteDataArray.length(); i++) {
						JSONObject dataObj = voteDataArray.getJSONObject(i);
						PageBean voteBean = new PageBean();
						// PageBean fields are reused: count holds the vote id, total the meeting
						// id, page the subject id, and size the vote count.
						voteBean.setCount(dataObj.getInt("id"));
						voteBean.setTotal(dataObj.getInt("meetid"));
						voteBean.setPage(dataObj.getInt("subjectid"));
						voteBean.setLabel(dataObj.getString("votename"));
						voteBean.setSize(dataObj.getInt("count"));
						// Entries are only appended to resultItems and never cleared, so running
						// the task again adds each option a second time.
						entries.add(voteBean);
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

	@Override
	protected void onPostExecute(Void result2) {
		activity.hideLoading();
		// The adapter's list changes only here on the UI thread, together with its notification.
		activity.resultItems.addAll(entries);
		activity.adapter.notifyDataSetChanged();
		// A server result other than 1 or -1 shows no message. Loading and refresh are still
		// ended.
		if (result == 1) {
			activity.showTitle();
		} else if (result == -1) {
			Toast.makeText(activity, activity.getString(R.string.network_error_try_later), Toast.LENGTH_SHORT).show();
		}
		super.onPostExecute(result2);
		// This runs on every outcome, so pull-to-refresh always stops.
		activity.listView.stopRefresh();
	}

	@Override
	protected void onPreExecute() {
		activity.showLoading();
		super.onPreExecute();
	}

}
