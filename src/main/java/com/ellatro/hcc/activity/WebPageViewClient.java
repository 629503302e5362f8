package com.ellatro.hcc.activity;

import android.webkit.WebView;
import android.webkit.WebViewClient;

class WebPageViewClient extends WebViewClient {
	final WebActivity activity;

	WebPageViewClient(WebActivity activity) {
		this.activity = activity;
	}

	/**
	 * Keeps the default behaviour, so links load inside this WebView.
	 */
	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		return super.shouldOverrideUrlLoading(view, url);
	}

}
