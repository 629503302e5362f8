/*
 * Finishes the comment activity it holds whenever the view it is attached to is clicked.
 */
package com.ellatro.hcc.activity;

import android.view.View;

class BackClickListener implements View.OnClickListener {
    final GjzNewsCommentActivity activity;

    BackClickListener(GjzNewsCommentActivity activity) {
        this.activity = activity;
    }

    public void onClick(View v) {
        this.activity.finish();
    }
}
