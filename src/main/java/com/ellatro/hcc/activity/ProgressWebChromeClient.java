/*
 * Forwards the load progress of a WebView in WebActivity to the ProgressBar given at construction;
 * the bar belongs to the caller, and only its progress and visibility change here.
 */
package com.ellatro.hcc.activity;

import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.ProgressBar;

/**
 * Mirrors page-load progress in the bar and hides the bar once progress reaches 100.
 */
class ProgressWebChromeClient extends WebChromeClient {
	private final ProgressBar progressBar;
	final WebActivity activity;

	ProgressWebChromeClient(WebActivity activity, ProgressBar progressBar) {
		this.activity = activity;
		this.progressBar = progressBar;
	}

	@Override
	public void onProgressChanged(WebView view, int newProgress) {
		// Progress is stored before the visibility check, so an update of 100 fills the bar and
		// then hides it.
		progressBar.setProgress(newProgress);
		// Any value below 100 makes the bar visible again, for example when a new page starts
		// loading.
		if (newProgress == 100) {
			progressBar.setVisibility(View.GONE);
		} else {
			progressBar.setVisibility(View.VISIBLE);
		}
	}

}
