/*
 * Requests the page after owner.page in loadMore mode; page itself advances only when
 * DynamicListCallback later gets result 1.
 */
package com.ellatro.hcc.fragment;

import com.ellatro.hcc.model.AppConfig;
import com.ellatro.hcc.view.OnLoadMoreListener;

class DynamicLoadMoreListener implements OnLoadMoreListener {
	final DynamicFragment owner;

	DynamicLoadMoreListener(DynamicFragment owner) {
		this.owner = owner;
	}

	@Override
	public void onLoadMore() {
		owner.loadFeeds(owner.page + 1, AppConfig.loadMore, owner.moduleType);
	}
}
