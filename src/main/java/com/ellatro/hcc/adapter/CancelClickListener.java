/*
 * Dialog click listener whose onClick does nothing. It keeps the AttentionClickListener that
 * created it but never reads it.
 */
package com.ellatro.hcc.adapter;

import android.content.DialogInterface;

/**
 * 取消点击
 */
class CancelClickListener implements DialogInterface.OnClickListener {
    final AttentionClickListener outer;

    CancelClickListener(AttentionClickListener attentionClickListener) {
        outer = attentionClickListener;
    }

    @Override
    public void onClick(DialogInterface paramDialogInterface, int paramInt) {
    }
}
