/*
 * Dialog button handler that calls deleteItem on the FeedAdapter reached through the enclosing
 * DeleteClickListener2. It passes the captured position and that Session's start time, whichever
 * button it is attached to.
 */
package com.ellatro.hcc.adapter;

import android.content.DialogInterface;

import com.ellatro.hcc.model.Session;

class DeleteConfirmListener implements DialogInterface.OnClickListener {
    final DeleteClickListener2 outer;
    private final int position;

    DeleteConfirmListener(DeleteClickListener2 outer, int position) {
        super();
        this.outer = outer;
        this.position = position;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        outer.outer.deleteItem(position, ((Session) outer.outer.items.get(position)).getStartTime());
    }
}
