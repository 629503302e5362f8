/*
 * Load-more listener that starts a news list task for the page after the activity's current page,
 * passing the load-more flag, and keeps that task on the activity.
 */
package com.ellatro.hcc.activity;

import com.ellatro.hcc.model.AppConfig;

class FindRefreshListener implements com.ellatro.hcc.view.OnLoadMoreListener {

	final GjzFindActivity activity;

	FindRefreshListener(GjzFindActivity gjzfindactivity) {
		super();
		this.activity = gjzfindactivity;
	}

	@Override
	public void onLoadMore() {
		(activity).loadTask = new FindNewsListTask(activity, (activity).page + 1, AppConfig.loadMore);

		(activity).loadTask.execute(new Void[0]);
	}
}
