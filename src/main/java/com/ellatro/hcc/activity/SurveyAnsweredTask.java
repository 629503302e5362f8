/*
 * Asks the server whether the current user has answered the activity's survey and, when the
 * reply's result is 1, saves the integer preference "Answered" as 1. No dialog or message is
 * shown, and any other code, an empty reply or unparseable JSON leaves the preference untouched.
 */
package com.ellatro.hcc.activity;

import android.os.AsyncTask;
import android.text.TextUtils;

import com.ellatro.hcc.model.AppConfig;
import com.ellatro.hcc.util.ApiUrls;
import com.ellatro.hcc.util.CommonUtils;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

public class SurveyAnsweredTask extends AsyncTask<Void, Void, Void> {

	final FeedbackQuestionnaireAcitivity activity;
	private String response = "";
	private int resultCode = -1;

	public SurveyAnsweredTask(FeedbackQuestionnaireAcitivity feedbackquestionnaireacitivity) {
		super();
		this.activity = feedbackquestionnaireacitivity;
	}

	protected Void checkSurveyAnswered(Void... arg0) {
		String url = ApiUrls.getSurveyInfoUrl;
		List pairs = new ArrayList();
		// The survey is identified by the activity's feedbackId, read on the worker thread when
		// the request is built.
		BasicNameValuePair pair1 = new BasicNameValuePair("surveyid", activity.feedbackId);
		BasicNameValuePair pair2 = new BasicNameValuePair("userid", AppConfig.currentUserId);
		pairs.add(pair1);
		pairs.add(pair2);
		response = CommonUtils.postForm(url, pairs);
		if (!TextUtils.isEmpty(response)) {
			try {
				JSONObject object = new JSONObject(response);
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
		return checkSurveyAnswered(arg0);
	}

	protected void handleResult(Void result) {
		super.onPostExecute(result);
		switch (resultCode) {
		case 1:
			// Only code 1 writes; this task never writes any other value, so an earlier 1 stays
			// after a later failure.
			CommonUtils.putIntPref(activity, "Answered", 1);
			break;
		default:
			break;
		}
	}

	/** The system calls this to perform work in the UI thread and delivers the result from doInBackground() */
	@Override
	protected void onPostExecute(Void result) {
		handleResult(result);
	}

}
