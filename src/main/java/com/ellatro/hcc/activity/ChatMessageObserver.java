/*
 * Reloads the chat messages whenever the observed content changes, rebuilds the list adapter from
 * the new list and scrolls to the newest row.
 */
package com.ellatro.hcc.activity;

import android.database.ContentObserver;
import android.os.Handler;

import com.ellatro.hcc.adapter.ChatAdapter;

class ChatMessageObserver extends ContentObserver {

	final EhuiChatActivity activity;

	public ChatMessageObserver(EhuiChatActivity ehuichatactivity, Handler handler) {
		super(handler);
		this.activity = ehuichatactivity;
	}

	@Override
	public void onChange(boolean selfChange) {
		super.onChange(selfChange);
		// Passes chatId and pageSize to the DAO and replaces the shared messages list with its
		// result.
		activity.messages = activity.chatDao.getPrivateMessages(activity.chatId, activity.pageSize);
		activity.chatAdapter = null;
		activity.chatAdapter = new ChatAdapter(activity, activity.messages);
		activity.messageListView.setAdapter(activity.chatAdapter);
		// The last index is getCount() - 1; with no messages this is -1.
		activity.messageListView.setSelection(activity.chatAdapter.getCount() - 1);
	}

}
