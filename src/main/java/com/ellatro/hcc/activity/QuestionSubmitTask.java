/*
 * Posts a text for the current user and meeting, aimed at the activity's otherId sent as "rid", to
 * the comment report endpoint, and reports the outcome. onPreExecute shows the loading dialog,
 * doInBackground sends four form fields and stores the server's result code, and onPostExecute
 * dismisses the dialog, then on code 1 shows the success toast and finishes the activity, and
 * otherwise shows the failure toast.
 */
package com.ellatro.hcc.activity;

import android.os.AsyncTask;
import android.text.TextUtils;
import android.widget.Toast;

import com.ellatro.hcc.model.AppConfig;
import com.ellatro.hcc.util.ApiUrls;
import com.ellatro.hcc.util.CommonUtils;
import com.hdll.toutiao.R;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

class QuestionSubmitTask extends AsyncTask<Void, Void, Void> {

	final FanKuiActivity activity;
	private int resultCode = -1;
	private String response = "";
	private String content;

	public QuestionSubmitTask(FanKuiActivity fankuiactivity, String content) {
		super();
		this.activity = fankuiactivity;
		this.content = content;
	}

	protected Void sendQuestion(Void... arg0) {
		String url = ApiUrls.commentReport2Url;
		List pairs = new ArrayList();
		BasicNameValuePair pair1 = new BasicNameValuePair("userid", AppConfig.currentUserId);
		BasicNameValuePair pair2 = new BasicNameValuePair("meetid", AppConfig.currentMeetId);
		// otherId is read from the activity here on the worker thread at send time, while content
		// was fixed when the task was built.
		BasicNameValuePair pair3 = new BasicNameValuePair("rid", activity.otherId);
		BasicNameValuePair pair4 = new BasicNameValuePair("content", content);
		pairs.add(pair1);
		pairs.add(pair2);
		pairs.add(pair3);
		pairs.add(pair4);
		response = CommonUtils.postForm(url, pairs);
		System.out.println("" + response);
		if (!TextUtils.isEmpty(response)) {
			try {
				JSONObject object = new JSONObject(response);
				// -1 marks an empty reply or JSON without an integer "result"; every value except
				// 1 ends in the failure toast.
				resultCode = object.getInt("result");
			} catch (JSONException e) {
				resultCode = -1;
				e.printStackTrace();
			}
		} else {
			resultCode = -1;
		}
		return null;
	}

	@Override
	protected Void doInBackground(Void... arg0) {
		return sendQuestion(arg0);
	}

	protected void handleResult(Void result) {
		activity.dismissLoadingDialog();
		switch (resultCode) {
		case 1:
			Toast.makeText(activity, activity.getResources().getString(R.string.tiwen_success), 0).show();
			activity.finish();
			break;
		default:
			Toast.makeText(activity, activity.getResources().getString(R.string.tiwen_fail), 0).show();
			break;
		}
		// This is the AsyncTask default, which does nothing.
		super.onPostExecute(result);
	}

	/** The system calls this to perform work in the UI thread and delivers the result from doInBackground() */
	@Override
	protected void onPostExecute(Void result) {
		handleResult(result);
	}

	@Override
	protected void onPreExecute() {
		activity.showLoadingDialog();
		super.onPreExecute();
	}

}
