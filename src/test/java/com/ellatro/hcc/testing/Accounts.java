/*
 * Tests call fresh from their setup. It resets StandInServer, closes any chat connection after
 * cancelling its listeners' reconnect timers through reflection, clears the static progress dialog
 * of CommonUtils and then logs out. loginAs and logout afterwards change only the stored user.
 * loginAs posts a login form to ApiUrls.loginByTypeUrl, saves the JSON answer through UserSession
 * and reloads it, so the app sees the user at once.
 */
package com.ellatro.hcc.testing;

import android.content.Context;

import com.chat.service.ChatConnection;
import com.chat.service.ReconnectListener;
import com.ellatro.hcc.model.AppConfig;
import com.ellatro.hcc.util.ApiUrls;
import com.ellatro.hcc.util.CommonUtils;
import com.ellatro.hcc.util.UserSession;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Timer;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.jivesoftware.smack.Connection;
import org.jivesoftware.smack.XMPPConnection;
import org.robolectric.RuntimeEnvironment;

import server.StandInServer;

/**
 * Puts the app in a known account state for a test: the stand-in server's seed data, and a user logged in the way
 * the login screen stores it (server login, then UserSession), or nobody.
 */
public final class Accounts {
	private Accounts() {
	}

	/** Seed users (stubs/server/data.json): 101 complete profile, 105 incomplete profile. */
	public static final String COMPLETE_PHONE = "13800000001", COMPLETE_PASSWORD = "123456";
	public static final String INCOMPLETE_PHONE = "13800000005", INCOMPLETE_PASSWORD = "123456";

	/**
	 * Reloads the server's seed data, ends the chat session an earlier test left and leaves the app logged out. The
	 * loading dialog CommonUtils keeps may belong to an earlier test's screen (dismissing it there fails): it is dropped.
	 */
	public static void fresh() {
		StandInServer.reset();
		try {
			endChat();
			// progressDialog is static, so set(null, null) clears it for the whole class rather
			// than for one instance.
			Field dialog = CommonUtils.class.getDeclaredField("progressDialog");
			dialog.setAccessible(true);
			dialog.set(null, null);
		} catch (ReflectiveOperationException e) {
			// A missing field fails the setup as an error instead of leaving the old dialog in
			// place.
			throw new AssertionError(e);
		}
		logout();
	}

	/**
	 * Ends the app's chat session: lets a login or reconnect under way finish, drops the reconnects its listener
	 * has planned and closes it without a new one. Left running, it would log in again during a later test, and
	 * prosody, which keeps one session a user, would throw that test's session out as "logged in elsewhere".
	 */
	private static void endChat() throws ReflectiveOperationException {
		// Cancels the planned reconnects first, so no new ReconnectTask starts while the loop
		// below waits for running ones.
		stopReconnects(ChatConnection.connection);
		// waits without running the main looper: what an earlier test left there must not run in this one
		for (int i = 0; i < 1500 && chatWorkRunning(); i++) {
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
		}
		// Read only after the wait, so a connection that was set while the loop waited is the one
		// that gets closed.
		XMPPConnection c = ChatConnection.connection;
		if (c != null) {
			// Cancels again and empties the listener list before disconnect, so no
			// ReconnectListener is left on the connection to plan a new attempt when it closes.
			stopReconnects(c).clear();
			c.disconnect();
			ChatConnection.connection = null;
		}
	}

	/**
	 * Matches the class names of chat work on every live thread's stack; it sees only threads that
	 * exist at the moment of the call.
	 */
	private static boolean chatWorkRunning() {
		for (StackTraceElement[] stack : Thread.getAllStackTraces().values()) {
			for (StackTraceElement f : stack) {
				if (f.getClassName().endsWith(".DefaultPasswordThread") || f.getClassName().endsWith(".ReconnectTask")) {
					return true;
				}
			}
		}
		return false;
	}

	/** Cancels the reconnects planned by the connection's listeners, and returns its listeners. */
	private static Collection<?> stopReconnects(XMPPConnection c) throws ReflectiveOperationException {
		// No connection means nothing to cancel; endChat ignores this result on its first call and
		// reaches the second call only with a non-null connection.
		if (c == null) {
			return null;
		}
		Field listeners = Connection.class.getDeclaredField("connectionListeners");
		listeners.setAccessible(true);
		Field timer = ReconnectListener.class.getDeclaredField("reconnectTimer");
		timer.setAccessible(true);
		// connectionListeners is declared on Connection, so the lookup above uses Connection.class
		// rather than the runtime class of c.
		Collection<?> all = (Collection<?>) listeners.get(c);
		for (Object l : all) {
			// Only ReconnectListeners whose timer is set are cancelled; a null timer means that
			// listener has nothing planned.
			if (l instanceof ReconnectListener && timer.get(l) != null) {
				((Timer) timer.get(l)).cancel();
			}
		}
		return all;
	}

	public static void loginAs(String phone, String password) {
		Context c = RuntimeEnvironment.getApplication();
		List<NameValuePair> form = new ArrayList<NameValuePair>();
		form.add(new BasicNameValuePair("mobilenum", phone));
		// The password goes out only as its md5 hash, under md5pwd.
		form.add(new BasicNameValuePair("md5pwd", CommonUtils.md5(password)));
		form.add(new BasicNameValuePair("meetid", AppConfig.currentMeetId));
		form.add(new BasicNameValuePair("phonemodel", "0"));
		try {
			// postForm runs synchronously, so the user is stored before loginAs returns; any
			// network or parse failure becomes an AssertionError that names the phone.
			UserSession.saveUserFromJson(c, CommonUtils.postForm(ApiUrls.loginByTypeUrl, form));
		} catch (Exception e) {
			throw new AssertionError("login failed for " + phone, e);
		}
		UserSession.loadUser(c);
	}

	public static void logout() {
		Context c = RuntimeEnvironment.getApplication();
		UserSession.clearUser(c);
		// Reloading after clearing makes the session the app reads match the now empty storage.
		UserSession.loadUser(c);
	}
}
