/*
 * Plain ListView whose extra methods only move to the first row or redraw the visible rows; it
 * keeps no loading state.
 */
package com.ellatro.hcc.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * ListView of the chat, friend, answer and vote screens. Unlike CustomListView it adds no rows
 * of its own (the callers' header is row 0), so there is no pull header: its refresh calls
 * only redraw the rows once new data is in.
 */
public class MyListView extends ListView {

	public MyListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/** Called after the adapter is set: starts the list at its first row. */
	public void initList() {
		setSelection(0);
	}

	public void initialize() {
		initList();
	}

	/** Called when a load has finished: redraws the visible rows from the adapter. */
	public void onRefreshComplete() {
		// invalidateViews rebuilds the visible row views from the adapter; it neither reloads data
		// nor scrolls.
		invalidateViews();
	}

	public void stopRefresh() {
		onRefreshComplete();
	}
}
