package server;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.jivesoftware.smack.ConnectionConfiguration;
import org.jivesoftware.smack.XMPPConnection;
import org.jivesoftware.smack.XMPPException;
import org.jivesoftware.smack.packet.Message;
import org.json.JSONObject;

/**
 * Pushes a stored private message to its receiver over the chat server (system property chat.host, as for the
 * app), from the server's own chat account, as the JSON com.chat.service.IncomingMessageHandler reads. Pushes
 * go out one after another off the request thread, so a missing chat server holds up no reply.
 */
final class ChatRelay {
	private static final ExecutorService queue = Executors.newSingleThreadExecutor(r -> {
		Thread t = new Thread(r, "stand-in-chat");
		t.setDaemon(true);
		return t;
	});
	private static XMPPConnection chat;

	private ChatRelay() {
	}

	static void push(String receiveuid, JSONObject body) {
		queue.execute(() -> {
			try {
				if (chat == null || !chat.isConnected()) {
					ConnectionConfiguration config = new ConnectionConfiguration(
							System.getProperty("chat.host", "203.0.113.10"), 5222);
					config.setSASLAuthenticationEnabled(false);
					chat = new XMPPConnection(config);
					chat.connect();
					try {
						chat.getAccountManager().createAccount("standin", "standin");
					} catch (XMPPException taken) {
						// registered before
					}
					// a resource of this process: another running server doesn't throw it out
					chat.login("standin", "standin", "server" + ProcessHandle.current().pid());
				}
				Message m = new Message(receiveuid + "@" + chat.getServiceName(), Message.Type.chat);
				m.setBody(body.toString());
				chat.sendPacket(m);
			} catch (XMPPException e) {
				chat = null;
				e.printStackTrace();
			}
		});
	}
}
