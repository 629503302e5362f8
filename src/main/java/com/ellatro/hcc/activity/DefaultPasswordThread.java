/*
 * Connects to the chat service on its own thread, then registers and logs in the current user with
 * a fixed password.
 */
package com.ellatro.hcc.activity;

import com.ellatro.hcc.model.AppConfig;
import com.chat.service.ChatConnection;

class DefaultPasswordThread extends Thread {
	
	final MainActivity activity;

	DefaultPasswordThread(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		ChatConnection conn = new ChatConnection(activity);

		if (conn.connect()) {
			// Because of the short-circuit, register runs a second time only when the first result
			// is not "1". Login follows if the first call returns "1" or the second returns "2".
			if ("1".equals(conn.register(AppConfig.currentUserId, "CHAT_PASSWORD"))
					|| "2".equals(conn.register(AppConfig.currentUserId,
							"CHAT_PASSWORD"))) {
				conn.login(AppConfig.currentUserId, "CHAT_PASSWORD");
			}
		}
	}
	
}
