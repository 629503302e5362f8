/*
 * Loads the vote subjects of the current meeting from findVoteByMeetIdUrl and hands them to
 * VoteListFragment. The background step parses into a private list, and the UI step appends that
 * list to outer.votes and refreshes the adapter, or shows a network error toast. The loading
 * indicator opened in onPreExecute is dismissed when the result is shown.
 */
package com.ellatro.hcc.fragment;

import android.os.AsyncTask;
import android.text.TextUtils;
import android.widget.Toast;

import com.hdll.toutiao.R;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.ellatro.hcc.model.AppConfig;
import com.ellatro.hcc.model.PageBean;
import com.ellatro.hcc.util.ApiUrls;
import com.ellatro.hcc.util.CommonUtils;

class VoteListTask extends AsyncTask<Void, Void, Void> {
	private String response = "";
	private int result = -1;
	/**
	 * Written only on the background thread and read only after it ends, in showVotes.
	 */
	private final List<PageBean> fetched = new ArrayList<PageBean>();
	final VoteListFragment outer;

	VoteListTask(VoteListFragment voteListFragment) {
		this.outer = voteListFragment;
	}

	/**
	 * Background step. It posts meetid from AppConfig.currentMeetId. On result 1 it appends one
	 * PageBean per list entry, built from that entry's nested "subject" object.
	 */
	protected Void fetchVoteList(Void[] paramArrayOfVoid) {
		String url = ApiUrls.findVoteByMeetIdUrl;
		List params = new ArrayList();
		params.add(new BasicNameValuePair("meetid", AppConfig.currentMeetId));
		this.response = CommonUtils.postForm(url, params);
		if (!TextUtils.isEmpty(response)) {
			try {
				JSONObject json = new JSONObject(response);
				result = json.getInt("result");
				if (result == 1) {
					JSONArray array = json.getJSONArray("list");
					for(int i = 0; i < array.length(); i++) {
						JSONObject obj = array.getJSONObject(i);
						JSONObject obj1 = obj.getJSONObject("subject");
						PageBean o = new PageBean();
						// count carries the subject id and total the meetid; VoteItemClickListener
						// reads them back that way.
						o.setCount(obj1.getInt("id"));
						o.setTotal(obj1.getInt("meetid"));
						o.setLabel(obj1.getString("title"));
						// Entries are collected here and appended to votes on the UI thread
						// only when the whole list parses.
						fetched.add(o);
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

	protected void showVotes(Void paramVoid) {
		CommonUtils.dismissProgress();
		// Entries are appended rather than replacing earlier ones, so votes grows with every
		// successful run.
		if (result == 1) {
			this.outer.votes.addAll(fetched);
			this.outer.adapter.notifyDataSetChanged();
		} else if (result == -1) {
			Toast.makeText(this.outer.getActivity(),
								this.outer
										.getString(R.string.network_error_try_later), 0)
								.show();
		}
		super.onPostExecute(paramVoid);
	}

	protected Void doInBackground(Void... params) {
		return fetchVoteList(params);
	}

	protected void onPostExecute(Void paramVoid) {
		showVotes(paramVoid);
	}

	protected void onPreExecute() {
		CommonUtils.showLoading(this.outer.getActivity());
		super.onPreExecute();
	}
}
