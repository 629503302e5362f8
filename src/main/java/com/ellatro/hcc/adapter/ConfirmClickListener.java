/*
 * On the dialog's confirm button, starts a FollowTask for the row at index in the adapter of the
 * AttentionClickListener that created this listener. It stores the task in that adapter's task
 * field.
 */
package com.ellatro.hcc.adapter;

import android.content.DialogInterface;

import com.ellatro.hcc.model.PersonBean;

/**
 * 确认点击
 */
class ConfirmClickListener implements DialogInterface.OnClickListener {
    private final int index;
    final AttentionClickListener outer;

    ConfirmClickListener(AttentionClickListener attentionClickListener, int position) {
        this.outer = attentionClickListener;
        this.index = position;
    }

    @Override
    public void onClick(DialogInterface paramDialogInterface, int paramInt) {
        // The row's level, turned into text, is sent as the friend id. items must hold a
        // PersonBean at index.
        FollowTask task = new FollowTask(outer.adapter, ((PersonBean) outer.adapter.items.get(index)).getLevel() + "", index);
        outer.adapter.task = task;
        task.execute();
    }
}
