/*
 * Shows a survey page in a WebView and reports, on leaving, that the survey was answered. onCreate
 * reads the "id" extra, sets up the WebView with FeedbackWebViewClient and AlertChromeClient, and
 * starts SurveyPageLoadTask. Leaving by the on-screen back button or the back key starts
 * SurveyAnsweredTask, and onDestroy tears the WebView down.
 */
package com.ellatro.hcc.activity;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.TextView;

import com.hdll.toutiao.R;

public class FeedbackQuestionnaireAcitivity extends BaseActivity {

    WebView webView;
    String feedbackId;

    private String pageUrl = "";
    private SurveyPageLoadTask loadTask = null;
    private SurveyAnsweredTask exitTask = null;
    private String pendingText = "";
    int count = 0;
    
    @SuppressWarnings("deprecation")
	private void initViews() {
		TextView textViewTitle = (TextView) findViewById(R.id.pub_topbar_title);
		textViewTitle.setText(getString(R.string.FeedbackQuestion));

		// 获取webview控件
		webView = (WebView) findViewById(R.id.partner_content_wv);
		WebSettings webseting = webView.getSettings();

		webseting.setSavePassword(false);
	/*
	 * 阻止该WebView保存任何表单数据。注意这不会影响WebView已经保存的数据，也不会影响之后使用setSaveFormData()方法设为true的设置
	 */
		webseting.setSaveFormData(false);
		webView.getSettings().setBuiltInZoomControls(false);// 不显示放大缩小
		webseting.setSupportZoom(false);
		webView.getSettings().setJavaScriptEnabled(true);
		webView.getSettings().setUseWideViewPort(true);
		// Network images are not fetched, and page JavaScript may open windows without a user
		// gesture.
		webView.getSettings().setBlockNetworkImage(true);
		webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);

		webView.setWebViewClient(new FeedbackWebViewClient(this));
		webView.setWebChromeClient(new AlertChromeClient(this));
	}
	
	// 返回按钮点击事件
		public void backEvent(View v) {
			exitTask = new SurveyAnsweredTask(this);
			exitTask.execute();
			finish();
			
		}
		/**
		 * Handles every back key event, press and release alike, so the second event cancels the
		 * task started by the first and starts another; the event then goes on to the default
		 * handling, which closes the screen.
		 */
		@Override
		public boolean dispatchKeyEvent(KeyEvent event){
			if (event.getKeyCode() == KeyEvent.KEYCODE_BACK){
				if (exitTask != null){
					exitTask.cancel(true);
					exitTask = null;
				}
				exitTask = new SurveyAnsweredTask(this);
				exitTask.execute();
				
			}
			return super.dispatchKeyEvent(event);
		}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.feedback_layout);
		
        
        feedbackId = getIntent().getStringExtra("id");
        initViews();
        
        if (loadTask!=null){
			loadTask.cancel(true);
			loadTask = null;
			}
		 loadTask = new SurveyPageLoadTask(
				 this);
		 loadTask.execute();
		
	}
	@Override
	protected void onDestroy() {
		webView.removeAllViews();
		webView.destroy();
		webView.setVisibility(View.GONE);
		releaseResources();
		loadTask = null;
		super.onDestroy();
	}

}
