/*
 * Click listener whose onClick does nothing on a tap. It stores the ChatAdapter but never reads
 * it.
 */
package com.ellatro.hcc.adapter;

import android.view.View;

class NoopClickListener implements View.OnClickListener {
	final ChatAdapter	owner;
	NoopClickListener(ChatAdapter paramChatAdapter) {
	    this.owner = paramChatAdapter;
	}
	@Override
	public void onClick(View paramView) {
	}
}
