/*
 * Load-more listener for the collected-news list; it starts a CollectNewsLoadTask for the next
 * page with the loadMore type.
 */
package com.ellatro.hcc.activity;

import com.ellatro.hcc.model.AppConfig;
import com.ellatro.hcc.view.OnLoadMoreListener;

class CollectNewsLoadMoreListener implements OnLoadMoreListener {
	final GjzMyCollectNewsActivity activity;

	CollectNewsLoadMoreListener(GjzMyCollectNewsActivity gjzmycollectnewsactivity) {
		activity = gjzmycollectnewsactivity;
	}

	@Override
	public void onLoadMore() {
		// Requests currentPage + 1 without changing currentPage. For example, with page 2 loaded
		// it asks for page 3.
		activity.loadTask = new CollectNewsLoadTask(activity,
				1 + activity.currentPage, AppConfig.loadMore);
		// This listener only reads currentPage; whether it moves forward is left to the task.
		activity.loadTask.execute(new Void[0]);
	}
}
