/*
 * Submits the user's chosen vote option and moves on to the results screen. onPreExecute shows the
 * activity's loading indicator, submitVote posts the meeting, user, subject and option ids and
 * stores the reply's code, and showSubmitResult hides the indicator and branches on that code.
 */
package com.ellatro.hcc.activity;

import android.content.Intent;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.ellatro.hcc.model.AppConfig;
import com.ellatro.hcc.util.ApiUrls;
import com.ellatro.hcc.util.CommonUtils;
import com.ellatro.hcc.util.DebugLog;
import com.ellatro.hcc.util.ToastUtil;
import com.hdll.toutiao.R;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

class VoteSubmitTask extends AsyncTask<Void, Void, Void> {
	final VoteActivity activity;
	/** 服务器返回信息 */
	private String response = "";
	/** 服务器返回的提交结果 */
	private int result = -1;
	/** 投票项ID */
	private int voteId;

	public VoteSubmitTask(VoteActivity activity, int id) {
		this.activity = activity;
		voteId = id;
	}

	/**
	 * Runs on the background thread. result is the server code, or 0 when the reply is empty or
	 * unparsable, so that only the server's own -1 opens the results.
	 */
	protected Void submitVote(Void... params) {
		final String submitUrl = ApiUrls.submitVoteUrl;

		List<NameValuePair> param = new ArrayList<NameValuePair>();

		param.add(new BasicNameValuePair("meetid", AppConfig.meetId));
		param.add(new BasicNameValuePair("userid", AppConfig.userId));
		param.add(new BasicNameValuePair("subjectid", activity.subjectId));
		// voteId is the option id from the constructor; VoteItemClickListener passes the same
		// value that it stores in activity.subjectIndex.
		param.add(new BasicNameValuePair("voteid", voteId + ""));
		DebugLog.debug(submitUrl + "?" + param.toString());
		response = CommonUtils.postForm(submitUrl, param);
		if (!TextUtils.isEmpty(response)) {
			try {
				JSONObject jsonObject = new JSONObject(response);
				result = jsonObject.getInt("result");
			} catch (JSONException e) {
				result = 0;
				e.printStackTrace();
			}
		} else {
			result = 0;
		}
		return null;
	}

	protected void showSubmitResult(Void unused) {
		activity.hideProgress();
		// Codes 1 and -1 take the same path: a true boolean preference is saved under the user id
		// joined to the subject id (user "12" and subject "7" give the key "127"), then
		// VoteResultActivity opens with subjectid, voteid and meetid, and this activity closes.
		if (result == 1) {

			CommonUtils.putBooleanPref(
					activity,
					AppConfig.userId
							+ activity.subjectId,
					true);
			Intent intent = new Intent();

			intent.putExtra("subjectid", activity.subjectId);
			intent.putExtra("voteid", activity.subjectIndex + "");
			intent.putExtra("meetid", AppConfig.meetId + "");
			intent.setClass(activity, VoteResultActivity.class);
			activity.startActivity(intent);
			activity.finish();
		} else if (result == -1) {
			CommonUtils.putBooleanPref(
					activity,
					AppConfig.userId
							+ activity.subjectId,
					true);
			Intent intent = new Intent();

			intent.putExtra("subjectid", activity.subjectId);
			intent.putExtra("voteid", activity.subjectIndex + "");
			intent.putExtra("meetid", AppConfig.meetId + "");
			intent.setClass(activity, VoteResultActivity.class);
			activity.startActivity(intent);
			activity.finish();
		} else {
			// Any other code, including the 0 set for empty or unparsable replies, shows the
			// submit-failure message and leaves the activity open with its current selection.
			ToastUtil.showMessage(activity,
					activity.getString(R.string.tiwen_fail));
		}

		super.onPostExecute(unused);
	}

	@Override
	protected Void doInBackground(Void... params) {
		return submitVote(params);
	}

	@Override
	protected void onPostExecute(Void result) {
		showSubmitResult(result);
	}

	@Override
	protected void onPreExecute() {
		activity.showLoading();
		super.onPreExecute();
	}
}
