package com.ellatro.hcc.view;

/** Called by CustomListView when the user pulls its header down and releases it. */
public interface OnRefreshListener {

	/** Reload the first page; call CustomListView.onRefreshComplete() when done. */
	void onRefresh();
}
