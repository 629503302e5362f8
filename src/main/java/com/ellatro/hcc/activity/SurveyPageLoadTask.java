/*
 * Loads the questionnaire page for the activity's survey into its WebView. doInBackground sets the
 * activity's language code and posts survey, user and language to the questions endpoint. On a
 * non-empty reply, onPostExecute loads the same endpoint as a GET URL in the WebView and installs
 * the page and alert clients, and the loading dialog is dismissed in either case.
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

class SurveyPageLoadTask extends AsyncTask<Void, Void, Void> {
	final FeedbackQuestionnaireAcitivity activity;
	private String response = "";
	private int resultCode = -1;

	SurveyPageLoadTask(FeedbackQuestionnaireAcitivity feedbackquestionnaireacitivity) {
		super();
		this.activity = feedbackquestionnaireacitivity;
	}

	protected Void fetchSurveyPage(Void... arg0) {

		String url = ApiUrls.findQuestionsBySurveyIdUrl;

		// languageIndex 1 maps to lang 0 and every other index to lang 1; count is kept on the
		// activity so the URL built later matches the posted value.
		if (AppConfig.languageIndex == 1)
			activity.count = 0;
		else {
			activity.count = 1;
		}
		List pairs = new ArrayList();
		BasicNameValuePair pair1 = new BasicNameValuePair("surveyid", activity.feedbackId);
		BasicNameValuePair pair2 = new BasicNameValuePair("userid", AppConfig.currentUserId);
		BasicNameValuePair pair3 = new BasicNameValuePair("lang", String.valueOf(activity.count));
		pairs.add(pair1);
		pairs.add(pair2);
		pairs.add(pair3);
		response = CommonUtils.postForm(url, pairs);
		return null;
	}

	protected void showSurveyPage(Void result) {
		activity.dismissLoadingDialog();
		// The posted reply only gates the load and its body is never read; the WebView fetches the
		// page itself, and an empty reply leaves the WebView as it was.
		if (!TextUtils.isEmpty(response)) {
			StringBuilder urlBuilder = new StringBuilder();
			urlBuilder.append(ApiUrls.findQuestionsBySurveyIdUrl)
					.append("?").append("surveyid")
					.append("=").append(activity.feedbackId).append("&")
					.append("userid").append("=")
					.append(AppConfig.currentUserId)
					.append("&").append("lang")
					.append("=").append(activity.count);
			activity.webView.loadUrl(urlBuilder.toString());
			activity.webView.getSettings().setBlockNetworkImage(false);
			activity.webView.setWebViewClient(new FeedbackWebViewClient(activity));
			// webview的alert响应处理
			activity.webView.setWebChromeClient(new AlertChromeClient(activity));
		}
		super.onPostExecute(result);
	}

	@Override
	protected Void doInBackground(Void... arg0) {
		return fetchSurveyPage(arg0);
	}

	/** The system calls this to perform work in the UI thread and delivers the result from doInBackground() */
	@Override
	protected void onPostExecute(Void result) {
		showSurveyPage(result);
	}

	@Override
	protected void onPreExecute() {
		activity.showLoadingDialog();
		super.onPreExecute();
	}
}
