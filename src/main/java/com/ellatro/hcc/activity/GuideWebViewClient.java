/*
 * Attached to the WebView of TrafficGuideActivity; it keeps a reference to that screen and leaves
 * every URL loading decision to the default WebViewClient.
 */
package com.ellatro.hcc.activity;

import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * WebViewClient of the traffic guide page: links open inside the same WebView.
 */
class GuideWebViewClient extends WebViewClient {
	final TrafficGuideActivity activity;

	GuideWebViewClient(TrafficGuideActivity activity) {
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
