/*
 * Shows the current user's notices in a pull-to-refresh list that can load further pages.
 * createView wires the list to three listener classes, and each of them calls back into loadPage.
 * loadPage posts userid and currentpage through the application's shared async HTTP client.
 * NoticeResponseHandler receives the reply along with the request type, and the item click
 * listener reads the messages list.
 */
package com.ellatro.hcc.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.ellatro.hcc.activity.EhuiComApplication;
import com.ellatro.hcc.activity.MainActivity;
import com.ellatro.hcc.model.AppConfig;
import com.ellatro.hcc.util.ApiUrls;
import com.ellatro.hcc.util.DebugLog;
import com.ellatro.hcc.view.CustomListView;
import com.hdll.toutiao.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Paged notice list for user AppConfig.currentUserId. Page numbers start at 1.
 */
public class MessageFragment extends BaseFragment {

	com.ellatro.hcc.adapter.MessageAdapter adapter;
	TextView emptyView;
	CustomListView listView;

	int pageIndex = 1;
	int pageSize = 10;
	List messages = new ArrayList();

	com.loopj.android.http.AsyncHttpClient httpClient = EhuiComApplication.httpClient;

	@Override
	public View createView(LayoutInflater inflater) {
		rootView = inflater.inflate(R.layout.activity_message, null);
		emptyView = (TextView) rootView.findViewById(R.id.text_no_downinfo);
		listView = (CustomListView) rootView.findViewById(R.id.MessageList);
		adapter = new com.ellatro.hcc.adapter.MessageAdapter(context, messages);
		listView.setAdapter(adapter);
		listView.setOnRefreshListener(new MessageRefreshListener(this));
		listView.setOnLoadListener(new MessageLoadMoreListener(this));
		listView.setOnItemClickListener(new MessageItemClickListener(this));
		// The first page is requested as soon as the view is built, with AppConfig.loadFirst as
		// its request type.
		loadPage(pageIndex, AppConfig.loadFirst);
		MainActivity.hideCommonRightButton();
		return rootView;
	}

	/**
	 * loadPage does not change pageIndex itself, since the caller passes the page to request.
	 * requestType goes unchanged to NoticeResponseHandler, and callers pass loadFirst, loadRefresh
	 * or loadMore from AppConfig.
	 */
	void loadPage(int targetPage, final int requestType) {
		final String requestUrl = ApiUrls.findNoticeListByUserIdUrl;
		com.loopj.android.http.RequestParams bundle = new com.loopj.android.http.RequestParams();
		bundle.put("userid", AppConfig.currentUserId);
		bundle.put("currentpage", String.valueOf(targetPage));
		DebugLog.debug(requestUrl + "?" + bundle.toString());
		httpClient.post(requestUrl, bundle, new NoticeResponseHandler(this,
				requestType));
	}

	@Override
	public void initData(Bundle bundle) {
		MainActivity.hideTabBar();
		// The back button is shown only while AppConfig.backButtonShown is set.
		if (AppConfig.backButtonShown) {
			MainActivity.showNavBackButton();
		} else {
			MainActivity.hideNavBackButton();
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		AppConfig.backButtonShown = false;
		// The flag was cleared just above, so this always takes the else branch and hides the back
		// button.
		if (AppConfig.backButtonShown) {
			MainActivity.showNavBackButton();
		} else {
			MainActivity.hideNavBackButton();
		}
	}

}
