/*
 * Opens the page named by the "url" extra in a WebView with JavaScript enabled, and shows the
 * "title" extra in the top bar. ProgressWebChromeClient receives the progress bar, and
 * WebPageViewClient is set as the WebViewClient; backEvent just finishes the activity.
 */
package com.ellatro.hcc.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.hdll.toutiao.R;

public class WebActivity extends Activity {
    private WebView webView;
    private TextView titleView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web);
        titleView = (TextView) findViewById(R.id.pub_topbar_title);
        Intent intent = getIntent();
        String url = intent.getStringExtra("url");
        String title = intent.getStringExtra("title");
        titleView.setText(title);
        ProgressBar progressBar = (ProgressBar) findViewById(R.id.progressBar1);
        webView = (WebView) findViewById(R.id.main_web);
        webView.setWebChromeClient(new ProgressWebChromeClient(this,
                progressBar));
        webView.setWebViewClient(new WebPageViewClient(this));
        webView.getSettings().setJavaScriptEnabled(true);
        // The page loads last, after both clients are set, so callbacks from the first load reach
        // them.
        webView.loadUrl(url);
    }

    public void backEvent(View v) {
        this.finish();
    }
}
