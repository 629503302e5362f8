/*
 * Asks NewsFragment for the page after pageIndex using loadMore; ReportResponseHandler advances
 * pageIndex only on success.
 */
package com.ellatro.hcc.fragment;

import com.ellatro.hcc.model.AppConfig;
import com.ellatro.hcc.view.OnLoadMoreListener;

class NewsLoadListener implements OnLoadMoreListener {
    final NewsFragment owner;

    NewsLoadListener(NewsFragment fragment) {
        this.owner = fragment;
    }

    @Override
    public void onLoadMore() {
        owner.loadNews(owner.pageIndex + 1, AppConfig.loadMore, "");
    }

}
