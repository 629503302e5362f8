/*
 * Mirrors the page load progress of the subject WebView onto a ProgressBar.
 */
package com.ellatro.hcc.fragment;

import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.ProgressBar;

class SubjectProgressChromeClient extends WebChromeClient {
	private final ProgressBar progressBar;
	final SubjectWebFragment outer;

		SubjectProgressChromeClient(SubjectWebFragment subjectWebFragment, ProgressBar paramProgressBar) {
			this.outer = subjectWebFragment;
			this.progressBar = paramProgressBar;
		}

		public void onProgressChanged(WebView view, int newProgress) {
			this.progressBar.setProgress(newProgress);
			// At 100 the bar hides; any lower value shows it again, so a new page load brings it
			// back.
			if (newProgress == 100)
				this.progressBar.setVisibility(android.view.View.GONE);
			else
				this.progressBar.setVisibility(android.view.View.VISIBLE);
		}
	}
