/*
 * Asks the fragment for the page after pageIndex, tagged as a load-more request. pageIndex itself
 * is not advanced here.
 */
package com.ellatro.hcc.fragment;

import com.ellatro.hcc.model.AppConfig;
import com.ellatro.hcc.view.OnLoadMoreListener;

class MessageLoadMoreListener implements OnLoadMoreListener {
	final MessageFragment fragment;

	MessageLoadMoreListener(MessageFragment messageFragment) {
		fragment = messageFragment;
	}

	@Override
	public void onLoadMore() {
		fragment.loadPage(fragment.pageIndex + 1, AppConfig.loadMore);
	}
}
