package com.ellatro.hcc.activity;

import com.ellatro.hcc.model.AppConfig;
import com.ellatro.hcc.view.OnRefreshListener;

class ReleaseFeedRefreshListener implements OnRefreshListener {
	final GjzMyReleaseFeedActivity activity;

	ReleaseFeedRefreshListener(final GjzMyReleaseFeedActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onRefresh() {
		// Drops all items, tells the list, and restarts from page 1. loadRefresh makes the handler
		// end the refresh state when done.
		activity.feedItems.clear();
		if (activity.moduleType == 1) {
			activity.realnameAdapter.notifyDataSetChanged();
		} else {
			activity.anonymousAdapter.notifyDataSetChanged();
		}
		activity.currentPage = 1;

		activity.requestFeeds(activity.currentPage,
				AppConfig.loadRefresh, activity.moduleType);

	}
}
