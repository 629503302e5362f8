/*
 * Response handler for posting a comment from GjzNewsDetailActivity. onSuccess only records that a
 * reply arrived, and onFinish, which runs after success or failure, acts on that flag.
 */
package com.ellatro.hcc.activity;

import android.content.Intent;

import com.ellatro.hcc.util.DebugLog;
import com.hdll.toutiao.R;

/**
 * After a comment is posted from the detail screen, shows a success toast and opens the comment
 * list for the same news id.
 */
class DetailCommentPostCallback extends com.loopj.android.http.AsyncHttpResponseHandler {
    final GjzNewsDetailActivity activity;
    /**
     * Set by any successful HTTP reply. The body is only logged and no result code is read, so
     * every successful reply counts.
     */
    private boolean succeeded;

    DetailCommentPostCallback(GjzNewsDetailActivity activity) {
        this.activity = activity;
    }

    public void onStart() {
        super.onStart();
    }

    public void onSuccess(String s) {
        super.onSuccess(s);
        this.succeeded = true;
        DebugLog.debug("评论详情" + s);
    }

    public void onFailure(Throwable t, String content) {
        super.onFailure(t, content);
        DebugLog.debug("error content = " + content);
    }

    public void onFinish() {
        super.onFinish();
        // After a failure the flag is still false, so no toast is shown and no screen is opened.
        if (!this.succeeded) {
            return;
        }
        this.activity.showToast(this.activity.getResources().getString(R.string.commentsuccess));
        // Starts a new comment screen each time. This activity stays on the back stack.
        Intent intent = new Intent(this.activity, GjzNewsCommentActivity.class);
        intent.putExtra("newsid", this.activity.newsId);
        this.activity.startActivity(intent);
    }
}
