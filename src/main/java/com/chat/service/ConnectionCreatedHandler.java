/*
 * Gives each chat the chat manager creates its own IncomingMessageHandler, keeping the
 * ChatConnection so those handlers can reach its context and fields.
 */
package com.chat.service;

import org.jivesoftware.smack.Chat;
import org.jivesoftware.smack.ChatManagerListener;

class ConnectionCreatedHandler implements ChatManagerListener {

	final ChatConnection listener;

	ConnectionCreatedHandler(ChatConnection listener_) {
		listener = listener_;
	}

	@Override
	public void chatCreated(Chat conn, boolean flag) {
		conn.addMessageListener(new IncomingMessageHandler(this));
	}
	
	
}
