/*
 * Long-click listener that always returns false, so the long press is reported as not handled and
 * is not consumed by this listener.
 */
package com.ellatro.hcc.adapter;

import android.view.View;

class NoopItemLongClickListener implements View.OnLongClickListener {
	final ChatAdapter	owner;
	NoopItemLongClickListener(ChatAdapter paramChatAdapter) {
	    this.owner = paramChatAdapter;
	}
	@Override
	public boolean onLongClick(View paramView) {
	    return false;
	}
}
