package com.ellatro.hcc.activity;

import com.ellatro.hcc.util.DebugLog;
import com.hdll.toutiao.R;

/**
 * After a comment is posted on the comment screen, shows a success toast and reloads the comment
 * list.
 */
class CommentPostCallback extends com.e.a.a.f {
    final GjzNewsCommentActivity activity;

    CommentPostCallback(GjzNewsCommentActivity activity) {
        this.activity = activity;
    }

    public void a() {
        super.a();
    }

    public void a(String s) {
        super.a(s);
        DebugLog.debug("\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd" + s);
    }

    public void a(Throwable t, String content) {
        super.a(t, content);
        DebugLog.debug("error content = " + content);
    }

    public void b() {
        super.b();
        this.activity.showToast(this.activity.getResources().getString(R.string.commentsuccess));
        // Reload the comment list so the new comment shows up
        if (this.activity.loadTask != null) {
            // Cancelling the older load keeps its result from being posted after the new load's.
            this.activity.loadTask.cancel(true);
        }
        this.activity.loadTask = new CommentLoadTask(this.activity);
        this.activity.loadTask.execute(new Void[0]);
    }
}
