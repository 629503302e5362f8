/*
 * Fetches one page of the home news list, along with the headline banner data, and applies it to
 * the news screen. onPreExecute shows a loading dialog. doInBackground posts the meet id, page
 * number and page size, then parses headline image data and report rows. onPostExecute passes to
 * updateViews, which merges the rows into the list, ends the pull state named by type, shows
 * indicator dots, and either rebuilds and starts the banner or hides it. Both branches there
 * depend on status, and type is compared with AppConfig.loadFirst, loadRefresh and loadMore.
 */
package com.ellatro.hcc.activity;

import android.os.AsyncTask;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;

import com.ellatro.hcc.model.AppConfig;
import com.ellatro.hcc.model.Detail;
import com.ellatro.hcc.util.ApiUrls;
import com.ellatro.hcc.util.CommonUtils;
import com.ellatro.hcc.util.DebugLog;
import com.hdll.toutiao.R;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class NewsLoadTask extends AsyncTask<Void, Void, Void> {

    private int page;
    /**
     * -1 until a non-empty reply arrives, then 1, and back to -1 if parsing throws.
     */
    private int status = -1;
    private int type;
    final GjzNewsActivity activity;
    /** Rows parsed off the UI thread; updateViews puts them into listItems on the UI thread. */
    private final List<Detail> rows = new ArrayList<Detail>();
    private boolean clearFirst = false;

    public NewsLoadTask(GjzNewsActivity activity, int page, int type) {
        this.activity = activity;
        this.page = page;
        this.type = type;
    }

    /**
     * This runs from doInBackground, so it fills headlineItems and hotItems off the UI thread and
     * collects the report rows; updateViews adds the rows to listItems and refreshes the adapters.
     */
    protected Void fetchReports(Void... params) {
        String url = ApiUrls.findHomeReportListUrl;
        List xs = new ArrayList();
        xs.add(new BasicNameValuePair("meetid", AppConfig.currentMeetId));
        xs.add(new BasicNameValuePair("currentpage", String.valueOf(this.page)));
        xs.add(new BasicNameValuePair("maxresult", String.valueOf(this.activity.pageSize)));
        DebugLog.debug(new StringBuilder(String.valueOf(url)).append("?").append(xs.toString()).toString());
        String str = CommonUtils.postForm(url, xs);
        if (!TextUtils.isEmpty(str)) {
            // For loadFirst the old items are cleared only after a non-empty reply, so a failed
            // request leaves them on screen.
            if (this.type == AppConfig.loadFirst) {
                this.clearFirst = true;
            }
            this.status = 1;
            try {
                JSONObject obj = new JSONObject(str);
                JSONArray array = obj.getJSONArray("headreportlist");
                // Headline images are only taken from the first response
                if (array.length() > 0) {
                    // loadCount acts as a once-only flag. It flips to 1 on the first reply that
                    // has headlines, so later pages and refreshes do not append the same banner
                    // entries again.
                    if (this.activity.loadCount == 0) {
                        this.activity.loadCount = 1;
                        for (int i = 0; i < array.length(); i++) {
                            JSONObject headobj = array.getJSONObject(i);
                            String headimage = headobj.getString("picurl");
                            String imp = headobj.getString("pichtml");
                            TextUtils.isEmpty(imp);
                            // headlineItems and hotItems are appended together, so index i of each
                            // belongs to the same headline.
                            this.activity.headlineItems.add(headimage);
                            this.activity.hotItems.add(imp);
                        }
                    }
                }
                // A missing reportlist throws into the catch and sets status to -1, even after
                // headlines were added. With loadFirst, clearFirst is already true, so listItems
                // ends up empty.
                JSONArray reportarray = obj.getJSONArray("reportlist");
                if (reportarray.length() > 0) {
                    for (int j = 0; j < reportarray.length(); j++) {
                        JSONObject reportobj = reportarray.getJSONObject(j);
                        String guid = reportobj.getString("id");
                        String title = reportobj.getString("title");
                        String img = reportobj.getString("headimage");
                        String content = reportobj.getString("text");
                        String fromSite = reportobj.getString("fromSite");
                        String time = reportobj.getString("createTime");
                        String watchnum = reportobj.getString("watchnum");
                        String scannum = reportobj.getString("praisenum");
                        // Each report gets a new Detail whose setters don't match their content.
                        // setName holds the id, setPhone the title, setEmail the text and
                        // setAddress the image. Readers of listItems must use the same mapping.
                        this.activity.newsModel = new Detail();
                        this.activity.newsModel.setName(guid);
                        this.activity.newsModel.setPhone(title);
                        this.activity.newsModel.setEmail(content);
                        this.activity.newsModel.setWebsite(fromSite);
                        this.activity.newsModel.setIndustry(time);
                        this.activity.newsModel.setAddress(img);
                        this.activity.newsModel.setRemark(scannum);
                        this.activity.newsModel.setScale(watchnum);
                        this.rows.add(this.activity.newsModel);
                    }
                } else {
                    // bannerIndex 0 is read by updateViews as no further pages, which turns
                    // load-more off. A non-empty list leaves bannerIndex as it was.
                    this.activity.bannerIndex = 0;
                }
            } catch (JSONException e) {
                this.status = -1;
                e.printStackTrace();
            }
        } else {
            this.status = -1;
        }
        return null;
    }

    protected void updateViews(Void v) {
        super.onPostExecute(v);
        // The adapter's list changes only here on the UI thread, together with its notification.
        if (this.clearFirst) {
            this.activity.listItems.clear();
        }
        this.activity.listItems.addAll(this.rows);
        this.activity.adapter.notifyDataSetChanged();
        // Dismisses the dialog shown in onPreExecute.
        CommonUtils.dismissProgress();
        // A loadFirst load ends neither state. loadRefresh ends a refresh and any other type
        // ends a load-more.
        if (this.type != AppConfig.loadFirst) {
            if (this.type == AppConfig.loadRefresh) {
                this.activity.listView.completeRefresh();
            } else {
                this.activity.listView.completeLoadMore();
            }
        }
        try {
            // One indicator dot per headline image beyond the first
            switch (this.activity.headlineItems.size()) {
                case 2:
                    this.activity.secondPointButton.setVisibility(0);
                    break;
                case 3:
                    this.activity.secondPointButton.setVisibility(0);
                    this.activity.thirdPointButton.setVisibility(0);
                    break;
                case 4:
                    this.activity.secondPointButton.setVisibility(0);
                    this.activity.thirdPointButton.setVisibility(0);
                    this.activity.fourthPointButton.setVisibility(0);
                    break;
                case 5:
                    this.activity.secondPointButton.setVisibility(0);
                    this.activity.thirdPointButton.setVisibility(0);
                    this.activity.fourthPointButton.setVisibility(0);
                    this.activity.fifthPointButton.setVisibility(0);
                    break;
                case 6:
                    this.activity.secondPointButton.setVisibility(0);
                    this.activity.thirdPointButton.setVisibility(0);
                    this.activity.fourthPointButton.setVisibility(0);
                    this.activity.fifthPointButton.setVisibility(0);
                    this.activity.sixthPointButton.setVisibility(0);
                    break;
            }
            // A new listener is set after each load that gets this far; it reaches the activity
            // through this task.
            this.activity.bannerPager.setOnPageChangeListener(new HomePageChangeListener(this));
            if (1 == this.status) {
                // Only bannerIndex 1 keeps load-more on. A loadMore load then advances
                // currentPage by one, for example from 2 to 3.
                if (this.activity.bannerIndex == 1) {
                    this.activity.adapter.notifyDataSetChanged();
                    if (this.type == AppConfig.loadMore) {
                        GjzNewsActivity gjzNewsActivity = this.activity;
                        gjzNewsActivity.currentPage++;
                    }
                } else {
                    // Any bannerIndex other than 1, including 0 after an empty report list,
                    // disables load-more and shows the no-more-data state.
                    this.activity.listView.setCanLoadMore(false);
                    this.activity.listView.onNoMoreData();
                    this.activity.adapter.notifyDataSetChanged();
                }
                // The banner adapter is rebuilt and rotation restarted on every successful load,
                // even when no headlines were parsed.
                this.activity.bannerAdapter = new BannerPagerAdapter(this.activity);
                this.activity.bannerPager.setAdapter(this.activity.bannerAdapter);
                this.activity.bannerPager.setVisibility(0);
                this.activity.startBannerRotation();
            } else {
                // On status -1 the pager is looked up again from the layout and hidden with
                // visibility 8, which is gone.
                this.activity.bannerPager = (ViewPager) this.activity.findViewById(R.id.homepage_view_pager);
                this.activity.bannerPager.setVisibility(8);
            }
        } catch (Exception e) {
            // An exception in the view updates still ends the refresh or load-more state by the
            // same type rules, so the list is not left waiting.
            if (this.type != AppConfig.loadFirst) {
                if (this.type == AppConfig.loadRefresh) {
                    this.activity.listView.completeRefresh();
                } else {
                    this.activity.listView.completeLoadMore();
                }
            }
        }
    }

    protected Void doInBackground(Void... params) {
        return fetchReports(params);
    }

    protected void onPostExecute(Void v) {
        updateViews(v);
    }

    protected void onPreExecute() {
        // Shows the dialog that updateViews later dismisses.
        CommonUtils.showLoading(this.activity);
        super.onPreExecute();
    }
}
