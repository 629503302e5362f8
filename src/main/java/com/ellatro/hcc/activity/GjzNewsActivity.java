/*
 * News home tab: a CustomListView with a header holding a banner ViewPager and six indicator
 * buttons, followed by a paged news list. onCreate builds the header, wires load-more, item-click
 * and refresh listeners, binds HotItemAdapter to listItems and starts NewsLoadTask for page 1.
 * onResume starts banner rotation on a single-thread scheduled executor, guarded by bannerStarted.
 * onDestroy cancels the scheduled futures, shuts the executor down, removes the pending runnable
 * and cancels the load task. The back key uses the same two-press process exit as the profile tab.
 */
package com.ellatro.hcc.activity;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ellatro.hcc.adapter.HotItemAdapter;
import com.ellatro.hcc.model.AppConfig;
import com.ellatro.hcc.model.Detail;
import com.ellatro.hcc.view.CustomListView;
import com.hdll.toutiao.R;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

public class GjzNewsActivity extends BaseActivity implements View.OnClickListener {

	NewsLoadTask loadTask;
	private TextView titleText;
	CustomListView listView;
	Detail newsModel;
	private String[] homepageItems;
	Button firstPointButton;
	Button secondPointButton;
	Button thirdPointButton;
	Button fourthPointButton;
	Button fifthPointButton;
	Button sixthPointButton;
	LinearLayout pointLayout; //外层容器

	private ScheduledFuture bannerFuture;
	private ScheduledFuture refreshFuture;
	private ScheduledFuture scrollFuture;
	
	private ScheduledExecutorService bannerExecutor;
	
	LayoutInflater inflater;
	BannerPagerAdapter bannerAdapter;

	ViewPager bannerPager = null;

	HotItemAdapter adapter;
	List newsItems = new ArrayList();

	List headlineItems = new ArrayList();

	List<String> hotItems = new ArrayList<String>();

	/**
	 * A 0/1 flag. startBannerRotation runs on every onResume, but the banner executor is created only
	 * once per instance.
	 */
	public int bannerStarted = 0;

	String newsKey;
	List loadedItems = new ArrayList();
	List<Detail> listItems = new ArrayList<Detail>();

	/**
	 * Static, so its value outlives any one instance and is shared by all of them. It starts
	 * empty.
	 */
	public static String lastNewsKey = "";

	int currentPage = 1;
	int pageSize = 10;
	int bannerIndex = 1;
	int bannerPosition;

	int loadCount = 0;

	final void startBannerRotation() {
		if (bannerStarted == 0) {
			// BannerRotateThread runs on this executor's background thread, not the UI thread.
			bannerExecutor = Executors.newSingleThreadScheduledExecutor();
			bannerStarted = 1;
			// The first run comes 8 seconds after this call; each later run starts 5 seconds after
			// the previous one finishes. For example, if a run takes 1 s, runs start at about 8 s,
			// 14 s and 20 s.
			bannerFuture = bannerExecutor.scheduleWithFixedDelay(
					new BannerRotateThread(this), 8, 5,
					TimeUnit.SECONDS);	// 首次延迟8秒执行	
		}
	}

	/**
	 * Any non-zero unreadCount, including a negative one, selects the unread drawable. The chosen
	 * drawable is then sized to its minimum width and height.
	 */
	final void updateMediaIcon() {
		Drawable drawable ;
		
		if(unreadCount != 0)
			drawable	 = getResources().getDrawable(R.drawable.homepage_media_unread);
		else
			drawable	= getResources().getDrawable(R.drawable.homepage_media);
		
		drawable.setBounds(0, 0, drawable.getMinimumWidth(),
				drawable.getMinimumHeight());
	}

	@SuppressWarnings("deprecation")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.gjz_news_layout);
		
		titleText = (TextView) findViewById(R.id.ehui_topbar_title_TextView);
		titleText.setText(R.string.gjz_news);
		
		View headView = (View) LayoutInflater.from(this).inflate(R.layout.news_headview_layout, null); 
		bannerPager = (ViewPager) headView.findViewById(R.id.homepage_view_pager);
		pointLayout = (LinearLayout) headView.findViewById(R.id.linearlayout_point);
		
		firstPointButton = (Button) headView.findViewById(R.id.homepage_point_btn);
		secondPointButton = (Button) headView.findViewById(R.id.homepage_point_btn1);
		thirdPointButton = (Button) headView.findViewById(R.id.homepage_point_btn2);
		fourthPointButton = (Button) headView.findViewById(R.id.homepage_point_btn3);
		fifthPointButton = (Button) headView.findViewById(R.id.homepage_point_btn4);
		sixthPointButton = (Button) headView.findViewById(R.id.homepage_point_btn5);
		
		listView = (CustomListView) findViewById(R.id.list_hcc_hot);
		// Passing false makes the header non-selectable. It takes list position 0, so positions
		// reported to the item-click listener are one ahead of the adapter index.
		listView.addHeaderView(headView, null, false);	//header添加到listview前面，位置为0
		listView.setOnLoadListener(new NewsLoadMoreListener(this));
		listView.setOnItemClickListener(new NewsItemClickListener(this));
		listView.setOnRefreshListener(new NewsRefreshListener(this));
		// Loaded from the homepage_item string array resource.
		homepageItems = getResources().getStringArray(R.array.homepage_item);
		inflater = getLayoutInflater();

		// Runs once per onCreate. The adapter is bound to listItems before the first page (page
		// 1, AppConfig.loadRefresh) is requested.
		if (loadTask == null) {
			loadTask = new NewsLoadTask(this, currentPage, AppConfig.loadRefresh);
			adapter = new HotItemAdapter(this, listItems);
			listView.setAdapter(adapter);
			loadTask.execute();
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if ((keyCode == KeyEvent.KEYCODE_BACK)
				&& event.getAction() == KeyEvent.ACTION_DOWN) {
			if ((System.currentTimeMillis() - lastBackPressTime) > 2000) {
				Toast.makeText(getApplicationContext(), getResources().getString(R.string.gjz_exit_tips),Toast.LENGTH_SHORT).show();
				lastBackPressTime = System.currentTimeMillis();
			} else {
				finish();
				System.exit(0);
			}
			return true;
		} else
			return super.onKeyDown(keyCode, event);
	}

	private long lastBackPressTime = 0; 
	
	@Override
	public void onResume() {
		super.onResume();
		// Called on every resume; after the first call the bannerStarted guard makes it do
		// nothing, so only one rotation schedule exists.
		startBannerRotation();
	}

	@Override
	public void onClick(View v) {

	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Any exception here stops the remaining teardown steps and is swallowed.
		try {
			// cancel(true) also interrupts a banner task that is running at that moment.
			if(bannerFuture != null) 
			bannerFuture.cancel(true); 
			if(refreshFuture != null)
			refreshFuture.cancel(true);
			if(scrollFuture != null) 
			scrollFuture.cancel(true);
			
			//关闭线程池
			if(bannerExecutor != null)
				bannerExecutor.shutdown();	
			// Removes a pending scrollRunnable so it does not run against the destroyed activity.
			if (scrollHandler != null)	
				scrollHandler.removeCallbacks(scrollRunnable);

			if (loadTask != null) {
				loadTask.cancel(true);
			}
		} catch (Exception e) {}
	}

	/**
	 * These handlers and the runnable are built at field initialisation, each holding this
	 * activity, so they exist before onCreate runs.
	 */
	private Handler messageHandler = new NewsIdleHandler(this);
	/**
	 * Read by updateMediaIcon to choose between the read and unread drawables.
	 */
	int unreadCount = 0;

	Handler refreshHandler = new BannerSwitchHandler(this);

	Handler scrollHandler = new NewsLoadHandler(this);
	private UnreadMessageCheckRunnable scrollRunnable = new UnreadMessageCheckRunnable(this);
}
