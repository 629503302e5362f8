/*
 * Long-click handler for a chat row's content layout; it returns false, so the long press is not
 * consumed.
 */
package com.ellatro.hcc.adapter;

import android.view.View;

class ChatLongClickListener implements View.OnLongClickListener {
    final ChatAdapter outer;

    ChatLongClickListener(ChatAdapter outer) {
        super();
        this.outer = outer;
    }

    @Override
    public boolean onLongClick(View view) {
        return false;
    }
}
