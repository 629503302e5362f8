/*
 * Opens a TLS XMPP connection to the configured server, logs a user in, registers new chat
 * accounts and posts status-bar notifications. connect() has to run before login() or register(),
 * because both use the static connection field that connect() assigns and that every instance and
 * ReconnectListener share. login() attaches a ConnectionCreatedHandler, so each new chat gets an
 * IncomingMessageHandler. That handler writes the content field before it calls showNotification,
 * which reads it back.
 */
package com.chat.service;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;

import org.jivesoftware.smack.ConnectionConfiguration;
import org.jivesoftware.smack.PacketCollector;
import org.jivesoftware.smack.RosterEntry;
import org.jivesoftware.smack.RosterGroup;
import org.jivesoftware.smack.SmackConfiguration;
import org.jivesoftware.smack.XMPPConnection;
import org.jivesoftware.smack.XMPPException;
import org.jivesoftware.smack.filter.AndFilter;
import org.jivesoftware.smack.filter.PacketIDFilter;
import org.jivesoftware.smack.filter.PacketTypeFilter;
import org.jivesoftware.smack.packet.IQ;
import org.jivesoftware.smack.packet.Registration;

import com.ellatro.hcc.activity.MainActivity;
import com.ellatro.hcc.activity.MessageActivity;
import com.ellatro.hcc.activity.MyfriendActivity;
import com.ellatro.hcc.activity.PartnersDetailActivity;
import com.ellatro.hcc.model.AppConfig;
import com.ellatro.hcc.util.ApiUrls;
import com.hdll.toutiao.R;

import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class ChatConnection {

	Context context;
	/**
	 * Holds the content text of the latest incoming message that had one, written by
	 * IncomingMessageHandler; for tip "107" it is read as "title,link".
	 */
	String content = "";
	/**
	 * Replaced by each connect() call; register() returns "0" while it is still null.
	 */
	public static XMPPConnection connection;
	private NotificationManager notificationManager;
	private Notification notification;
	private String[] personalItems;
	MainActivity mainActivity;
	public void showNotification(JSONObject jsonObject, String messageTip,
			String content) {
		// With notices turned off nothing happens; any exception raised while building or posting
		// is printed and swallowed.
		if (AppConfig.noticesOn)
			try {
				CharSequence from = "";
				CharSequence message = content;
				Long when = System.currentTimeMillis();
				notification = new Notification(R.drawable.ic_launcher, null,
						when);
				notification.flags = Notification.FLAG_AUTO_CANCEL;
				PendingIntent contentIntent;

				 Intent intent = new Intent();
				// The tip picks the screen that opens on tap: "108", "109" and "107" each have
				// their own activity, and anything else falls back to MainActivity.
				if ("108".equals(messageTip)) {
					intent.setClass(context, MyfriendActivity.class);

				} else if ("109".equals(messageTip)) {
					intent.setClass(context, MessageActivity.class);

				} else if ("107".equals(messageTip)) {
					String title = "";
					String content1 = "";

					// 标题和链接取自最近收到的消息内容
					try {
						title = this.content.split(",")[0];
						content1 = this.content.split(",")[1];
					} catch (Exception e) {
					}

					String linkurl ="";
				  linkurl = content1+ AppConfig.currentUserId;
					intent.setClass(context, PartnersDetailActivity.class);
					intent.putExtra("title", title);
					intent.putExtra("linkurl", linkurl);

				}else 
				{
					intent.setClass(context, MainActivity.class);
				}
			 // Request code 0 with FLAG_CANCEL_CURRENT swaps the earlier pending intent for this
			 // one, and notify id 0 below replaces the earlier notification, so only the newest is
			 // shown.
			 contentIntent = PendingIntent.getActivity(context, 0,
						intent, PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE);
				// Android 8+ shows notifications only through a channel.
				notificationManager.createNotificationChannel(new NotificationChannel("chat",
						context.getString(R.string.app_name), NotificationManager.IMPORTANCE_DEFAULT));
				// recoverBuilder keeps the icon, time and auto-cancel flag set above; the title is
				// the empty "from".
				notification = Notification.Builder.recoverBuilder(context, notification)
						.setChannelId("chat").setContentTitle(from).setContentText(message)
						.setContentIntent(contentIntent).build();
				
				//自定义声音
				notification.sound = Uri.parse("android.resource://"
						+ context.getPackageName() + "");

				notificationManager.notify(0, notification);
			} catch (Exception e) {
				e.printStackTrace();
			}

	}
	private static int port = 5222;
	public ChatConnection(Context context) {
		this.context = context;
		notificationManager = (NotificationManager) context
				.getSystemService(Context.NOTIFICATION_SERVICE);
		personalItems = context.getResources()
				.getStringArray(R.array.personal_item);
		 // The constructor needs a MainActivity as context; any other Context makes this cast
		 // throw ClassCastException.
		 mainActivity=(MainActivity) context;
	}

	public boolean connect() {
		ConnectionConfiguration config = new ConnectionConfiguration(ApiUrls.serverIp,
				port);
		// With SASL disabled, Smack logs in through non-SASL authentication over the required TLS
		// stream.
		config.setSecurityMode(ConnectionConfiguration.SecurityMode.required);
		config.setSASLAuthenticationEnabled(false);
		config.setCompressionEnabled(false);
		// ReconnectListener reconnects and logs in again; Smack's own reconnection would only reopen the stream.
		config.setReconnectionAllowed(false);
		try {
			connection = new XMPPConnection(config);
			connection.connect();
			System.out.println("" + connection.getServiceName());
			return true;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}

	/*
	 * 登录smack服务器
	 */
	public boolean login(String username, String password) {

		try {

			// "" + username turns a null name into the text "null"; "etalk" is the resource part
			// of the session.
			connection.login("" + username, password, "etalk");

			// 查询群组
			Collection<RosterGroup> entryCollection = (Collection<RosterGroup>) connection.getRoster()
					.getGroups();

			for (RosterGroup entry : entryCollection) {

				Collection<RosterEntry> entryCollection2 = (Collection<RosterEntry>) entry.getEntries();
				System.out.println("=========groupName===" + entry.getName());

				for (RosterEntry entry2 : entryCollection2) {
					System.out.println("" + entry2.getName());
				}
			}
			// The listeners are added only after login succeeds; on XMPPException neither is
			// attached and false is returned.
			connection.getChatManager().addChatListener(new ConnectionCreatedHandler(this));
			
			ReconnectListener reconnectListener = new ReconnectListener(context);
			connection.addConnectionListener(reconnectListener);

			return true;
		} catch (XMPPException e) {
			e.printStackTrace();
			return false;
		}

	}

	/*
	 * 注册
	 */
	public String register(String regname, String regpwd) {
		// Returns "0" for no connection or no reply, "1" on success, "2" on a conflict error and
		// "3" on any other error.
		if (connection == null) {
			return "0";
		}
		Registration registration = new Registration();
		registration.setType(IQ.Type.SET);
		registration.setTo(connection.getServiceName());
		// username, password and the "android" field go out as the registration's attributes.
		Map<String, String> attributes = new HashMap<String, String>();
		attributes.put("username", "" + regname);
		attributes.put("password", regpwd);
		attributes.put("android", "geolo_createUser_android");
		registration.setAttributes(attributes);
		// The collector matches this request's packet ID and is created before sending, so a fast
		// reply is still caught.
		PacketCollector collector = connection
				.createPacketCollector(new AndFilter(
						new PacketIDFilter(registration.getPacketID()), new PacketTypeFilter(
								IQ.class)));
		connection.sendPacket(registration);
		// Blocks up to Smack's reply timeout and yields null on timeout.
		IQ result = (IQ) collector
				.nextResult(SmackConfiguration
						.getPacketReplyTimeout());

		collector.cancel();
		if (result == null) {
			Log.e("RegistActivity", "No response from server.");
			return "0";
		} else if (result.getType() == IQ.Type.RESULT) {
			return "1";
		} else {
			// The server names the error by its condition; the old numeric code may be absent.
			if ("conflict".equalsIgnoreCase(result.getError().getCondition())) {

				Log.e("RegistActivity",
						"IQ.Type.ERROR: " + result.getError().toString());
				return "2";
			} else {
				Log.e("RegistActivity",
						"IQ.Type.ERROR: " + result.getError().toString());
				return "3";
			}
		}
	}

	
}
