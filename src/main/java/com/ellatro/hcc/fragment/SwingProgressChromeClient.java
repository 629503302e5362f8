/*
 * Mirrors the page load progress of the swing WebView onto its ProgressBar.
 */
package com.ellatro.hcc.fragment;

import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.ProgressBar;

class SwingProgressChromeClient extends WebChromeClient {
	private final ProgressBar progressBar;
	final SwingWebFragment outer;

		SwingProgressChromeClient(SwingWebFragment swingWebFragment, ProgressBar paramProgressBar) {
			this.outer = swingWebFragment;
			this.progressBar = paramProgressBar;
		}

		public void onProgressChanged(WebView view, int newProgress) {
			this.progressBar.setProgress(newProgress);
			// At 100 the bar hides; any lower value shows it again when a new page starts loading.
			if (newProgress == 100)
				this.progressBar.setVisibility(android.view.View.GONE);
			else
				this.progressBar.setVisibility(android.view.View.VISIBLE);
		}
	}
