/*
 * Response handler that loads one news report for GjzNewsDetailActivity. onSuccess parses the JSON
 * reply: statuses, title, image, body and hot comments go into the activity, and the other header
 * strings go into this handler's fields. onFinish follows success or failure; it hides the loading
 * dialog and pushes all of these values into the activity's views. After a failure the views are
 * filled from whatever the activity already held and from these fields' defaults.
 */
package com.ellatro.hcc.activity;

import android.util.Log;

import com.ellatro.hcc.model.ContactInfo;
import com.hdll.toutiao.R;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Loads one report with its hot comments. a(String) parses the reply into the activity and these
 * fields, and b() fills the views from them.
 */
class DetailLoadCallback extends com.loopj.android.http.AsyncHttpResponseHandler {
    final GjzNewsDetailActivity activity;
    /**
     * Parse errors are swallowed, so any field the reply lacks keeps its empty default.
     */
    String fromSite = "";
    String createTime = "";
    String praiseNum = "";
    String headImage = "";
    String commentNum = "";

    DetailLoadCallback(GjzNewsDetailActivity activity) {
        this.activity = activity;
    }

    public void onStart() {
        super.onStart();
        // Hidden by hideProgress in both onFailure and onFinish; the second call finds the dialog
        // already hidden and does nothing.
        this.activity.showLoading();
    }

    public void onFailure(Throwable t, String content) {
        super.onFailure(t, content);
        this.activity.hideProgress();
    }

    public void onFinish() {
        super.onFinish();
        this.activity.hideProgress();
        // An exception while filling the views is swallowed, and the steps after it are skipped;
        // for example, a failure in loadImage leaves the web view not loaded.
        try {
            // newsTitle is read from the activity, not this handler, so a failed load shows the
            // title the activity already held.
            this.activity.titleText.setText(this.activity.newsTitle);
            this.activity.authorText.setText(this.fromSite);
            this.activity.timeText.setText(this.createTime);
            this.activity.praiseCountText.setText(this.praiseNum);
            // A count of "0" leaves the view's visibility unchanged. Any other text, even an empty
            // one, shows it.
            if (!"0".equals(this.commentNum)) {
                this.activity.commentCountText.setVisibility(0);
                this.activity.commentCountText.setText(this.commentNum);
            }
            this.activity.backgroundImage.loadImage(this.activity, this.headImage, R.drawable.info_default);
            // The body is wrapped in a page that scales images and the body to the view width. A
            // null newsContent is appended as the text "null".
            this.activity.contentWebView.loadDataWithBaseURL(null, new StringBuilder(String.valueOf("<html><head><meta name=\"viewport\" content=\"width=device-width, initial-scale=1.0, minimum-scale=0.5, maximum-scale=2.0, user-scalable=yes\" /><style>img{max-width:100% !important;height:auto !important;}</style><style>body{max-width:100% !important;}</style></head><body>")).append(this.activity.newsContent).append("</body></html>").toString(), "text/html", "UTF-8", null);
            Log.i("data", "-s-" + this.activity.praiseStatus);
            // Status 0 shows the normal icon and any other value shows the pressed one. The same
            // rule applies to favoriteStatus below.
            if (this.activity.praiseStatus == 0) {
                this.activity.praiseImage.setBackgroundResource(R.drawable.newsdetail_parise_normal);
            } else {
                this.activity.praiseImage.setBackgroundResource(R.drawable.newsdetail_parise_pressed);
            }
            if (this.activity.favoriteStatus == 0) {
                this.activity.collectImage.setBackgroundResource(R.drawable.newsdetail_collection_normal);
            } else {
                this.activity.collectImage.setBackgroundResource(R.drawable.newsdetail_collection_pressed);
            }
            // Hot comments are shown last, from the list onSuccess filled; if parsing stopped
            // early that list is empty.
            this.activity.showHotComments();
        } catch (Exception e) {
        }
    }

    public void onSuccess(String s) {
        super.onSuccess(s);
        try {
            // Cleared before parsing, so a bad reply leaves no hot comments.
            this.activity.hotComments.clear();
            JSONObject obj = new JSONObject(s);
            // The two statuses are read first, so they are applied even when the report object is
            // missing.
            this.activity.praiseStatus = obj.getInt("praisestatus");
            this.activity.favoriteStatus = obj.getInt("favstatus");
            // A missing field from here on ends the whole parse. Values read before it are kept
            // and no comments are added.
            JSONObject report = obj.getJSONObject("report");
            this.activity.newsTitle = report.getString("title");
            this.fromSite = report.getString("fromSite");
            this.createTime = report.getString("createTime");
            // headimage is stored twice: in newsImage on the activity, and in headImage for the
            // background view in onFinish.
            this.activity.newsImage = report.getString("headimage");
            this.headImage = report.getString("headimage");
            this.praiseNum = report.getString("praisenum");
            // A missing text field is tolerated, and newsContent keeps its previous value.
            try {
                this.activity.newsContent = report.getString("text");
            } catch (Exception e) {
            }
            this.commentNum = report.getString("commentnum");
            // Hot comments come from the top-level reportcomment array, which sits beside report,
            // not inside it.
            JSONArray array = obj.getJSONArray("reportcomment");
            if (array.length() > 0) {
                for (int i = 0; i < array.length(); i++) {
                    JSONObject jsonObject = array.getJSONObject(i);
                    // A comment missing any of these four strings ends the parse; comments added
                    // before it are kept.
                    String headimage = jsonObject.getString("headimage");
                    String username = jsonObject.getString("username");
                    String content = jsonObject.getString("content");
                    String createtime = jsonObject.getString("createtime");
                    // A missing or non-numeric praise count becomes 0.
                    int praisenum = 0;
                    try {
                        praisenum = jsonObject.getInt("praisenum");
                    } catch (Exception e2) {
                    }
                    // Uses the same ContactInfo mapping as the comment list, with the praise count
                    // stored as text.
                    this.activity.currentComment = new ContactInfo();
                    // Head image goes to phone, user name to address, time to company, text to
                    // email and the praise count to title, so praisenum 12 is stored as the text
                    // 12.
                    this.activity.currentComment.setPhone(headimage);
                    this.activity.currentComment.setAddress(username);
                    this.activity.currentComment.setCompany(createtime);
                    this.activity.currentComment.setEmail(content);
                    this.activity.currentComment.setTitle(new StringBuilder(String.valueOf(praisenum)).toString());
                    this.activity.hotComments.add(this.activity.currentComment);
                }
            }
        } catch (Exception e3) {
        }
    }
}
