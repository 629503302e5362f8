/*
 * Loads a media item's content page into the WebView of MediaNewsXq. onPreExecute shows a loading
 * indicator. The background step only copies the item's content URL into the activity's newsTitle
 * field. onPostExecute, through onPageReady, sets a single-column layout and loads that URL.
 */
package com.ellatro.hcc.activity;

import android.os.AsyncTask;
import android.webkit.WebSettings;

import com.ellatro.hcc.util.CommonUtils;

class WebPageLoader extends AsyncTask<Void, Void, Void> {
	
	final MediaNewsXq activity;

	WebPageLoader(MediaNewsXq activity) {
		this.activity = activity;
	}

	/**
	 * in background
	 */
	protected Void loadWebContent(Void... params) {
		// newsTitle is written here off the UI thread and read in onPageReady, which AsyncTask
		// runs only after this step returns.
		activity.newsTitle = activity.mediaItem.getContentUrl();
		return null;
	}
		
	protected void onPageReady(Void value) {
		// The progress indicator is dismissed before loading starts; the WebView's settings and
		// loadUrl run on the UI thread.
		CommonUtils.dismissProgress();
		// A single-column layout is set before loadUrl, so the page is laid out that way from the
		// start.
		activity.contentWebView.getSettings().setLayoutAlgorithm(
				WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
		activity.contentWebView.loadUrl(activity.newsTitle);
		super.onPostExecute(value);
	}
	
	@Override
	protected void onPreExecute() {
		CommonUtils.showLoading(activity);
		super.onPreExecute();
	}

	@Override
	protected Void doInBackground(Void... params) {
		return loadWebContent(params);
	}
	
	protected void onPostExecute(Void result) {
		onPageReady(result);
	}
	
}
