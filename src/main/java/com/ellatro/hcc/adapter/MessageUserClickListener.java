/*
 * Avatar tap listener for one row of MessageUserAdapter. On click, it reads the description of the
 * TreeNodeBean at the saved position and passes it to openUserProfile as the user id.
 */
package com.ellatro.hcc.adapter;

import android.view.View;

import com.ellatro.hcc.model.TreeNodeBean;

class MessageUserClickListener implements View.OnClickListener {
    private final int position;
    final MessageUserAdapter outer;

    MessageUserClickListener(MessageUserAdapter messageUserAdapter, int i) {
        this.outer = messageUserAdapter;
        this.position = i;
    }

    @Override
    public void onClick(View view) {
        // position was fixed when the row was bound, so the entry read here is whatever the list
        // holds at that index at tap time.
        this.outer.openUserProfile(((TreeNodeBean) this.outer.items.get(this.position)).description);
    }
}
