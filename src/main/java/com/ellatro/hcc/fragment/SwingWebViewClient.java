/*
 * Defers each URL to the default WebViewClient handling, keeping link navigation inside the swing
 * fragment's WebView.
 */
package com.ellatro.hcc.fragment;

import android.webkit.WebView;
import android.webkit.WebViewClient;

class SwingWebViewClient extends WebViewClient {
	final SwingWebFragment outer;

		SwingWebViewClient(SwingWebFragment swingWebFragment) {
			this.outer = swingWebFragment;
		}

		public boolean shouldOverrideUrlLoading(WebView paramWebView,
				String paramString) {
			return super.shouldOverrideUrlLoading(paramWebView, paramString);
		}
	}
