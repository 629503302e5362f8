/*
 * Shows the meeting place map as pages in a NonSwipeableViewPager with a row of dot indicators.
 * Views are looked up in onCreate, and each onResume starts a MeetingMapLoadTask with this
 * activity for as long as dataLoaded stays false.
 */
package com.ellatro.hcc.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ellatro.hcc.view.NonSwipeableViewPager;
import com.hdll.toutiao.R;

import java.util.ArrayList;

public class MeetingMap extends BaseActivity {

	NonSwipeableViewPager mapPager;
	MeetingMapPagerAdapter pageChangeListener = null;
	ArrayList mapPages = new ArrayList();
	LinearLayout dotsContainer;
	ImageView[] indicatorDots;
	private TextView topbarTitle;
	boolean dataLoaded = false;
	private MeetingMapLoadTask loadTask;
	private LayoutInflater layoutInflater;

	/**
	 * Rebuilds the dot row for the given page count: old dots are removed, each new dot is 15 by
	 * 15 pixels with 5 pixel side margins, and only the first is drawn focused. For 3 pages, dot 0
	 * gets page_indicator_focused and dots 1 and 2 get page_indicator; for 0 pages the row stays
	 * empty.
	 */
	void createIndicators(int pages) {
		dotsContainer.removeAllViews();
		indicatorDots = new ImageView[pages];
		int pageIndex = 0;
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(15, 15);
		params.setMargins(5, 0, 5, 0);
		while (pageIndex < pages) {
			ImageView indicatorDot = new ImageView(this);
			indicatorDot.setLayoutParams(params);
			indicatorDots[pageIndex] = indicatorDot;
			if (pageIndex == 0) {
				indicatorDots[pageIndex].setBackgroundResource(R.drawable.page_indicator_focused);
			} else {
				indicatorDots[pageIndex].setBackgroundResource(R.drawable.page_indicator);
			}
			dotsContainer.addView(indicatorDots[pageIndex]);
			pageIndex++;
		}
	}

	private void initViews() {
		topbarTitle = (TextView) findViewById(R.id.pub_topbar_title);
		topbarTitle.setText(getString(R.string.Meeting_place_map));

		mapPager = (NonSwipeableViewPager) findViewById(R.id.viewPages);
		mapPager.requestDisallowInterceptTouchEvent(true);
		dotsContainer = (LinearLayout) findViewById(R.id.dots);
		layoutInflater = getLayoutInflater();
	}

	public void backEvent(View view) {
		finish();
	}

	@Override
	protected void onCreate(Bundle bundle) {
		super.onCreate(bundle);
		setContentView(R.layout.meeting_map_layout);
		initViews();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (!dataLoaded) {
			// Cancels a task still held from an earlier resume before starting a new one.
			if (loadTask != null)
				loadTask.cancel(true);
			loadTask = new MeetingMapLoadTask(this);
			loadTask.execute();
		}
	}
}
