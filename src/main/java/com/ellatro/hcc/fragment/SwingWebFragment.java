package com.ellatro.hcc.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;

import com.ellatro.hcc.activity.MainActivity;
import com.ellatro.hcc.model.AppConfig;
import com.hdll.toutiao.R;

/**
 * Shows the swing page in a WebView. The user and meeting codes are passed in the query string.
 */
@SuppressLint("ValidFragment")
public class SwingWebFragment extends BaseFragment {
	
	private WebView webView;
	public SwingWebFragment() {
		
	}

	

	@Override
	public View createView(LayoutInflater inflater) {
		rootView = inflater.inflate(R.layout.activity_web, null);
		// The layout's own top bar is hidden, so navigation comes from MainActivity's bar.
		rootView.findViewById(R.id.pub_topbar1).setVisibility(android.view.View.GONE);
		MainActivity.hideCommonRightButton();
		MainActivity.hideTabBar();
		// Whether the back button shows follows AppConfig.backButtonShown.
		if (AppConfig.backButtonShown) {
			MainActivity.showNavBackButton();
		} else {
			MainActivity.hideNavBackButton();
		}
		ProgressBar progressBar = (ProgressBar) rootView.findViewById(R.id.progressBar1);
        webView = (WebView) rootView.findViewById(R.id.main_web);
        
        // set custom WebChromeClient to update progress information
        webView.setWebChromeClient(new SwingProgressChromeClient(this, progressBar));
        // set custom WebViewClient to show content in current WebView
        webView.setWebViewClient(new SwingWebViewClient(this));
		
     // Enabling JavaScript for the WebView
        webView.getSettings().setJavaScriptEnabled(true);
        // muserid comes from AppConfig.currentUserId and meetid from currentMeetId, the same meetid the
        // list tasks post.
        webView.loadUrl("http://meeting.example/wechat/swing.html?muserid=" + AppConfig.currentUserId + "&meetid=" + AppConfig.currentMeetId);
        return rootView;
	}



	/* (non-Javadoc)
	 * @see com.ellatro.hcc.fragment.BaseFragment#initData(android.os.Bundle)
	 */
	@Override
	public void initData(Bundle savedInstanceState) {

	}

}
