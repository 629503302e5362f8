package com.ellatro.hcc.view;

/** Called by CustomListView when its load-more footer is reached or tapped. */
public interface OnLoadMoreListener {

	/** Load the next page; call CustomListView.onLoadMoreComplete() when done. */
	void onLoadMore();
}
