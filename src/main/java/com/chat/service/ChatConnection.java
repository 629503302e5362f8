package com.chat.service;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;

import c.c.a.ah;
import c.c.a.ai;
import c.c.a.an;
import c.c.a.ao;
import c.c.a.ap;
import c.c.a.k;
import c.c.a.l;
import c.c.a.q;

import com.ellatro.hcc.activity.MainActivity;
import com.ellatro.hcc.activity.MessageActivity;
import com.ellatro.hcc.activity.MyfriendActivity;
import com.ellatro.hcc.activity.PartnersDetailActivity;
import com.ellatro.hcc.model.AppConfig;
import com.ellatro.hcc.util.ApiUrls;
import com.hdll.toutiao.R;

import java.util.Collection;

import org.json.JSONObject;

public class ChatConnection {

	Context context;
	String content = "";
	public static ao connection;
	private NotificationManager notificationManager;
	private Notification notification;
	private String[] personalItems;
	MainActivity mainActivity;
	public void showNotification(JSONObject jsonObject, String messageTip,
			String content) {
		if (AppConfig.autoRefresh)
			try {
				CharSequence from = "";
				CharSequence message = content;
				Long when = System.currentTimeMillis();
				notification = new Notification(R.drawable.ic_launcher, null,
						when);
				notification.flags = Notification.FLAG_AUTO_CANCEL;
				PendingIntent contentIntent;

				 Intent intent = new Intent();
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
				  linkurl = content1+ AppConfig.secondCode;
					intent.setClass(context, PartnersDetailActivity.class);
					intent.putExtra("title", title);
					intent.putExtra("linkurl", linkurl);

				}else 
				{
					intent.setClass(context, MainActivity.class);
				}
			 contentIntent = PendingIntent.getActivity(context, 0,
						intent, PendingIntent.FLAG_CANCEL_CURRENT);
				 
				notification.setLatestEventInfo(context, from, message,
						contentIntent);
				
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
		 mainActivity=(MainActivity) context;
	}

	public boolean connect() {
		k config = new k(ApiUrls.serverIp,
				port);
		config.a(l.required);
		config.c(false);
		config.b(false);
		try {
			connection = new ao(config);
			connection.x();
			System.out.println("" + connection.b());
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

			connection.a("" + username, password, "etalk");

			// 查询群组
			Collection<ai> entryCollection = (Collection<ai>) connection.r()
					.c();

			for (ai entry : entryCollection) {

				Collection<ah> entryCollection2 = (Collection<ah>) entry.c();
				System.out.println("=========groupName===" + entry.a());

				for (ah entry2 : entryCollection2) {
					System.out.println("" + entry2.b());
				}
			}
			connection.j().a(new ConnectionCreatedHandler(this));
			
			ReconnectListener reconnectListener = new ReconnectListener(context);
			connection.a(reconnectListener);

			return true;
		} catch (ap e) {
			e.printStackTrace();
			return false;
		}

	}

	/*
	 * 注册
	 */
	public String register(String regname, String regpwd) {
		if (connection == null) {
			return "0";
		}
		c.c.a.c.p registration = new c.c.a.c.p();
		registration.a(c.c.a.c.e.b);
		registration.f(connection.b());
		registration.c("" + regname);
		registration.d(regpwd);
		registration.a("android", "geolo_createUser_android");
		q collector = connection
				.a(new c.c.a.b.a_2(
						new c.c.a.b.c_2(registration.i()), new c.c.a.b.d_2(
								c.c.a.c.d_2.class)));
		connection.a(registration);
		c.c.a.c.d_2 result = (c.c.a.c.d_2) collector
				.a(an
						.b());

		collector.a();
		if (result == null) {
			Log.e("RegistActivity", "No response from server.");
			return "0";
		} else if (result.e() == c.c.a.c.e.c) {
			return "1";
		} else {
			if (result.l().toString().equalsIgnoreCase("conflict(409)")) {

				Log.e("RegistActivity",
						"IQ.Type.ERROR: " + result.l().toString());
				return "2";
			} else {
				Log.e("RegistActivity",
						"IQ.Type.ERROR: " + result.l().toString());
				return "3";
			}
		}
	}

	
}
