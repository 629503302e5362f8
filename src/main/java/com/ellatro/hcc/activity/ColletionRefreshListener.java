package com.ellatro.hcc.activity;

import com.ellatro.hcc.model.AppConfig;
import com.ellatro.hcc.view.OnRefreshListener;

class ColletionRefreshListener implements OnRefreshListener {

	final MyColletionActivity activity;
	
	ColletionRefreshListener(MyColletionActivity activtiy) {
		this.activity = activtiy;
	}
	
	@Override
	public void onRefresh() {
		// Refresh resets pageNo to 1 before loading and passes loadRefresh as the request mode.
		activity.pageNo = 1;
		activity.loadCollection(activity.pageNo, AppConfig.loadRefresh);

	}
}
