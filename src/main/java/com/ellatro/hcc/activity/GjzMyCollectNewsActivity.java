/*
 * Lists the user's collected news in a CustomListView that supports pull-to-refresh and load-more.
 * onCreate sets the title, shows the back button and attaches close, load-more, item-click and
 * refresh listeners, each built with this activity. It then binds HotItemAdapter to displayItems
 * and starts CollectNewsLoadTask for the first page. The paging state and lists are
 * package-private fields, reachable from those helper classes in this package.
 */
package com.ellatro.hcc.activity;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.TextView;

import com.ellatro.hcc.adapter.HotItemAdapter;
import com.ellatro.hcc.model.AppConfig;
import com.ellatro.hcc.model.Detail;
import com.ellatro.hcc.view.CustomListView;
import com.hdll.toutiao.R;

import java.util.ArrayList;
import java.util.List;

public class GjzMyCollectNewsActivity extends BaseActivity implements View.OnClickListener {

	CollectNewsLoadTask loadTask;
	private TextView backButton,titleText;
	CustomListView listView;
	Detail collectModel;
	
	HotItemAdapter adapter;
	
	String listKey;
	
	/**
	 * Raw lists. The adapter is built over displayItems, so that is the list whose contents appear
	 * on screen.
	 */
	List collectedNews = new ArrayList();
	
	List displayItems = new ArrayList();
	
	/**
	 * Pages start at 1, with pageSize items per page; for example, page 2 covers items 11 to 20.
	 */
	int currentPage = 1;
	int pageSize = 10;
	private int loadCount = 0;
	int resultCount = 0;

	@SuppressWarnings("deprecation")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.gjz_collect_news_layout);
		titleText = (TextView) findViewById(R.id.ehui_topbar_title_TextView);
		titleText.setText(R.string.gjz_me_mycollect);
		backButton = (TextView) findViewById(R.id.back_Button);
		backButton.setVisibility(View.VISIBLE);
		// Back is handled by CollectNewsCloseListener, not by this class's empty onClick.
		backButton.setOnClickListener(new CollectNewsCloseListener(this));
		listView = (CustomListView) findViewById(R.id.list_hcc_hot);
		listView.setOnLoadListener(new CollectNewsLoadMoreListener(this));
		listView.setOnItemClickListener(new CollectNewsItemClickListener(this));
		listView.setOnRefreshListener(new CollectNewsRefreshListener(this));
		// loadTask is null on a fresh instance, so this block runs once per onCreate. The adapter
		// is bound to displayItems before the task starts at page 1 with AppConfig.loadRefresh, so
		// the list is on screen before any page arrives.
		if (loadTask == null) {
			loadTask = new CollectNewsLoadTask(this, currentPage,
					AppConfig.loadRefresh);
			adapter = new HotItemAdapter(this, displayItems);
			listView.setAdapter(adapter);
			loadTask.execute();
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onClick(View v) {

	}

	@Override
	public void onResume() {
		super.onResume();
	}

	/**
	 * Built at field initialisation, so it already holds this activity before onCreate runs.
	 */
	private Handler messageHandler = new CollectHandler(this);

	private int refreshCount = 0;
}
