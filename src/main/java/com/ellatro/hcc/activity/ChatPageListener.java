/*
 * Passes pageSize plus ten to loadMessages, for example 20 when pageSize is 10; pageSize itself is
 * not changed here.
 */
package com.ellatro.hcc.activity;

import com.ellatro.hcc.view.OnRefreshListener;

/**
 * Pull on the chat list: loads ten more of the older messages.
 */
class ChatPageListener implements OnRefreshListener {
	final EhuiChatActivity activity;

	ChatPageListener(EhuiChatActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onRefresh() {
		// loadMessages ends the refresh and stops it when no older message is left.
		activity.loadMessages(activity.pageSize + 10);
	}
}
