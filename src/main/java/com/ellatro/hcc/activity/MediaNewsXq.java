/*
 * Shows a media news item passed as a serializable MediaItem2 under the "data" extra: onCreate
 * sets the top bar title, finds the web view and starts a WebPageLoader with this activity.
 */
package com.ellatro.hcc.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.ellatro.hcc.model.MediaItem2;
import com.hdll.toutiao.R;

public class MediaNewsXq extends Activity {

	MediaItem2 mediaItem;
	String newsTitle;
	WebPageLoader loadTask;
	WebView contentWebView;

	private void initWebView() {
		contentWebView = (WebView) findViewById(R.id.partner_content_wv);
	}

	public void setupTopbar() {
		TextView title = (TextView) findViewById(R.id.pub_topbar_title);
		title.setText(getString(R.string.media_news));
	}

	public void backEvent(View view) {
		finish();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.medianews_webview);
		Intent intent = getIntent();
		mediaItem = (MediaItem2) intent.getSerializableExtra("data");
		setupTopbar();
		initWebView();
		// Cancels any loader still held in this field before a new one is made and run.
		if (loadTask != null)
			loadTask.cancel(true);
		loadTask =  new WebPageLoader(this);
		loadTask.execute();
	}

}
