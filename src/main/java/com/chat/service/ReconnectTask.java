package com.chat.service;

import com.ellatro.hcc.model.AppConfig;

import java.util.TimerTask;

class ReconnectTask extends TimerTask {

	final ReconnectListener listener;

	ReconnectTask(ReconnectListener listener_) {
		listener = listener_;
	}

	@Override
	public void run() {
		
		// try reconnect.
		
		// The logged-in user is kept by UserSession (AppConfig), and the chat account was registered
		// with the password DefaultPasswordThread uses.
		listener.userId = AppConfig.loggedIn ? AppConfig.currentUserId : "";
		listener.password = "CHAT_PASSWORD";
		
		
		if (!"".equals(listener.userId)) {
			ChatConnection chat = new ChatConnection(listener.context);
			if (chat.connect()) {
				chat.login(listener.userId, listener.password);
			} else {
				listener.reconnectTimer.schedule(
						new ReconnectTask(listener), listener.retryDelay);
			}
		}
		
	}

}
