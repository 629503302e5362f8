package com.ellatro.hcc.adapter;

import android.view.View;

/**
 * Long-click listener that always returns false, so the long press is reported as not handled and
 * the view's other long-press handling still runs.
 */
class NoopHeaderLongClickListener implements View.OnLongClickListener {
	final ChatAdapter	owner;
	NoopHeaderLongClickListener(ChatAdapter paramChatAdapter) {
	    this.owner = paramChatAdapter;
	}
	@Override
	public boolean onLongClick(View paramView) {
	    return false;
	}
}
