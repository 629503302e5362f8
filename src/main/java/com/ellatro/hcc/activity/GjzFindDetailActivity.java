/*
 * Shows the items for one meeting, using the "title" and "meetid" extras that GjzFindActivity sets
 * when a tile's link contains "findmeetid". onCreate shows the title and a back button, attaches
 * load-more, item-click and refresh listeners to the list, and creates the load task and its
 * adapter once.
 */
package com.ellatro.hcc.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.TextView;

import com.ellatro.hcc.adapter.HotItemAdapter;
import com.ellatro.hcc.model.AppConfig;
import com.ellatro.hcc.model.Detail;
import com.ellatro.hcc.view.CustomListView;
import com.hdll.toutiao.R;

import java.util.ArrayList;
import java.util.List;

public class GjzFindDetailActivity extends BaseActivity implements
		OnClickListener {

	private TextView titleView;
	private TextView backButton;
	private String title;
	FindDetailListTask loadTask;

	String meetId;

	CustomListView items;

	Detail dataStore;

	HotItemAdapter adapter;

	String query;

	List newsList = new ArrayList();

	/**
	 * The list handed to the HotItemAdapter in onCreate.
	 */
	List pageItems = new ArrayList();

	int page = 1;
	int pageLimit = 100;
	private int offset = 0;
	int count = 0;

	/**
	 * Created when the field is initialized, so it exists before onCreate runs.
	 */
	private Handler handler = new FindDetailHandler(
			this);

	private int state = 0;

	/**
	 * Back-button clicks go to FindDetailCloseListener, not to this method.
	 */
	@Override
	public void onClick(View arg0) {
	}

	@Override
	protected void onCreate(Bundle arg0) {
		super.onCreate(arg0);
		this.setContentView(R.layout.gjz_collect_news_layout);

		Intent intent = getIntent();
		title = intent.getStringExtra("title");
		// The meeting id is the link text after its first ten characters, as cut in
		// GjzFindActivity.onClick.
		meetId = intent.getStringExtra("meetid");

		titleView = (TextView) findViewById(R.id.ehui_topbar_title_TextView);
		titleView.setText(title);
		backButton = (TextView) findViewById(R.id.back_Button);
		backButton.setVisibility(View.VISIBLE);
		backButton.setOnClickListener(new FindDetailCloseListener(this));


		items = (CustomListView) findViewById(R.id.list_hcc_hot);
		items.setOnLoadListener(new FindDetailLoadMoreListener(
				this));
		items.setOnItemClickListener(new FindDetailItemClickListener(this));
		items.setOnRefreshListener(new FindDetailRefreshListener(
				this));

		// loadTask is null on a fresh instance, so the task, adapter and list wiring happen once
		// per creation.
		if (loadTask == null) {
			loadTask = new FindDetailListTask(this, page,
					AppConfig.loadRefresh);
			adapter = new HotItemAdapter(this, pageItems);
			items.setAdapter(adapter);
			loadTask.execute();
		}
		
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onResume() {

		super.onResume();
	}
}
