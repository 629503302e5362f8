/*
 * Shows one report in detail and offers praise, favourite, comment and share actions on it.
 * initViews reads the "newsid" extra, finds the views, sets this activity as click and editor
 * listener, and ends by calling loadDetail, which sends a GET to DetailLoadCallback. Praise,
 * favourite and sent comments each post rid and userid to their own URL, but only when
 * AppConfig.loggedIn is set; otherwise LoginActivity is opened. Sharing reads newsId, newsTitle,
 * newsContent and newsImage, so it uses whatever values those fields hold at the moment of the
 * click.
 */
package com.ellatro.hcc.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.inputmethod.EditorInfo;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.TextView.OnEditorActionListener;

import com.ellatro.hcc.model.AppConfig;
import com.ellatro.hcc.model.ContactInfo;
import com.ellatro.hcc.model.ShareCallback;
import com.ellatro.hcc.util.ApiUrls;
import com.ellatro.hcc.util.CommonUtils;
import com.ellatro.hcc.util.DebugLog;
import com.ellatro.hcc.util.ToastUtil;
import com.ellatro.hcc.view.ActionPopupWindow;
import com.ellatro.hcc.view.WebImageView;
import com.hdll.toutiao.R;
import com.tencent.mm.sdk.openapi.BaseReq;
import com.tencent.mm.sdk.openapi.BaseResp;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.SendMessageToWX;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.mm.sdk.openapi.WXMediaMessage;
import com.tencent.mm.sdk.openapi.WXWebpageObject;

import java.util.ArrayList;
import java.util.List;

public class GjzNewsDetailActivity extends BaseActivity implements OnClickListener, OnEditorActionListener, ShareCallback, IWXAPIEventHandler{
	private lib.app.helper.ActivityHelper activityHelper;
	private RelativeLayout bottomLayout,hotCommentLayout,shareLayout;
	private ImageView backImage,commentImage,shareImage;
	ImageView praiseImage,collectImage;
	TextView  titleText,authorText,timeText,praiseCountText,commentCountText;
	private TextView detailContentText,moreCommentText,shareText2;
	private WebImageView headImage;
	WebImageView backgroundImage;
	private LinearLayout commentLayout,aboutLayout;
	WebView contentWebView;
	private EditText commentInput;
	private ImageView weixinImage,friendImage,qqImage;
	/**
	 * Favourite state of this report from the detail reply: 0 not favourited.
	 */
	int favoriteStatus;
	int pageWidth;
	int pageHeight;
	ActionPopupWindow sharePopup;
	String newsTitle;
	String shareUrl;
	ContactInfo currentComment;
	/**
	 * The "" default is overwritten in initViews by getStringExtra, which can return null.
	 */
	String newsId = "";
	/**
	 * Raw list of ContactInfo objects; showHotComments inflates one row per entry.
	 */
	List hotComments = new ArrayList();
	/**
	 * HTML text of the report; both share paths strip the tags with Html.fromHtml before cutting a
	 * summary from it.
	 */
	String newsContent = "";
	/**
	 * Path appended to the image host to build the share thumbnail URL.
	 */
	String newsImage = "";
	/**
	 * Posts rid and userid to the praise URL; PraiseCallback handles the reply. onClick only calls
	 * this after the login check.
	 */
	public void praiseNews(String newsId){
		String url = ApiUrls.praiseReportUrl;
		com.loopj.android.http.RequestParams params = new com.loopj.android.http.RequestParams();
		params.put("rid", newsId);
		params.put("userid", AppConfig.userId);
		DebugLog.debug(url + "?" + params.toString());
		httpClient.post(url, params, new PraiseCallback(this));
		
	}
	/**
	 * Same request shape as praiseNews, sent to the favourite URL with CollectCallback handling
	 * the reply.
	 */
	public void collectNews(String newsId){
		String url = ApiUrls.favReportUrl;
		com.loopj.android.http.RequestParams params = new com.loopj.android.http.RequestParams();
		params.put("rid", newsId);
		params.put("userid", AppConfig.userId);
		DebugLog.debug(url + "?" + params.toString());
		httpClient.post(url, params, new CollectCallback(this));
	}
	
	@Override
	public void onShareAction(int type, int actionType, String parameter) {
		// Type 0 shares to a chat (1), type 1 to the timeline (2), type 2 goes to shareNoop; any
		// other type does nothing.
		switch (type) {
		case 0:
			shareToWeixin(1);
			break;
		case 1:
			shareToWeixin(2);
			break;
		case 2:
			shareNoop();
			break;
		}
		
	}
	@Override
	public void shareToWeixin(int shareType) {
		// The API object is made once and kept in wxApi, but registerApp runs again on every
		// share.
		if(wxApi == null){
			wxApi = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID", true);
		}
		wxApi.registerApp("YOUR_WX_APP_ID");
		WXWebpageObject webpage = new WXWebpageObject();
		// The shared page link is feedInfoCommentUrl with newsId appended.
		webpage.webpageUrl = ApiUrls.feedInfoCommentUrl + this.newsId;
		WXMediaMessage msg = new WXMediaMessage(webpage);
		msg.title = this.newsTitle;
		String description = Html.fromHtml(this.newsContent).toString();
		// The plain-text summary is at most 30 characters: a 45-character body keeps its first 30,
		// a 12-character body is kept whole.
		msg.description = description.length() > 30 ? description.substring(0,30) : description;
		String url = "http://images.example/" + this.newsImage;
		// The thumbnail download and the send run on a worker thread, off the main thread. A
		// picture that can't be had leaves the share without a thumbnail.
		new Thread() {
			@Override
			public void run() {
				Bitmap bmp = CommonUtils.downloadBitmap(url);
				if (bmp != null) {
					// Only the 80x80 scaled copy is sent, so the full download is recycled once
					// the thumbnail exists.
					Bitmap thumbBmp = Bitmap.createScaledBitmap(bmp, 80, 80, true);
					bmp.recycle();
					msg.thumbData = CommonUtils.bitmapToBytes(thumbBmp,true);
				}

				SendMessageToWX.Req req = new SendMessageToWX.Req();
				// The current time in milliseconds serves as the transaction id of this request.
				req.transaction = String.valueOf(System.currentTimeMillis());
				// type 2 goes to the timeline (scene 1), anything else to a chat (scene 0)
				if(shareType == 2){
					req.scene = 1;
				}else {
					req.scene = 0;
				}
				req.message = msg;
				// onResp and onReq have empty bodies, so whatever the SDK reports back after this
				// send changes nothing in this activity.
				wxApi.sendReq(req);
			}
		}.start();
	}
	@Override
	public void onResp(BaseResp resp) {
		
	}
	@Override
	public void onReq(BaseReq req) {
		
	}
	@Override
	public void shareNoop() {
		// Builds the Bundle of share fields that ShareUtil.share receives together with
		// qqListener.
		Bundle params = new Bundle();
		params.putString("targetUrl", ApiUrls.feedInfoCommentUrl + this.newsId);
		params.putString("title", this.newsTitle);
		
		params.putString("imageUrl", "http://images.example/" + this.newsImage);
		try{
		// substring(0,30) throws when the stripped text is shorter than 30 characters, and the
		// empty catch then leaves "summary" out, so a 20-character body is shared with no summary
		// at all, unlike shareToWeixin, which keeps short text whole.
		params.putString("summary", Html.fromHtml(this.newsContent).toString().substring(0,30));
		}
		catch(Exception e){
			
		}
		params.putString("appName", getResources().getString(R.string.app_name));
		ShareUtil.share(this, params,this.qqListener);
		
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.gjz_activity_news_detail);
		initViews();
	}
	public void initViews() {
		// newsId comes only from the intent; it is passed to loadDetail and reused by every later
		// request and share.
		newsId = this.getIntent().getStringExtra("newsid");
		Log.i("data", "contentid:"+newsId);
		activityHelper = new lib.app.helper.ActivityHelper(this);
		bottomLayout = (RelativeLayout)findViewById(R.id.relative_bottom);
		shareLayout= (RelativeLayout)findViewById(R.id.re_share);
		shareText2=(TextView)findViewById(R.id.text_share);
		backImage = (ImageView)findViewById(R.id.img_newsdetail_back);
		backImage.setOnClickListener(this);
	
		commentImage = (ImageView)findViewById(R.id.img_newsdetail_comment);
		commentImage.setOnClickListener(this);
		shareImage = (ImageView)findViewById(R.id.img_newsdetail_share);
		shareImage.setOnClickListener(this);
		titleText = (TextView)findViewById(R.id.text_newdetail_title);
		authorText = (TextView)findViewById(R.id.text_newsdetail_name);
		timeText = (TextView)findViewById(R.id.text_newsdetail_time);
		praiseCountText = (TextView)findViewById(R.id.text_newsdetail_parise_count);
		commentCountText = (TextView)findViewById(R.id.text_newsdetail_comment_count);
		detailContentText = (TextView)findViewById(R.id.text_detail_content);
		contentWebView = (WebView)findViewById(R.id.text_newsdetail_content);
		// Content loaded into the WebView without its own charset is decoded as UTF-8.
		contentWebView.getSettings().setDefaultTextEncodingName("UTF-8");
		headImage = (WebImageView)findViewById(R.id.img_news_detail_head);
		backgroundImage = (WebImageView)findViewById(R.id.img_newsdetail_bg);
		praiseImage = (ImageView)findViewById(R.id.img_parise);
		praiseImage.setOnClickListener(this);
		collectImage = (ImageView)findViewById(R.id.img_collection);
		collectImage.setOnClickListener(this);
		commentLayout = (LinearLayout)findViewById(R.id.linear_comment);
		aboutLayout = (LinearLayout)findViewById(R.id.linear_news_about);
		moreCommentText = (TextView)findViewById(R.id.more_comment);
		weixinImage = (ImageView)findViewById(R.id.img_share_weixin);
		weixinImage.setOnClickListener(this);
		friendImage = (ImageView)findViewById(R.id.img_share_friend);
		friendImage.setOnClickListener(this);
		qqImage = (ImageView)findViewById(R.id.img_share_qq);
		qqImage.setOnClickListener(this);
		commentInput = (EditText)findViewById(R.id.edit_comment);
		commentInput.setOnEditorActionListener(this);
		hotCommentLayout = (RelativeLayout)findViewById(R.id.rl_hot_comment);
		hotCommentLayout.setOnClickListener(this);
		// loadDetail runs last, after every view has been found and every listener set.
		loadDetail(newsId);
	}
	public void loadDetail(String newsId){
		// A GET carrying rid, userid and meetid; DetailLoadCallback receives the reply.
		String url = ApiUrls.findPromptMeetMessagesUrl;
		com.loopj.android.http.RequestParams params = new com.loopj.android.http.RequestParams();
		params.put("rid",newsId);
		params.put("userid", AppConfig.userId);
		params.put("meetid",AppConfig.meetId);
		httpClient.get(url, params, new DetailLoadCallback(this));
	}
	public void showHotComments(){
		try{
			// The "more" link is shown only when at least one hot comment exists.
			if(this.hotComments.size() > 0){
				moreCommentText.setVisibility(View.VISIBLE);
			}else{
				moreCommentText.setVisibility(View.GONE);
			}
			// Each call appends rows; existing children of commentLayout are left in place.
			for(int i=0;i<this.hotComments.size();i++){
				View view = LayoutInflater.from(this).inflate(R.layout.hot_comment_item, null);
				WebImageView head = (WebImageView)view.findViewById(R.id.comment_head);
				TextView name = (TextView)view.findViewById(R.id.text_comment_name);
				TextView content = (TextView)view.findViewById(R.id.text_comment_content);
				TextView time = (TextView)view.findViewById(R.id.text_comment_time);
				// The ContactInfo getters are used as the target views show: getPhone gives the
				// avatar path, getAddress the name, getEmail the text, getCompany the time.
				head.load(this,"http://images.example/" + ((ContactInfo)hotComments.get(i)).getPhone(),R.drawable.default_person_icon,20,true);
				name.setText(((ContactInfo)hotComments.get(i)).getAddress());
				content.setText(((ContactInfo)hotComments.get(i)).getEmail());
				time.setText(((ContactInfo)hotComments.get(i)).getCompany());
				this.commentLayout.addView(view);
			}
		}catch(Exception e){
			
		}
	}
	
	@Override
	public void onClick(View arg0) {
		switch(arg0.getId()){
		case R.id.img_parise:
			// Praise and favourite need login, the same loggedIn check used for comments.
			if(AppConfig.loggedIn){
				this.praiseNews(newsId);
			}else{
				startActivity(new Intent(this, LoginActivity.class));
			}
			break;
		case R.id.img_collection:
			// Any exception from the login check or the request is swallowed here.
			try{
			if(AppConfig.loggedIn){
				this.collectNews(newsId);
			}else{
				startActivity(new Intent(this, LoginActivity.class));
			}
			}catch(Exception e){
				
			}
			break;
		// The hot comment area and the comment icon both open the comment screen with the same
		// "newsid" extra.
		case R.id.rl_hot_comment:
			Intent intent = new Intent(this, GjzNewsCommentActivity.class);
			intent.putExtra("newsid", this.newsId);
			startActivity(intent);
			break;
		case R.id.img_newsdetail_back:
			finish();
			break;
		case R.id.img_newsdetail_comment:
			Intent intent2 = new Intent(this, GjzNewsCommentActivity.class);
			intent2.putExtra("newsid", this.newsId);
			startActivity(intent2);
			break;
		case R.id.img_newsdetail_share:
			// appContext is cast to both BaseActivity and ShareCallback, so it has to be an
			// instance of both; the popup is anchored at bottom centre over linear_comment.
			sharePopup = new ActionPopupWindow((BaseActivity)appContext, this.newsId, (ShareCallback)appContext, this.newsTitle);
			sharePopup.showAtLocation((View) this.findViewById(R.id.linear_comment),Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
			break;
		case R.id.img_share_weixin:

			this.shareToWeixin(1);
			break;
		case R.id.img_share_friend:
			this.shareToWeixin(2);
			break;
		case R.id.img_share_qq:
			this.shareNoop();
			break;	
		}
	}
	@Override
	public boolean onEditorAction(TextView arg0, int actionId, KeyEvent arg2) {
		   switch (actionId) {     
	        case EditorInfo.IME_ACTION_SEND:
	        	String comment =  this.commentInput.getText().toString();
	        	// only logged-in users may comment, others are sent to the login screen
	        	if(AppConfig.loggedIn){
		        	if(comment.trim().equals("")){
	        			ToastUtil.showToast(this, getResources().getString(R.string.content_thinking_is_not_null));
	        			return true;
	        		}
	        		postComment(comment);
	    			this.hideKeyboard();
	        		this.commentInput.setText("");
	        	}else{
	        		startActivity(new Intent(this, LoginActivity.class));
	        	}
	           break;     
	        }
		return true;
	}
	/**
	 * Posts rid, userid and content, the same fields as the comment screen, to the comment URL.
	 */
	private void postComment(String comment){
		String url = ApiUrls.commentReportUrl;
		com.loopj.android.http.RequestParams params = new com.loopj.android.http.RequestParams();
		params.put("rid", this.newsId);
		params.put("userid", AppConfig.userId);
		params.put("content", comment);
		DebugLog.debug(url + "?" + params.toString());
		httpClient.post(url, params, new DetailCommentPostCallback(this));
	}
	
}
