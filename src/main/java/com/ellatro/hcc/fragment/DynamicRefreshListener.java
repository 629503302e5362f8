package com.ellatro.hcc.fragment;

import com.ellatro.hcc.model.AppConfig;
import com.ellatro.hcc.view.OnRefreshListener;

class DynamicRefreshListener implements OnRefreshListener {
	final DynamicFragment owner;

	DynamicRefreshListener(DynamicFragment owner) {
		this.owner = owner;
	}

	@Override
	public void onRefresh() {
		// Clears the rows, tells the list, and resets to page 1 before reloading. loadRefresh makes
		// the callback end the refresh.
		owner.items.clear();
		owner.adapter.notifyDataSetChanged();
		owner.page = 1;
		owner.loadFeeds(owner.page, AppConfig.loadRefresh, owner.moduleType);
	}
}
