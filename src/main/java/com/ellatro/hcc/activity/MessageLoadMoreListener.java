package com.ellatro.hcc.activity;

import com.ellatro.hcc.model.AppConfig;
import com.ellatro.hcc.view.OnLoadMoreListener;

class MessageLoadMoreListener implements OnLoadMoreListener {
     
	final MessageActivity activity;

	MessageLoadMoreListener(MessageActivity activtiy) {
		this.activity = activtiy;
	}
	@Override
	public void onLoadMore() {
		// currentPage is not advanced here; the response handler bumps it only after a successful
		// loadMore page.
		activity.loadMessages(activity.currentPage + 1, AppConfig.loadMore);
	}
}
