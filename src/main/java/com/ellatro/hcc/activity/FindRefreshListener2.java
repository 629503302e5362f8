/*
 * Pull-to-refresh callback for GjzFindActivity. It clears the news items and starts a
 * FindNewsListTask for page 1 as loadRefresh, keeping the task in activity.loadTask.
 */
package com.ellatro.hcc.activity;

import com.ellatro.hcc.model.AppConfig;
import com.ellatro.hcc.view.OnRefreshListener;

class FindRefreshListener2 implements OnRefreshListener {
	final GjzFindActivity activity;

	FindRefreshListener2(GjzFindActivity gjzfindactivity) {
		activity = gjzfindactivity;
	}

	@Override
	public void onRefresh() {
		// Refresh restarts at page 1 and re-enables load-more. It does not reset offset, so the
		// header pictures are not collected again.
		activity.items.clear();
		activity.findAdapter.notifyDataSetChanged();
		// pageStep goes back to 1, so a reply with rows keeps load-more on. An empty reply sets it
		// to 0 again.
		activity.pageStep = 1;
		activity.newsList.setCanLoadMore(true);
		activity.newsList.resetLoadMore();
		activity.page = 1;
		activity.loadTask = new FindNewsListTask(activity, activity.page,
				AppConfig.loadRefresh);
		activity.loadTask.execute(new Void[0]);
	}
}
