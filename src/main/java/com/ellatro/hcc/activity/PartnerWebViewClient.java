/*
 * Attached to the WebView of PartnersDetailActivity; it keeps a reference to that screen and
 * leaves every URL loading decision to the default WebViewClient.
 */
package com.ellatro.hcc.activity;

import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * WebViewClient of the partner page: links open inside the same WebView.
 */
class PartnerWebViewClient extends WebViewClient {
	final PartnersDetailActivity activity;

	PartnerWebViewClient(PartnersDetailActivity activity) {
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
