package com.ellatro.hcc.fragment;

import com.ellatro.hcc.model.AppConfig;
import com.ellatro.hcc.view.OnRefreshListener;

class NewsRefreshListener implements OnRefreshListener {
    final NewsFragment owner;

    NewsRefreshListener(NewsFragment fragment) {
        this.owner = fragment;
    }

    @Override
    public void onRefresh() {
        // A refresh restarts from page 1 with no keyword. loadRefresh makes the handler replace the
        // list.
        owner.pageIndex = 1;
        owner.loadNews(owner.pageIndex, AppConfig.loadRefresh, "");
    }
}
