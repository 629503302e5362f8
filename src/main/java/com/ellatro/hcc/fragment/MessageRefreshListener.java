/*
 * On pull-to-refresh, resets paging to the first page and reloads it, tagged as a refresh request.
 */
package com.ellatro.hcc.fragment;

import com.ellatro.hcc.model.AppConfig;
import com.ellatro.hcc.view.OnRefreshListener;

class MessageRefreshListener implements OnRefreshListener {
	final MessageFragment fragment;

	MessageRefreshListener(MessageFragment messageFragment) {
		fragment = messageFragment;
	}

	@Override
	public void onRefresh() {
		fragment.pageIndex = 1;
		fragment.loadPage(fragment.pageIndex, AppConfig.loadRefresh);
	}
}
