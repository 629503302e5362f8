/*
 * Lists the document groups of the current meeting, lets the user filter them by keyword, and
 * opens DataDownloadActivity for a tapped group. createView builds the list and the search panel
 * and turns the title bar's common right button into a search icon whose listener reveals the
 * panel; initData then sends the first unfiltered request. Responses go to GroupListCallback,
 * which receives this fragment and the load mode. searchInput and searchPanel are static so that
 * SearchButtonListener can reach the panel.
 */
package com.ellatro.hcc.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;
import com.ellatro.hcc.activity.DataDownloadActivity;
import com.ellatro.hcc.activity.EhuiComApplication;
import com.ellatro.hcc.activity.MainActivity;
import com.ellatro.hcc.adapter.DownloadAdapter;
import com.ellatro.hcc.model.AppConfig;
import com.ellatro.hcc.model.Record;
import com.ellatro.hcc.util.ApiUrls;
import com.ellatro.hcc.util.DebugLog;
import com.ellatro.hcc.view.CustomListView;
import com.hdll.toutiao.R;

import java.util.ArrayList;
import java.util.List;

public class DownloadSearchFragment extends BaseFragment implements
		View.OnClickListener, AdapterView.OnItemClickListener {

	CustomListView messageList;
	List records = new ArrayList();
	int page = 1;
	int pageSize = 10;
	TextView emptyText;
	DownloadAdapter adapter;
	public static EditText searchInput;
	private ImageView searchButton;
	public static RelativeLayout searchPanel;

	AsyncHttpClient httpClient = EhuiComApplication.httpClient;
	private String keyword = "";

	/**
	 * Fetches the document list for AppConfig.currentMeetId, filtered by keyword; mode is passed
	 * through to GroupListCallback.
	 */
	private void requestMessages(int page, final int mode, String keyword) {
		// Posts meetid and keyword. The extra lang parameter is added only for meeting id 1062,
		// and the URL with its parameters is logged first.
		String url = ApiUrls.meetDocListUrl;
		RequestParams params = new RequestParams();
		params.put("meetid", AppConfig.currentMeetId);
		params.put("keyword", keyword);
		if("1062".equals(AppConfig.currentMeetId))
			params.put("lang", "eg");
		DebugLog.debug(url + "?" + params.toString());
		httpClient.post(url, params, new GroupListCallback(this, mode));
	}

	@Override
	public View createView(LayoutInflater inflater) {
		rootView = inflater.inflate(R.layout.activity_message, null);
		searchInput = (EditText) rootView.findViewById(R.id.edit_search_file);
		emptyText = (TextView) rootView.findViewById(R.id.text_no_downinfo);
		searchPanel = (RelativeLayout) rootView.findViewById(R.id.r_down_search);
		searchButton = (ImageView) rootView.findViewById(R.id.img_down_search);
		searchButton.setOnClickListener(this);
		messageList = (CustomListView) rootView.findViewById(R.id.MessageList);
		adapter = new DownloadAdapter(context, records);
		messageList.setAdapter(adapter);
		// Paging and pull-to-refresh are turned off and the footer is hidden, so the list does not
		// request more rows by itself.
		messageList.setCanLoadMore(false);
		messageList.setCanRefresh(false);
		messageList.hideFooterView();
		messageList.setOnItemClickListener(this);
		MainActivity.hideRightButtons();
		if (AppConfig.backButtonShown)
		{
			MainActivity.showNavBackButton();
		} else {
			MainActivity.hideNavBackButton();
		}
		MainActivity.showCommonRightButton();
		MainActivity.commonRightButton.setBackgroundResource(R.drawable.top_bar_search);
		// 点击导航栏右侧按钮时显示搜索栏
		MainActivity.commonRightButton.setOnClickListener(new SearchButtonListener(this));
		return rootView;
	}

	@Override
	public void initData(Bundle bundle) {
		requestMessages(page, AppConfig.loadFirst,"");
	}

	@Override
	public void onPause() {
		super.onPause();
		// Resets the shared flag so the next screen starts without a back button; the check below
		// then always hides it.
		AppConfig.backButtonShown = false;
		if (AppConfig.backButtonShown)
		{
			MainActivity.showNavBackButton(); 
		} else
		{
			MainActivity.hideNavBackButton();
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {

		case R.id.img_down_search:
			// Input is trimmed, so a field holding only spaces searches with an empty keyword, the
			// same as the initial load.
			keyword = searchInput.getText().toString().trim();
			if (!"".equals(keyword))
				requestMessages(page, AppConfig.loadFirst,keyword);
			else
				requestMessages(page, AppConfig.loadFirst, "");
			break;

		default:
			break;
		}
	}

	@Override
	public void onItemClick(android.widget.AdapterView<?> parent, View view,
			int position, long id) {
		// The tapped position is shifted down by one to index records, so position 1 reads
		// records.get(0).
		Record record = (Record) records.get(position - 1);
		Intent intent = new Intent();
		// A record whose title is -8 opens the all-groups view under the localized "all" label.
		// Otherwise getImage supplies the title extra and getTitle supplies the group id.
		if ("-8".equals(record.getTitle())) {
			intent.putExtra("title", getString(R.string.all));
			intent.putExtra("groupid", "-8");
		} else {
			intent.putExtra("title", record.getImage());
			intent.putExtra("groupid", record.getTitle());
		}
		intent.setClass(context, DataDownloadActivity.class);
		startActivity(intent);
	}

}
