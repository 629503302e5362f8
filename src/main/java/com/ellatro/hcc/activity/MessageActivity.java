package com.ellatro.hcc.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.ellatro.hcc.adapter.MessageAdapter;
import com.ellatro.hcc.model.AppConfig;
import com.ellatro.hcc.util.ApiUrls;
import com.ellatro.hcc.util.DebugLog;
import com.ellatro.hcc.view.CustomListView;
import com.hdll.toutiao.R;

import java.util.ArrayList;
import java.util.List;

public class MessageActivity extends BaseActivity {

	CustomListView messageList;
	MessageAdapter messageAdapter;
	List messages = new ArrayList();
	TextView emptyText;

	int currentPage = 1;
	int pageSize = 10;

	com.loopj.android.http.AsyncHttpClient apiClient = EhuiComApplication.httpClient;

	/**
	 * nextPage is sent as "currentpage" and the user id comes from AppConfig.currentUserId.
	 * typeRefresh is given to the response handler, and the full request URL with its params goes
	 * to DebugLog.
	 */
	void loadMessages(int nextPage, final int typeRefresh) {
		final String url = ApiUrls.findNoticeListByUserIdUrl;
		com.loopj.android.http.RequestParams params = new com.loopj.android.http.RequestParams();
		params.put("userid", AppConfig.currentUserId);
		params.put("currentpage", String.valueOf(nextPage));
		DebugLog.debug(url + "?" + params.toString());
		apiClient.post(url, params, new MessageResponseHandler(this,
				typeRefresh));
	}

	public void backEvent(View view) {

		finish();

	}

	public void initViews() {

		((TextView) findViewById(R.id.pub_topbar_title))
				.setText(getString(R.string.message_list));

		emptyText = (TextView) findViewById(R.id.text_no_downinfo);

		messageList = (CustomListView) findViewById(R.id.MessageList);

		messageAdapter = new MessageAdapter(this, messages);

		messageList.setAdapter(messageAdapter);
		messageList.setOnRefreshListener(new MessageRefreshListener(this));
		messageList.setOnLoadListener(new MessageLoadMoreListener(this));
		messageList.setOnItemClickListener(new MessageItemClickListener(this));

		// The first load uses page 1 (currentPage) with AppConfig.loadFirst as the refresh type.
		// The adapter must already be set so the handler has a list to fill.
		loadMessages(currentPage, AppConfig.loadFirst);

	}

	@Override
	protected void onCreate(Bundle bundle) {
		super.onCreate(bundle);
		setContentView(R.layout.activity_message2_layout);
		initViews();

	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

}
