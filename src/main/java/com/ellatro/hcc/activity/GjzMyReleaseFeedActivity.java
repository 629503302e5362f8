/*
 * Lists the current user's own posts for one module type. onCreate reads moduletype from the
 * Intent, then initViews picks the title and initList posts the first page request. initList also
 * attaches DynamicAdapter for type 1, or FeedAdapter for any other value, over the shared
 * feedItems list. The response handler receives this activity, the load mode and the module type.
 * onResume reloads page 1 once whenever FilePaths.counter is 1, and onDestroy cancels the requests
 * tied to this context. ShareCallback is met by delegating to GjzFeedActivity.share.
 */
package com.ellatro.hcc.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.ellatro.hcc.adapter.DynamicAdapter;
import com.ellatro.hcc.adapter.FeedAdapter;
import com.ellatro.hcc.model.AppConfig;
import com.ellatro.hcc.model.FilePaths;
import com.ellatro.hcc.model.ShareCallback;
import com.ellatro.hcc.util.ApiUrls;
import com.ellatro.hcc.util.DebugLog;
import com.ellatro.hcc.view.CustomListView;
import com.hdll.toutiao.R;

import java.util.ArrayList;

public class GjzMyReleaseFeedActivity extends BaseActivity implements	View.OnClickListener, ShareCallback {
	private TextView openCameraText, openGalleryText, cancelText;
	private View pickerView;
	private TextView backButton,titleText;

	CustomListView listView;
	DynamicAdapter realnameAdapter;
	FeedAdapter anonymousAdapter;

	int currentPage = 1;
	int pageSize = 10;

	/**
	 * Both adapters are built over this one list, so whichever is attached shows its contents.
	 */
	ArrayList<com.ellatro.hcc.model.Session> feedItems = new ArrayList<com.ellatro.hcc.model.Session>();
	
	int moduleType = 1;
	
	/**
	 * Sends the user id, meet id, module type and paging as strings. For example, page 2 with
	 * pageSize 10 sends currentpage=2 and maxresult=10. loadMode is not sent; it only reaches the
	 * response handler.
	 */
	void requestFeeds(int page, int loadMode, int moduleType) {
		com.loopj.android.http.RequestParams requestParams = new com.loopj.android.http.RequestParams();
		String baseUrl = ApiUrls.showMyFeedInfosByMeetIdUrl;

		DebugLog.debug("\ufffd\ufffd\ufffd\u0226" + AppConfig.userId);
		requestParams.put("userid", AppConfig.userId);
		requestParams.put("meetid", AppConfig.meetId);
		requestParams.put("lang", "0");
		requestParams.put("moduletype", String.valueOf(moduleType));
		requestParams.put("currentpage", String.valueOf(page));
		requestParams.put("maxresult", String.valueOf(pageSize));

		DebugLog.debug("baseUrl= " + baseUrl + "?" + requestParams.toString());

		// Posting with this activity as context ties the request to it, which is what lets
		// cancelRequests(this, true) in onDestroy cancel it.
		EhuiComApplication.httpClient.post(this,
				baseUrl, requestParams, new ReleaseFeedResponseHandler(
						GjzMyReleaseFeedActivity.this, loadMode, moduleType));
	}

	public void initViews() {
		backButton = (TextView) findViewById(R.id.ehui_back_Button);
		backButton.setOnClickListener(this);
		titleText = (TextView)findViewById(R.id.ehui_topbar_title_TextView);
		// Type 1 gets the real-name title; any other value, not only 0, gets the anonymous one.
		if(moduleType==1){
		titleText.setText(R.string.gjz_me_my_realname_feed);
		}else{
			titleText.setText(R.string.gjz_me_my_anonymousname_feed);
		}
		listView = (CustomListView) findViewById(R.id.lv_dynamic);
		
		// Inflated with a null parent and not attached to the window here. Its three items report
		// to onClick, which handles only the back button, so their clicks fall to the default
		// case.
		pickerView = LayoutInflater.from(this).inflate(R.layout.camera_picture_select_layout, null);
		openCameraText = (TextView) pickerView.findViewById(R.id.tv_open_camera1);
		openGalleryText = (TextView) pickerView.findViewById(R.id.tv_open_gallery1);
		cancelText = (TextView) pickerView.findViewById(R.id.tv_cancel1);
		openCameraText.setOnClickListener(this);
		openGalleryText.setOnClickListener(this);
		cancelText.setOnClickListener(this);
	}
	
	public void initList() {
		// The post is asynchronous, so the adapter below is attached before the response handler
		// runs.
		requestFeeds(currentPage, AppConfig.loadFirst, moduleType);
			if(moduleType==1){
				realnameAdapter = new DynamicAdapter(feedItems,
						this);
				listView.reset();
				listView.setAdapter(realnameAdapter);
			}else{
				anonymousAdapter = new FeedAdapter(feedItems,
						this);
				//加载列表
				listView.reset();
				listView.setAdapter(anonymousAdapter);
			}
		// These listeners are attached after the adapter, whichever type was chosen.
		listView.setOnLoadListener(new ReleaseFeedLoadMoreListener(this));
		listView.setOnItemClickListener(new ReleaseFeedItemClickListener(this));
		listView.setOnRefreshListener(new ReleaseFeedRefreshListener(this));
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ehui_back_Button:
			finish();
			break;
		default:
			break;
		}
	}

	/** Share popup of a post (the feed adapters cast this screen to ShareCallback), as on the feed screen. */
	@Override
	public void onShareAction(int shareType, int position, String content) {
		// Passes on shareType and content; position is not used.
		GjzFeedActivity.share(this, shareType, content);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.gjz_release_myfeed);
		// Must be read before initViews and initList, because both branch on it.
		moduleType = getIntent().getIntExtra("moduletype", 1);
		initViews();
		initList();
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		// The second argument also interrupts requests that are already running, so responses stop
		// arriving for this finished screen.
		EhuiComApplication.httpClient.cancelRequests(this, true);
	}

	@Override
	public void onResume() {
		super.onResume();

		// FilePaths.counter acts as a one-shot flag. It is cleared before the request so a later
		// resume does not reload again, and paging restarts at page 1.
		if(FilePaths.counter == 1){
			FilePaths.counter = 0; //为了只执行一次
			currentPage = 1;
			requestFeeds(currentPage, AppConfig.loadFirst, moduleType);
		}
	}

}
