/*
 * Receives news list replies for NewsFragment and merges them into its newsList, list view and
 * paging state according to requestType. onSuccess parses the body into NewsBean items and sets
 * resultCode. onFinish then completes the pull or load-more indicator, toggles the empty text,
 * notifies the adapter and, for a successful load-more, advances pageIndex. It also clears the
 * owner's firstLoad flag and dismisses the loading indicator shown in onStart.
 */
package com.ellatro.hcc.fragment;

import android.text.TextUtils;
import android.view.View;

import com.ellatro.hcc.model.AppConfig;
import com.ellatro.hcc.model.NewsBean;
import com.ellatro.hcc.util.CommonUtils;
import com.ellatro.hcc.util.DebugLog;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 请求资讯列表回调监听器类
 */
class ReportResponseHandler extends com.loopj.android.http.AsyncHttpResponseHandler {
    private final int requestType;
    /**
     * Keeps the server's result value, or -1 for an empty body or bad JSON. onFinish treats 0 as
     * no more data and 1 as success; any other value, such as -1 or 2, only refreshes the adapter.
     */
    private int resultCode = -1;
    final NewsFragment owner;

    ReportResponseHandler(NewsFragment fragment, int requestType) {
        this.owner = fragment;
        this.requestType = requestType;
    }

    @Override
    public void onStart() {
        super.onStart();
        // The loading indicator is dismissed in both onFailure(Throwable, String) and onFinish().
        CommonUtils.showLoading(owner.getActivity());
    }

    @Override
    public void onSuccess(String content) {
        super.onSuccess(content);

        DebugLog.debug("\ufffd\ufffd\u0476\ufffd\u0431\ufffd" + content);
        if (!TextUtils.isEmpty(content)) {
            // loadFirst clears the list before parsing, even if the result is not 1.
            if (requestType == AppConfig.loadFirst) {
                owner.newsList.clear();
            }
            try {
                JSONObject json = new JSONObject(content);
                resultCode = json.getInt("result");
                if (resultCode == 1) {
                    // loadRefresh replaces the list only after result is 1, so a failed refresh
                    // keeps the old items.
                    if (requestType == AppConfig.loadRefresh) {
                        owner.newsList.clear();
                    }
                    JSONArray array = json.getJSONArray("reportlist");
                    // A full page of pageSize items means more may follow. For example, a page of
                    // 7 items hides the footer and stops load-more.
                    if (array.length() == owner.pageSize) {
                        owner.listView.setCanLoadMore(true);
                        owner.listView.showFooter();
                    } else {
                        owner.listView.setCanLoadMore(false);
                        owner.listView.hideFooter();
                    }
                    if (array.length() > 0) {
                        for (int i = 0; i < array.length(); i++) {
                            // A missing key throws JSONException, which sets resultCode to -1.
                            // Items already added from this page stay in newsList.
                            JSONObject obj = array.getJSONObject(i);
                            NewsBean item = new NewsBean();
                            item.setId(obj.getString("id"));
                            item.setHeadImage(obj.getString("headimage"));
                            item.setCreateTime(obj.getString("createTime"));
                            item.setTitle(obj.getString("title"));
                            item.setPraiseCount(obj.getInt("praisenum"));
                            item.setCommentsCount(obj.getString("watchnum"));

                            owner.newsList.add(item);
                        }
                    }
                }
            } catch (JSONException e) {
                resultCode = -1;
                e.printStackTrace();
            }
        } else {
            resultCode = -1;
        }
    }

    @Override
    public void onFailure(Throwable error, String content) {
        super.onFailure(error, content);
        CommonUtils.dismissProgress();
        DebugLog.debug("error content = " + content);
        // loadFirst requests have no pull indicator to finish. The same completion step runs again
        // in onFinish.
        if (requestType != AppConfig.loadFirst) {
            if (requestType == AppConfig.loadRefresh) {
                owner.listView.onRefreshComplete();
            } else {
                owner.listView.onLoadMoreComplete();
            }
        }
    }

    @Override
    public void onFinish() {
        super.onFinish();
        CommonUtils.dismissProgress();
        // Cleared after every reply, failures included, so the next onStart refreshes instead of
        // loading first.
        owner.firstLoad = false;
        if (requestType != AppConfig.loadFirst) {
            if (requestType == AppConfig.loadRefresh) {
                owner.listView.onRefreshComplete();
            } else {
                owner.listView.onLoadMoreComplete();
            }
        }

        // An empty list hides the footer and shows the empty text whatever the result; the list
        // view itself stays visible.
        if (owner.newsList.size() == 0 || owner.newsList == null) {
            owner.listView.hideFooter();
            owner.emptyText.setVisibility(View.VISIBLE);
        } else {
            owner.emptyText.setVisibility(View.GONE);
        }

        switch (resultCode) {
            case 0: {
                // A result of 0 turns load-more off even if an earlier reply had enabled it.
                owner.listView.setCanLoadMore(false);
                owner.listView.hideFooter();
                owner.adapter.notifyDataSetChanged();
                break;
            }
            case 1:
                owner.adapter.notifyDataSetChanged();
                if (requestType == AppConfig.loadMore) {
                    // Only a successful loadMore load advances pageIndex; a refresh has already
                    // reset it to 1.
                    owner.pageIndex = owner.pageIndex + 1;
                }
                break;
            default:
                // Leaves the load-more state as onSuccess or an earlier reply set it.
                owner.adapter.notifyDataSetChanged();
                break;
        }
    }
}
