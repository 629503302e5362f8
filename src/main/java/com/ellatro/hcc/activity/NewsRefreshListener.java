/*
 * Handles pull-to-refresh by emptying the news list, resetting the banner index, re-enabling load
 * more and setting the page counter to 1, then starting a refresh-mode load of page 1.
 */
package com.ellatro.hcc.activity;

import com.ellatro.hcc.model.AppConfig;
import com.ellatro.hcc.view.OnRefreshListener;

class NewsRefreshListener implements OnRefreshListener {
	final GjzNewsActivity activity;

	NewsRefreshListener(final GjzNewsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onRefresh() {
		activity.listItems.clear();
		activity.adapter.notifyDataSetChanged();
		activity.bannerIndex = 1;
		activity.listView.setCanLoadMore(true);
		activity.listView.showLoadMoreFooter();
		activity.currentPage = 1;
		activity.loadTask = new NewsLoadTask(activity, activity.currentPage, AppConfig.loadRefresh);
		activity.loadTask.execute();
	}
}
