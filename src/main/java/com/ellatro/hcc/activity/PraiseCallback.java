/*
 * Handles the reply to a like toggle sent from the news detail screen. Loading is shown when the
 * request starts, and a non-empty reply is parsed into a result code, whether the item is now
 * liked, and its like count. In onFinish the progress is hidden and, when the result is 1,
 * isPraise selects the like icon and toast while the count text is set from praiseNum. Any other
 * result only logs.
 */
package com.ellatro.hcc.activity;

import android.text.TextUtils;

import com.ellatro.hcc.util.DebugLog;
import com.hdll.toutiao.R;

import org.json.JSONException;
import org.json.JSONObject;

class PraiseCallback extends com.loopj.android.http.AsyncHttpResponseHandler {
    /**
     * isPraise and praiseNum keep their default 0 until a reply is parsed; onFinish reads them
     * only when result is 1.
     */
    private int isPraise;
    private int praiseNum;
    final GjzNewsDetailActivity activity;
    private int result = -1;

    PraiseCallback(GjzNewsDetailActivity activity) {
        this.activity = activity;
    }

    public void onStart() {
        super.onStart();
        this.activity.showLoading();
    }

    public void onSuccess(String content) {
        super.onSuccess(content);
        DebugLog.debug("资讯详情" + content);
        if (!TextUtils.isEmpty(content)) {
            try {
                JSONObject obj = new JSONObject(content);
                this.result = obj.getInt("result");
                this.isPraise = obj.getInt("isPraise");
                // Fields are read in order, so a reply missing isPraise leaves result at 1 with
                // both values 0. That shows the unliked icon with a count of 0.
                this.praiseNum = obj.getInt("praisenum");
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    public void onFailure(Throwable t, String content) {
        super.onFailure(t, content);
        DebugLog.debug("error content = " + content);
        this.activity.hideProgress();
    }

    public void onFinish() {
        super.onFinish();
        this.activity.hideProgress();
        if (this.result == 1) {
            DebugLog.debug("点赞成功");
            // 0 means the like was removed and 1 that it was added; any other value changes
            // nothing visible.
            if (this.isPraise == 0) {
                this.activity.praiseImage.setBackgroundResource(R.drawable.newsdetail_parise_normal);
                // The count is shown as plain decimal text, so a praiseNum of 12 becomes "12".
                this.activity.praiseCountText.setText(new StringBuilder(String.valueOf(this.praiseNum)).toString());
                this.activity.showToast(this.activity.getString(R.string.info_details_cancel_parise));
            } else if (this.isPraise == 1) {
                this.activity.praiseImage.setBackgroundResource(R.drawable.newsdetail_parise_pressed);
                this.activity.showToast(this.activity.getResources().getString(R.string.isliked));
                this.activity.praiseCountText.setText(new StringBuilder(String.valueOf(this.praiseNum)).toString());
            }
        } else {
            // Only the cancel-like string is logged here; the user sees no toast.
            DebugLog.debug(this.activity.getString(R.string.info_details_cancel_parise));
        }
    }
}
