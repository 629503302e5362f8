package com.chat.service;

import java.util.TimerTask;

class ReconnectTask extends TimerTask {

	final ReconnectListener listener;

	ReconnectTask(ReconnectListener listener_) {
		listener = listener_;
	}

	@Override
	public void run() {
		
		// try reconnect.
		
		listener.preferences = listener.context.getSharedPreferences("MyUserInfo", 0);
		listener.userId = listener.preferences.getString("userid", "");
		listener.password = "YOUR_XMPP_PASSWORD";
		
		
		if (!"".equals(listener.userId)) {
			ChatConnection chat = new ChatConnection(listener.context);
			if (chat.connect()) {
				chat.login(listener.userId, "YOUR_XMPP_PASSWORD");
			} else {
				listener.reconnectTimer.schedule(
						new ReconnectTask(listener), listener.retryDelay);
			}
		}
		
	}

}
