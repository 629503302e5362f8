package com.ellatro.hcc.activity;

import com.ellatro.hcc.util.DebugLog;
import com.hdll.toutiao.R;

/**
 * After a comment is posted on the comment screen, shows a success toast if the post went through,
 * and reloads the comment list.
 */
class CommentPostCallback extends com.loopj.android.http.AsyncHttpResponseHandler {
    final GjzNewsCommentActivity activity;
    private boolean succeeded;

    CommentPostCallback(GjzNewsCommentActivity activity) {
        this.activity = activity;
    }

    public void onStart() {
        super.onStart();
    }

    public void onSuccess(String s) {
        super.onSuccess(s);
        this.succeeded = true;
        DebugLog.debug("\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd" + s);
    }

    public void onFailure(Throwable t, String content) {
        super.onFailure(t, content);
        DebugLog.debug("error content = " + content);
    }

    public void onFinish() {
        super.onFinish();
        if (this.succeeded) {
            this.activity.showToast(this.activity.getResources().getString(R.string.commentsuccess));
        }
        // Reload the comment list so the new comment shows up
        if (this.activity.loadTask != null) {
            // Cancelling the older load keeps its result from being posted after the new load's.
            this.activity.loadTask.cancel(true);
        }
        this.activity.loadTask = new CommentLoadTask(this.activity);
        this.activity.loadTask.execute(new Void[0]);
    }
}
