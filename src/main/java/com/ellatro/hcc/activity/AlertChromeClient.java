/*
 * Replaces the WebView's JavaScript alert with a native dialog that shows the alert text under an
 * empty title with one OK button and cannot be dismissed by Back.
 */
package com.ellatro.hcc.activity;

import android.app.AlertDialog;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.hdll.toutiao.R;

final class AlertChromeClient extends WebChromeClient {

	final FeedbackQuestionnaireAcitivity activity;

	AlertChromeClient(FeedbackQuestionnaireAcitivity feedbackquestionnaireacitivity) {
		super();
		this.activity = feedbackquestionnaireacitivity;
	}

	@Override
	public boolean onJsAlert(WebView view, String url, String message, final JsResult result) {
		AlertDialog.Builder b = new AlertDialog.Builder(view.getContext());
		b.setTitle("").setMessage(message).setPositiveButton(activity.getString(R.string.ok), null);
		b.setOnKeyListener(new BlockBackKeyListener(this));
		// 禁止响应按back键的事件
		b.setCancelable(false);
		b.create().show();
		// The script is released at once, before the user taps OK, and returning true keeps the
		// WebView from showing its own dialog.
		result.confirm();
		return true;
	}
}
