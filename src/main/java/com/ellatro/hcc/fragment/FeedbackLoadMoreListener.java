/*
 * Advances currentPage by one and requests that page, so the first scroll to the end after page 1
 * fetches page 2 and appends it.
 */
package com.ellatro.hcc.fragment;

import com.ellatro.hcc.model.AppConfig;
import com.ellatro.hcc.view.OnLoadMoreListener;

class FeedbackLoadMoreListener implements OnLoadMoreListener{
	final FeedbackListFragment owner;
	FeedbackLoadMoreListener(FeedbackListFragment owner)
	{
		this.owner=owner;
	}
	@Override
	public void onLoadMore() {
		owner.currentPage = (1 + owner.currentPage);
		owner.loadSurveys(owner.currentPage, AppConfig.loadMore);
		
	}

}
