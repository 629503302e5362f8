/*
 * Pull-to-refresh handler for the collected-news list. It resets the activity's paging state and
 * starts a CollectNewsLoadTask for page 1 with the loadRefresh type.
 */
package com.ellatro.hcc.activity;

import com.ellatro.hcc.model.AppConfig;
import com.ellatro.hcc.view.OnRefreshListener;

class CollectNewsRefreshListener implements OnRefreshListener {
	final GjzMyCollectNewsActivity activity;

	CollectNewsRefreshListener(GjzMyCollectNewsActivity gjzmycollectnewsactivity) {
		activity = gjzmycollectnewsactivity;
	}

	@Override
	public void onRefresh() {
		// Refresh empties the list, clears resultCount and re-enables load-more before fetching
		// page 1 again.
		activity.displayItems.clear();
		// Notifying right after clearing empties the screen at once, before the reply arrives.
		activity.adapter.notifyDataSetChanged();
		activity.resultCount = 0;
		activity.listView.setCanLoadMore(true);
		activity.listView.resetLoadMore();
		// currentPage is set before the task is built, so the next load-more asks for page 2.
		activity.currentPage = 1;
		activity.loadTask = new CollectNewsLoadTask(activity,
				activity.currentPage, AppConfig.loadRefresh);
		activity.loadTask.execute(new Void[0]);
	}
}
