/*
 * Turns one feed list response into Session rows in the host fragment's items and updates the list
 * view's paging state. The feed type decides whether the page replaces or extends the list, which
 * indicator is completed, and whether page advances. onSuccess parses the body and stores
 * resultCode. onFinish, which the client runs after success or failure, acts on that code. The
 * loading dialog shown in onStart is dismissed in onFailure and in onFinish.
 */
package com.ellatro.hcc.fragment;

import android.text.TextUtils;

import com.ellatro.hcc.model.AppConfig;
import com.ellatro.hcc.model.Session;
import com.ellatro.hcc.util.CommonUtils;
import com.ellatro.hcc.util.DebugLog;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class FeedLoadHandler extends com.loopj.android.http.AsyncHttpResponseHandler {

    final ExtraDynamicFragment host;
    /**
     * Compared with AppConfig.loadFirst, loadRefresh and loadMore to pick the list behaviour for
     * this request.
     */
    private final int feedType;
    /**
     * Stays -1 until a "result" field is parsed. An empty body also sets -1, so onFinish() then turns
     * load-more off.
     */
    private int resultCode = -1;

    FeedLoadHandler(ExtraDynamicFragment host, int feedType) {
        this.host = host;
        this.feedType = feedType;
    }

    @Override
    public void onStart() {
        super.onStart();
        CommonUtils.showLoading(host.getHostActivity());
    }

    @Override
    public void onSuccess(String content) {
        super.onSuccess(content);
        DebugLog.debug("content = " + content);
        // The clear below runs before parsing, so a loadFirst response that fails to parse still
        // leaves items empty.
        if (!TextUtils.isEmpty(content)) {
            // For loadFirst the current items are dropped first, so this page replaces the list.
            // Other types append to it.
            if (feedType == AppConfig.loadFirst) {
                host.items.clear();
            }
            try {
                JSONObject jsonObject = new JSONObject(content);
                // getInt throws when "result" is absent; the JSONException is caught below and
                // resultCode stays -1.
                resultCode = jsonObject.getInt("result");
                if (resultCode == 1) {
                    JSONArray jsonArray = jsonObject.getJSONArray("feedInfoList");
                    // A full page means more feeds may follow
                    if (jsonArray.length() == host.pageSize) {
                        host.listView.setCanLoadMore(true);
                        host.listView.showLoadFooter();
                    } else {
                        host.listView.setCanLoadMore(false);
                        host.listView.hideLoadFooter();
                    }
                    // Keys read with getString or getInt outside the inner try blocks are
                    // required. One missing key throws JSONException and ends the loop, but the
                    // rows already added stay and resultCode remains 1. For example, if the fourth
                    // of ten feeds has no "username", three rows are added and onFinish still
                    // notifies the adapter.
                    for (int idx = 0; idx < jsonArray.length(); idx++) {
                        JSONObject json = jsonArray.getJSONObject(idx);
                        Session bean = new Session();
                        bean.startTime = json.getString("id");
                        // Image keys hold relative paths and get the fixed image host prefix.
                        bean.endTime = "http://pic.eventsapp.example/" + json
                                .getString("headimage");
                        bean.location = json.getString("content");
                        bean.sortIndex = 1;
                        bean.speaker = json.getString("commentcount");
                        bean.hostName = json.getString("username");
                        bean.category = json.getString("meetid");
                        bean.sortKey = json.getString("timeline");
                        bean.title = json.getString("feedid");
                        bean.date = json.getString("userid");
                        bean.depth = json.getInt("fromway");
                        bean.description = json.getString("companyname");
                        bean.remark = json.getString("position");
                        // Optional keys: a missing "isPraise", "title" or "pmax" falls back to
                        // false, an empty string and "0".
                        try {
                            if (json.getInt("isPraise") == 1) {
                                bean.isFavoriteFlag = true;
                            } else {
                                bean.isFavoriteFlag = false;
                            }
                        } catch (Exception e) {
                            bean.isFavoriteFlag = false;
                            DebugLog.error("noisPraise");
                        }
                        try {
                            bean.imageUrl = json.getString("title");
                        } catch (Exception e) {
                            DebugLog.error("notitle");
                            bean.imageUrl = "";
                        }
                        try {
                            bean.subtitle = json.getString("pmax");
                        } catch (Exception e) {
                            DebugLog.error("nopraisetotal");
                            bean.subtitle = "0";
                        }
                        String picurl = json.getString("picurl");
                        // The server may send the text "null" for no picture; room then stays
                        // unset.
                        if (!TextUtils.isEmpty(picurl) && !"null".equals(picurl)) {
                            bean.room = "http://pic.eventsapp.example/" + picurl;
                        }
                        try {
                            // A non-zero parent user marks a forwarded feed
                            int puserid = json.getInt("puserid");
                            if (puserid != 0) {
                                bean.parent = new Session();
                                bean.parent.date = json.getString("puserid");
                                bean.parent.hostName = json
                                        .getString("pusername");
                                bean.parent.location = json
                                        .getString("pcontent");
                            }
                        } catch (Exception e) {
                            // A missing parent key loses only the parent data, and the feed row is
                            // still added below.
                            e.printStackTrace();
                        }
                        host.items.add(bean);
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else {
            resultCode = -1;
        }
    }

    @Override
    public void onFailure(Throwable error, String content) {
        super.onFailure(error);
        DebugLog.debug("error content = " + content);
        CommonUtils.dismissProgress();
        // For loadFirst neither list indicator is completed. For loadRefresh the refresh
        // indicator ends; for every other type the load-more indicator ends.
        if (feedType != AppConfig.loadFirst) {
            if (feedType == AppConfig.loadRefresh) {
                host.listView.refreshComplete();
            } else {
                host.listView.loadComplete();
            }
        }
    }

    @Override
    public void onFinish() {
        super.onFinish();
        CommonUtils.dismissProgress();
        // The indicator for the feed type is completed here after every outcome, as well as in
        // onFailure.
        if (feedType != AppConfig.loadFirst) {
            if (feedType == AppConfig.loadRefresh) {
                host.listView.refreshComplete();
            } else {
                host.listView.loadComplete();
            }
        }
        // Any result other than 1 turns load-more off, hides the footer and leaves the adapter
        // un-notified. This includes -1 from an empty body, a parse error or a failed request.
        switch (resultCode) {
            case 1:
                host.adapter.notifyDataSetChanged();
                // Only loadMore loads advance page, so the next loadMore request asks for the
                // following page.
                if (feedType == AppConfig.loadMore) {
                    host.page++;
                }
                break;
            default:
                host.listView.setCanLoadMore(false);
                host.listView.hideLoadFooter();
        }
    }
}
