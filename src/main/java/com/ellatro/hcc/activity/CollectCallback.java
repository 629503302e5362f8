/*
 * Handles the reply to a collect toggle request sent from the news detail screen. Loading is shown
 * when the request starts, and a non-empty reply is parsed into a result code plus a description
 * that is stored on the activity. In onFinish the progress is hidden and, only when the result is
 * 1, the description text selects the toast and the collect icon. Failures log the reply and hide
 * progress.
 */
package com.ellatro.hcc.activity;

import android.text.TextUtils;

import com.ellatro.hcc.util.DebugLog;
import com.hdll.toutiao.R;

import org.json.JSONException;
import org.json.JSONObject;

class CollectCallback extends com.loopj.android.http.AsyncHttpResponseHandler {
    final GjzNewsDetailActivity activity;
    /**
     * Stays -1 until a non-empty reply yields a result field, so empty or unparsable replies fall
     * into the failure branch of onFinish.
     */
    private int result = -1;

    CollectCallback(GjzNewsDetailActivity activity) {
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
                // Kept on the activity rather than in this handler; onFinish reads it back from
                // there.
                this.activity.resultDesc = obj.getString("resultDec");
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
        // Any other result, including -1 for an empty or unparsable reply, only logs and shows no
        // toast.
        if (this.result == 1) {
            DebugLog.debug("收藏成功");
            // The server tells toggle direction only through the description text
            if (this.activity.resultDesc != null) {
                // A description matching neither string leaves the icon and the screen unchanged.
                if ("取消收藏成功".equals(this.activity.resultDesc)) {
                    this.activity.showToast(this.activity.getString(R.string.info_collection_cancel));
                    this.activity.collectImage.setBackgroundResource(R.drawable.newsdetail_collection_normal);
                } else if ("收藏成功".equals(this.activity.resultDesc)) {
                    this.activity.showToast(this.activity.getString(R.string.info_collection_success));
                    this.activity.collectImage.setBackgroundResource(R.drawable.newsdetail_collection_pressed);
                }
            } else {
                // Result 1 with no description is shown to the user as a network error.
                this.activity.showToast(this.activity.getString(R.string.network_error_try_later));
            }
        } else {
            DebugLog.debug("收藏失败");
        }
    }
}
