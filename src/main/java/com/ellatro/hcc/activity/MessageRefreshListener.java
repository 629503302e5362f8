package com.ellatro.hcc.activity;

import com.ellatro.hcc.model.AppConfig;
import com.ellatro.hcc.view.OnRefreshListener;

class MessageRefreshListener implements OnRefreshListener {

	final MessageActivity activity;
	
	MessageRefreshListener(MessageActivity activtiy) {
		this.activity = activtiy;
	}
	@Override
	public void onRefresh() {
		// Refresh restarts at page 1; loadRefresh makes the response handler clear old messages on
		// success.
		activity.currentPage = 1;
		activity.loadMessages(activity.currentPage, AppConfig.loadRefresh);

	}
}
