/*
 * Asks the activity for the page after currentPage in load-more mode, keeping the current module
 * type; currentPage is left unchanged here.
 */
package com.ellatro.hcc.activity;

import com.ellatro.hcc.model.AppConfig;
import com.ellatro.hcc.view.OnLoadMoreListener;

class ReleaseFeedLoadMoreListener implements OnLoadMoreListener {
	final GjzMyReleaseFeedActivity activity;

	ReleaseFeedLoadMoreListener(final GjzMyReleaseFeedActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onLoadMore() {
		activity.requestFeeds(activity.currentPage + 1,
				AppConfig.loadMore, activity.moduleType);
	}
}
