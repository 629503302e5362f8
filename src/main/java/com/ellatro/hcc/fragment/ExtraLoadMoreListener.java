/*
 * Asks for the page after owner.page in loadMore mode; owner.page is not changed here, so repeated
 * calls ask for the same page until it changes.
 */
package com.ellatro.hcc.fragment;

import com.ellatro.hcc.model.AppConfig;
import com.ellatro.hcc.view.OnLoadMoreListener;

class ExtraLoadMoreListener implements OnLoadMoreListener {
	final ExtraDynamicFragment owner;

	ExtraLoadMoreListener(ExtraDynamicFragment owner) {
		this.owner = owner;
	}

	@Override
	public void onLoadMore() {
		owner.loadFeeds(owner.page + 1, AppConfig.loadMore, owner.moduleType);
	}
}
