package com.ellatro.hcc.activity;

import com.ellatro.hcc.model.AppConfig;
import com.ellatro.hcc.view.OnLoadMoreListener;

class ColletionLoadMoreListener implements OnLoadMoreListener {
     
	final MyColletionActivity activity;

	ColletionLoadMoreListener(MyColletionActivity activtiy) {
		this.activity = activtiy;
	}
	
	@Override
	public void onLoadMore() {
		// pageNo is left unchanged here; only the next page is requested, with loadMore.
		activity.loadCollection(activity.pageNo + 1, AppConfig.loadMore);
	}
}
