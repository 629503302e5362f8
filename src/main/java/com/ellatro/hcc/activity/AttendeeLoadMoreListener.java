/*
 * Asks AttendListFragment for the page after pageIndex when the list's footer asks for more,
 * keeping the current search mode and using the loadMore request type.
 */
package com.ellatro.hcc.activity;

import com.ellatro.hcc.model.AppConfig;
import com.ellatro.hcc.view.OnLoadMoreListener;

class AttendeeLoadMoreListener implements OnLoadMoreListener{
	AttendeeLoadMoreListener(AttendListFragment fragment){
		this.fragment=fragment;
	}
	final AttendListFragment fragment;
	@Override
	public void onLoadMore() {
		// pageIndex advances only when the handler sees result 1, so a failed load retries the
		// same page.
		fragment.loadPage(fragment.pageIndex+1,fragment.searching,AppConfig.loadMore);
	}

}
