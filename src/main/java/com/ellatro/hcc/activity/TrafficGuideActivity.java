/*
 * Shows an HTML string from the "linkurl" extra in a WebView, with zoom controls on and JavaScript
 * off, under a title from the "title" extra. The HTML is loaded as data, not fetched from an
 * address. A GuideWebViewClient is set after the load call.
 */
package com.ellatro.hcc.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.hdll.toutiao.R;

public class TrafficGuideActivity extends BaseActivity {
	
	private WebView guideWebView;
	private TextView titleText;
	private String htmlContent = "", title = "";

	private void initViews() {
		titleText = (TextView)findViewById(R.id.pub_topbar_title);
		// When the title extra is absent or empty, the layout's own title text stays.
		if(!TextUtils.isEmpty(title)){
			titleText.setText(title);
		}
        guideWebView = (WebView)findViewById(R.id.traffic_guide_wv);
        guideWebView.getSettings().setBuiltInZoomControls(true);
        guideWebView.getSettings().setJavaScriptEnabled(false);
        guideWebView.getSettings().setJavaScriptCanOpenWindowsAutomatically(false);
        if(!TextUtils.isEmpty(htmlContent)){
        	// With a null base URL the HTML loads against a blank origin, so relative links in it
        	// resolve to no site. If the extra is missing or empty, nothing is loaded and the view
        	// stays blank.
        	guideWebView.loadDataWithBaseURL(null, htmlContent, "text/html", "utf-8", null);
        }
        guideWebView.setWebViewClient(new GuideWebViewClient(this));
	}

	public void backEvent(View view) {
		finish();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.common_webview_layout);
		// The extras are read before initViews because it uses both fields.
		Intent intent = getIntent();
		htmlContent = intent.getStringExtra("linkurl");
		title = intent.getStringExtra("title");
		initViews();
	}
	
    @Override
    protected void onDestroy() {
    	super.onDestroy();
    }

}
