/*
 * Confirms an accept: it closes the dialog, cancels any accept task still held by the
 * NameCardAdapter2, and then starts a new AcceptFriendTask for the chosen row. The new task is
 * stored so the next tap can cancel it.
 */
package com.ellatro.hcc.adapter;

import android.view.View;

import com.ellatro.hcc.model.UserBean;

class DialogYesListener implements View.OnClickListener {
    private final int position;
    final NameCardClickListener outer;

    DialogYesListener(NameCardClickListener nameCardClickListener, int position) {
        this.outer = nameCardClickListener;
        this.position = position;
    }

    @Override
    public void onClick(View paramView) {
        outer.outer.dialog.dismiss();
        if (outer.outer.acceptTask != null) { //取消已有的申请任务
            outer.outer.acceptTask.cancel(true);
            outer.outer.acceptTask = null;
        }
        // The row's name field, turned into a string, is what the task sends as the friend id.
        AcceptFriendTask task = new AcceptFriendTask(outer.outer,
                new StringBuilder(String.valueOf(((UserBean) outer.outer.items
                        .get(position)).name)).toString(), position);
        // Stored before execute, so a later tap can cancel the task while it is still running.
        outer.outer.acceptTask = task;
        task.execute(new Void[0]);
    }
}
