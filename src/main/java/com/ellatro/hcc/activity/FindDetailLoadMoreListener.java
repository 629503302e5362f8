/*
 * Load-more callback for GjzFindDetailActivity. It starts a FindDetailListTask for the next page
 * and keeps that task in activity.loadTask.
 */
package com.ellatro.hcc.activity;

import com.ellatro.hcc.model.AppConfig;
import com.ellatro.hcc.view.OnLoadMoreListener;

class FindDetailLoadMoreListener implements OnLoadMoreListener {
	final GjzFindDetailActivity activity;

	FindDetailLoadMoreListener(GjzFindDetailActivity gjzfinddetailactivity) {
		activity = gjzfinddetailactivity;
	}

	/**
	 * Requests the page after page without changing page itself. For example, with page 1 loaded
	 * it asks for page 2.
	 */
	@Override
	public void onLoadMore() {
		activity.loadTask = new FindDetailListTask(activity,
				1 + activity.page, AppConfig.loadMore);
		// Each call starts a new task. Nothing here waits for or cancels an earlier one.
		activity.loadTask.execute(new Void[0]);
	}
}
