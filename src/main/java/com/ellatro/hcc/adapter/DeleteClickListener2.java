/*
 * Opens a confirmation dialog when a feed row's delete view is tapped. OK passes the captured row
 * position to DeleteConfirmListener. Cancel has a null listener, so it simply closes the dialog.
 */
package com.ellatro.hcc.adapter;

import android.app.AlertDialog;
import android.view.View;

import com.hdll.toutiao.R;

class DeleteClickListener2 implements View.OnClickListener
{
    private final int position;
    final FeedAdapter outer;

    DeleteClickListener2(FeedAdapter adapter, int position)
    {
        outer = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View view)
    {
        (new AlertDialog.Builder(outer.context)).setMessage(outer.context.getResources().getString(R.string.is_delete)).setPositiveButton(outer.context.getResources().getString(R.string.ok), new DeleteConfirmListener(this, position)).setNegativeButton(outer.context.getResources().getString(R.string.cancel), null).create().show();
    }
}
