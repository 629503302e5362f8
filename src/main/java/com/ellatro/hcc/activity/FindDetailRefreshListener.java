/*
 * Pull-to-refresh callback for GjzFindDetailActivity. It resets the list state and reloads from
 * page 1 through a new FindDetailListTask.
 */
package com.ellatro.hcc.activity;

import com.ellatro.hcc.model.AppConfig;
import com.ellatro.hcc.view.OnRefreshListener;

class FindDetailRefreshListener implements OnRefreshListener {
	final GjzFindDetailActivity activity;

	FindDetailRefreshListener(GjzFindDetailActivity gjzfinddetailactivity) {
		activity = gjzfinddetailactivity;
	}

	@Override
	public void onRefresh() {
		// Refresh clears pageItems and count, re-enables load-more, and fetches page 1 again as
		// loadRefresh.
		activity.pageItems.clear();
		activity.adapter.notifyDataSetChanged();
		// count goes back to 0 here, and the task sets it to 1 again when the new page has rows.
		activity.count = 0;
		activity.items.setCanLoadMore(true);
		activity.items.resetLoadMore();
		activity.page = 1;
		activity.loadTask = new FindDetailListTask(activity, activity.page,
				AppConfig.loadRefresh);
		activity.loadTask.execute(new Void[0]);
	}
}
