package com.chat.service;

import c.c.a.g_2;

class ConnectionCreatedHandler implements g_2 {

	final ChatConnection listener;

	ConnectionCreatedHandler(ChatConnection listener_) {
		listener = listener_;
	}

	@Override
	public void a(c.c.a.c_2 conn, boolean flag) {
		conn.a(new IncomingMessageHandler(this));
	}
	
	
}
