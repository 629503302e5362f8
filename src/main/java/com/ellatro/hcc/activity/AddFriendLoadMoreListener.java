/*
 * Listener that the add-friend list calls when it wants another page of users for
 * AddfriendActivity.
 */
package com.ellatro.hcc.activity;

import com.ellatro.hcc.view.OnLoadMoreListener;

/**
 * Load-more on the add-friend list: moves on one page and fetches it with UserListLoader.
 */
class AddFriendLoadMoreListener implements OnLoadMoreListener {
	final AddfriendActivity activity;

	AddFriendLoadMoreListener(AddfriendActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onLoadMore() {
		// UserListLoader sends the page it is given and never advances it, so the page moves on here.
		activity.page++;
		// The new task replaces activity.pendingTask, and activity.type is passed through as
		// given.
		activity.pendingTask = new UserListLoader(activity, activity.page, activity.type);
		activity.pendingTask.execute();
	}
}
