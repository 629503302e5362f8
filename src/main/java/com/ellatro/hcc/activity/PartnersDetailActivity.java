/*
 * Shows a partner page in a WebView and lets the user share it. onCreate reads the title, link
 * URL, "logo", "summary" and "shareflag" extras and shows the share icon only when the flag is
 * set. It then calls initViews, which loads the link or hides the content layout when there is
 * none. onShareAction maps a chosen item to a WeChat chat share, a WeChat timeline share or
 * shareNoop, which hands a bundle to ShareUtil.shareToQQ. Both share paths build on the same
 * title, summary, link and logo fields.
 */
package com.ellatro.hcc.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ellatro.hcc.model.ShareCallback;
import com.ellatro.hcc.util.CommonUtils;
import com.ellatro.hcc.view.ActionPopupWindow;
import com.hdll.toutiao.R;
import com.tencent.mm.sdk.openapi.BaseReq;
import com.tencent.mm.sdk.openapi.BaseResp;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.SendMessageToWX;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.mm.sdk.openapi.WXMediaMessage;
import com.tencent.mm.sdk.openapi.WXWebpageObject;

public class PartnersDetailActivity extends BaseActivity implements ShareCallback,
		IWXAPIEventHandler{

	public static String EXTRA_TITLE = "title";
	public static String EXTRA_LINK_URL = "linkurl";
	public static String EXTRA_SOURCE = "source";
	private TextView titleText;
	private WebView webView;
	private LinearLayout contentLayout;
	private String title;
	private String linkUrl;
	private String logo;
	private String summary; 
	/**
	 * Boxed Boolean set from the "shareflag" extra. False hides the share icon.
	 */
	private Boolean shareFlag = false;
	ActionPopupWindow shareDialog;
	ImageView searchImage;
	
	private void initViews() {
		titleText = (TextView) findViewById(R.id.pub_topbar_title);
		webView = (WebView) findViewById(R.id.partner_detail_wv);
		// Turns on JavaScript and automatic window opening for the loaded page, allows file access
		// and installs a plain WebChromeClient.
		WebSettings webSettings = this.webView.getSettings();
		webSettings.setBuiltInZoomControls(false);
		webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
		webSettings.setJavaScriptEnabled(true);
		webSettings.setAllowFileAccess(true);
		this.webView.setWebChromeClient(new WebChromeClient());
		contentLayout = (LinearLayout) findViewById(R.id.content_layout);
		// A null or empty link hides the content layout (8 is View.GONE) instead of loading
		// anything.
		if (!TextUtils.isEmpty(this.linkUrl)) {
			this.webView.loadUrl(this.linkUrl);
		} else {
			this.contentLayout.setVisibility(8);
		}
		this.webView.setWebViewClient(new PartnerWebViewClient(this));
		showTitle();
	}

	private void showTitle() {
		// A null title leaves the top bar text as the layout set it.
		if (this.title != null) {
			this.titleText.setText(this.title);
		}
	}

	@Override
	public void onShareAction(int index, int position, String content) {
		// Only index is read. 0 shares to a WeChat chat, 1 shares to the WeChat timeline and 2
		// goes through shareNoop. Any other index does nothing.
		switch (index) {
		case 0:
			this.shareToWeixin(1);
			break;
		case 1:
			this.shareToWeixin(2);
			break;
		case 2:
			this.shareNoop();
			break;
		}
	}

	public void backEvent(android.view.View arg1) {
		this.finish();
	}

	@Override
	public void shareToWeixin(int flags) {
		// The WeChat API object is created on the first share and kept. registerApp runs again on
		// every share.
		if (wxApi == null) {
			wxApi = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID",
					true);
		}
		wxApi.registerApp("YOUR_WX_APP_ID");
		WXWebpageObject webpage = new WXWebpageObject();
		webpage.webpageUrl = this.linkUrl;
		WXMediaMessage msg = new WXMediaMessage(webpage);
		msg.title = this.title;
		msg.description = this.summary;
		// The thumbnail is downloaded on a worker thread and scaled to 80x80 before it is
		// encoded into thumbData; the send follows on that thread. A logo that can't be had
		// leaves the share without a thumbnail.
		new Thread() {
			@Override
			public void run() {
				Bitmap bitmap = CommonUtils.downloadBitmap("http://images.example/"+logo);
				if (bitmap != null) {
					Bitmap thumbBmp = Bitmap.createScaledBitmap(bitmap, 80, 80, true);
					bitmap.recycle();
					msg.thumbData = CommonUtils.bitmapToBytes(thumbBmp, true);
				}

				SendMessageToWX.Req req = new SendMessageToWX.Req();
				// The transaction id is the current time in milliseconds.
				req.transaction = String.valueOf(System.currentTimeMillis());
				// Only flags 2 picks the timeline scene. 1 or any other value sends to a chat
				// session, so onShareAction's index 0 lands here.
				if (flags == 2) {
					req.scene = SendMessageToWX.Req.WXSceneTimeline;
				} else {
					req.scene = SendMessageToWX.Req.WXSceneSession;
				}
				req.message = msg;
				wxApi.sendReq(req);
			}
		}.start();
	}

	@Override
	public void shareNoop() {
		Bundle params = new Bundle();
		params.putString("targetUrl", this.linkUrl);
		params.putString("title", this.title);
		// The image URL uses the same host prefix and logo name as the WeChat thumbnail download.
		params.putString("imageUrl", "http://images.example/"+this.logo);
		try {
			params.putString("summary", this.summary);
		} catch (Exception e) {
		}
		params.putString("appName", this.getResources().getString(R.string.app_name));
		ShareUtil.shareToQQ(this, params, qqListener);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.partnerdetail_layout);
		Intent intent = getIntent();
		this.title = intent.getStringExtra(EXTRA_TITLE);
		this.linkUrl = intent.getStringExtra(EXTRA_LINK_URL);
		try {
			// "shareflag" defaults to false, so a caller that doesn't set it gets no share icon.
			this.shareFlag = intent.getBooleanExtra("shareflag",false);
		} catch (Exception e) {
		}
		try {
			this.logo = intent.getStringExtra("logo");
		} catch (Exception e) {
		}
		try {
			this.summary = intent.getStringExtra("summary");
		} catch (Exception e) {
		}
		searchImage = (ImageView) findViewById(R.id.img_ziliao_search);
		if (shareFlag){
			searchImage.setVisibility(View.VISIBLE);
		}else{
			searchImage.setVisibility(View.GONE);
		}
		searchImage.setOnClickListener(new PopupClickListener(this));
		// initViews runs after the extras are read, because it loads linkUrl and shows title.
		initViews();
	}

	@Override
	protected void onDestroy() {
	        super.onDestroy();
	        // Child views are removed from the WebView before it is destroyed with the screen.
	        webView.removeAllViews();
	        webView.destroy();
	    }

	@Override
	public void onPause() {
		super.onPause();
		// Pause here and resume in onResume are forwarded to the WebView, so its own processing
		// follows the screen's lifecycle.
		webView.onPause();
	}

	@Override
	public void onReq(BaseReq arg0) {
	}

	@Override
	public void onResp(BaseResp arg0) {
	}

	@Override
	public void onResume() {
		super.onResume();
		webView.onResume();
	}

}
