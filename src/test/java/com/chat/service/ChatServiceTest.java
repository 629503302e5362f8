/*
 * Drives the app's chat service against a live chat server through Smack, with the app logged in
 * as chat user 104. Helper Smack clients on the same server act as the backend or as a second
 * device, and send JSON bodies as chat messages to the app's full address. startApp first drains
 * what the server held offline, so messages from earlier runs cannot reach the checks. It then
 * waits until the static ChatConnection.connection is authenticated as that address. Assertions
 * poll through Ui.waitFor because login, storage and notifications finish after the triggering
 * call returns. Two tests read private Smack state by reflection to observe listeners and
 * reconnection.
 */
package com.chat.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.ellatro.hcc.activity.MainActivity;
import com.ellatro.hcc.activity.MessageActivity;
import com.ellatro.hcc.activity.MyfriendActivity;
import com.ellatro.hcc.activity.PartnersDetailActivity;
import com.ellatro.hcc.db.ChatDao;
import com.ellatro.hcc.model.AppConfig;
import com.ellatro.hcc.model.MediaItem;
import com.ellatro.hcc.testing.Accounts;
import com.ellatro.hcc.testing.AppTestRunner;
import com.ellatro.hcc.testing.Ui;
import com.ellatro.hcc.util.ApiUrls;
import com.hdll.toutiao.R;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.net.Socket;
import java.util.Collection;
import java.util.List;

import org.jivesoftware.smack.AccountManager;
import org.jivesoftware.smack.Connection;
import org.jivesoftware.smack.ConnectionConfiguration;
import org.jivesoftware.smack.XMPPConnection;
import org.jivesoftware.smack.XMPPException;
import org.jivesoftware.smack.packet.Message;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * The chat service against the real chat server (prosody from stubs/prosody, started by .ci/run): log in at start,
 * registration answers, messages into the local store, notices as notifications, reconnect after a drop.
 */
@RunWith(AppTestRunner.class)
public class ChatServiceTest {

	@Before
	public void setUp() throws Exception {
		// Every test starts from reset account data, logged in with the phone number whose chat
		// user the rest of this class addresses as 104.
		Accounts.fresh();
		Accounts.loginAs("13800000004", "pass104");
	}

	static boolean loggedIn(XMPPConnection c) {
		// True only for a non-null, authenticated connection whose full address names user 104
		// with resource etalk; the clearOffline client, logged in as 104 under resource away,
		// fails this check.
		return c != null && c.isAuthenticated() && "104@127.0.0.1/etalk".equals(c.getUser());
	}

	/** The main screen of a logged-in user, once its chat login is done. */
	static MainActivity startApp() throws Exception {
		// Drained before the activity exists, so stored messages go to a throwaway session and not
		// to the app's own login.
		clearOffline("104");
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		// Polls, since setup() may return before the chat login has finished.
		assertTrue(Ui.waitFor(() -> loggedIn(ChatConnection.connection)));
		return main;
	}

	/** A second client on the chat server: the backend's sender, or the same user on another device. */
	static XMPPConnection client(String user, String resource) throws Exception {
		ConnectionConfiguration config = new ConnectionConfiguration(ApiUrls.serverIp, 5222);
		// With SASL off, Smack logs in through the older non-SASL authentication.
		config.setSASLAuthenticationEnabled(false);
		XMPPConnection c = new XMPPConnection(config);
		c.connect();
		try {
			// Every helper account uses the same password literal, so a later run can log in to an
			// account an earlier run created.
			c.getAccountManager().createAccount(user, "CHAT_PASSWORD");
		} catch (XMPPException taken) {
			// registered by an earlier run
		}
		// The resource decides the full address; logging in as 104 with resource etalk takes
		// exactly the app's address, which the last test uses.
		c.login(user, "CHAT_PASSWORD", resource);
		return c;
	}

	/** Takes on another device what the chat server kept for the user while away (from earlier tests or runs). */
	public static void clearOffline(String user) throws Exception {
		// Uses a resource other than etalk so it never takes the app's full address.
		XMPPConnection away = client(user, "away");
		new AccountManager(away).getAccountAttributes(); // answered once the kept messages went out
		away.disconnect();
	}

	static void push(XMPPConnection from, JSONObject body) {
		// The message goes to the app's full address as a chat-type message, and its body is the
		// JSON text the chat service parses.
		Message m = new Message("104@127.0.0.1/etalk", Message.Type.chat);
		m.setBody(body.toString());
		from.sendPacket(m);
	}

	@Test
	public void logsInToChatAtStart() throws Exception {
		startApp();
		// The app's connection must have negotiated TLS, not only authenticated.
		assertTrue(ChatConnection.connection.isSecureConnection());
		// after a drop the app logs in again itself; Smack's own reconnection would only reopen the stream
		Method reconnects = Connection.class.getDeclaredMethod("isReconnectionAllowed");
		reconnects.setAccessible(true);
		assertFalse((Boolean) reconnects.invoke(ChatConnection.connection));
	}

	@Test
	public void registrationAnswers() throws Exception {
		// With no user logged in, the activity built next only serves as the context for a
		// ChatConnection this test drives by hand.
		Accounts.logout();
		ChatConnection chat = new ChatConnection(Robolectric.buildActivity(MainActivity.class).setup().get());
		assertTrue(chat.connect());
		// The nanosecond clock makes a name the server has not seen, so the first register call
		// always creates an account.
		String name = "t" + System.nanoTime();
		assertEquals("1", chat.register(name, "CHAT_PASSWORD")); // new account
		assertEquals("2", chat.register(name, "CHAT_PASSWORD")); // name taken: the app logs in all the same
		// A wrong password must return false rather than throw.
		assertFalse(chat.login(name, "wrong"));
	}

	@Test
	public void receivesChatMessagesIntoStore() throws Exception {
		MainActivity main = startApp();
		ChatDao store = new ChatDao(main);
		store.getChatList("104"); // the local store is made before a message arrives on another thread
		XMPPConnection backend = client("backend", "push");
		// A personal text message (chattype 0, messagetype 0) from user 102.
		push(backend, new JSONObject().put("chattype", "0").put("messagetype", "0").put("msgid", 8001)
				.put("userid", 102).put("username", "Wang Fang").put("headimage", "head/102.jpg")
				.put("message", "Hello from the forum").put("createtime", "2015-06-10 12:00:00"));
		// A personal card message (messagetype 2) from the same sender, carrying another user's
		// card in cardInfo.
		push(backend, new JSONObject().put("chattype", "0").put("messagetype", "2").put("msgid", 8002)
				.put("userid", 102).put("username", "Wang Fang").put("headimage", "head/102.jpg")
				.put("cardInfo", new JSONObject().put("userid", 103).put("gender", 1).put("username", "Zhao Lei")
						.put("headimage", "head/103.jpg"))
				.put("createtime", "2015-06-10 12:01:00"));
		// A group message (chattype 1) from user 103 to group 77; group messages name the sender
		// in senduid and add groupid and groupname.
		push(backend, new JSONObject().put("chattype", "1").put("messagetype", "0").put("msgid", 8003)
				.put("senduid", 103).put("groupid", 77).put("username", "Zhao Lei").put("headimage", "head/103.jpg")
				.put("headimages", "[\"head/103.jpg\"]").put("groupname", "Panel A").put("message", "See you at the panel")
				.put("createtime", "2015-06-10 12:02:00"));
		// Three messages make two conversations: both personal ones fall into the chat with 102
		// and the group one into its own, while the unread total counts all three.
		assertTrue(Ui.waitFor(() -> store.getChatList("104").size() == 2 && AppConfig.unreadChatTotal == 3));
		List<?> chats = store.getChatList("104");
		// The group conversation is at index 0 and the personal one at index 1; a conversation row
		// carries its title in url, and the group row has a duration of 1.
		MediaItem group = (MediaItem) chats.get(0);
		assertEquals("Panel A", group.getUrl());
		assertEquals(1, group.getDuration());
		MediaItem personal = (MediaItem) chats.get(1);
		assertEquals("Wang Fang", personal.getUrl());
		assertEquals(2, personal.getLevel()); // unread
		// Up to 10 messages with 102 in the order they were sent: the text first, then the card,
		// whose score is its messagetype 2 and whose path text includes the carded user's name.
		List<?> messages = store.getPrivateMessages("102", 10);
		assertEquals("Hello from the forum", ((MediaItem) messages.get(0)).getPath());
		assertEquals(2, ((MediaItem) messages.get(1)).getScore());
		assertTrue(((MediaItem) messages.get(1)).getPath().contains("Zhao Lei"));
		// Ends the helper's session so it does not carry into the next test.
		backend.disconnect();
	}

	/** The notification the chat service shows last, once it has the given text. */
	static Notification shown(String text) {
		// Scans every posted notification, not only the newest; the match is kept in a one-element
		// array because the lambda cannot assign a local, and the searched text is the failure
		// message.
		NotificationManager nm = (NotificationManager) org.robolectric.RuntimeEnvironment.getApplication()
				.getSystemService(Context.NOTIFICATION_SERVICE);
		Notification[] last = new Notification[1];
		assertTrue(text, Ui.waitFor(() -> {
			for (Notification n : shadowOf(nm).getAllNotifications()) {
				// String.valueOf turns a missing EXTRA_TEXT into the text null, so a notification
				// without text cannot match.
				if (text.equals(String.valueOf(n.extras.getCharSequence(Notification.EXTRA_TEXT)))) {
					last[0] = n;
					return true;
				}
			}
			return false;
		}));
		return last[0];
	}

	static Intent opens(Notification n) {
		// The intent saved inside the notification's PendingIntent, that is, the screen a tap
		// would open.
		return shadowOf(n.contentIntent).getSavedIntent();
	}

	@Test
	public void noticesShowNotifications() throws Exception {
		MainActivity main = startApp();
		XMPPConnection backend = client("backend", "push");
		// chattype 108 is a friend request notice: its notification opens MyfriendActivity, and
		// the service also sets AppConfig.newFriendRequest.
		push(backend, new JSONObject().put("chattype", "108").put("messagetype", "0"));
		Notification friend = shown(main.getString(R.string.newfriends_tips));
		assertEquals(MyfriendActivity.class.getName(), opens(friend).getComponent().getClassName());
		assertTrue(AppConfig.newFriendRequest);

		// chattype 109 gives a notification that opens MessageActivity.
		push(backend, new JSONObject().put("chattype", "109").put("messagetype", "0"));
		assertEquals(MessageActivity.class.getName(), opens(shown(main.getString(R.string.newnotice_tips)))
				.getComponent().getClassName());

		// chattype 107 carries a title and a link in content, split at the comma: the notification
		// text is the title, and the link opened in PartnersDetailActivity gets the current user's
		// id appended after uid=.
		push(backend, new JSONObject().put("chattype", "107").put("messagetype", "0")
				.put("content", "Agenda update,http://meeting.example/notice.html?uid="));
		Intent link = opens(shown("Agenda update"));
		assertEquals(PartnersDetailActivity.class.getName(), link.getComponent().getClassName());
		assertEquals("http://meeting.example/notice.html?uid=104", link.getStringExtra("linkurl"));
		backend.disconnect();
	}

	@Test
	public void reconnectsAfterDropAndStopsWhenLoggedInElsewhere() throws Exception {
		MainActivity main = startApp();
		// Kept to tell the old connection from the one the app makes after the drop.
		XMPPConnection first = ChatConnection.connection;
		// the app's login is over once its ReconnectListener is on the connection
		Field added = Connection.class.getDeclaredField("connectionListeners");
		added.setAccessible(true);
		Collection<?> listeners = (Collection<?>) added.get(first);
		assertTrue(Ui.waitFor(() -> listeners.stream().anyMatch(l -> l instanceof ReconnectListener)));
		// the network drops: the app connects and logs in again
		Field socket = XMPPConnection.class.getDeclaredField("socket");
		socket.setAccessible(true);
		((Socket) socket.get(first)).close();
		// The app must replace the static connection with a new authenticated one, not revive the
		// old object.
		assertTrue(Ui.waitFor(() -> ChatConnection.connection != first && loggedIn(ChatConnection.connection)));

		// the same account logs in on another device: the app asks to log in again instead of reconnecting
		XMPPConnection other = client("104", "etalk");
		// The app answers by showing a dialog titled with the isonline string instead of
		// reconnecting, and the second device keeps its session.
		assertTrue(Ui.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null && main.getString(R.string.isonline)
				.equals(String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle()))));
		assertTrue(other.isAuthenticated());
		other.disconnect();
	}
}
