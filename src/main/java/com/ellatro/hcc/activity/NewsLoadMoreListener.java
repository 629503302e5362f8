/*
 * Starts loading the page after currentPage when the list asks for more rows. currentPage itself
 * is not changed here, and the new task replaces activity.loadTask.
 */
package com.ellatro.hcc.activity;

import com.ellatro.hcc.model.AppConfig;
import com.ellatro.hcc.view.OnLoadMoreListener;

class NewsLoadMoreListener implements OnLoadMoreListener {
	final GjzNewsActivity activity;

	NewsLoadMoreListener(final GjzNewsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onLoadMore() {
		activity.loadTask = new NewsLoadTask(activity, activity.currentPage + 1, AppConfig.loadMore);
		activity.loadTask.execute();
	}
}
