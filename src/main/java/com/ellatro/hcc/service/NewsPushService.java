/*
 * Started service that polls through a Handler: onCreate posts the task at once, and each run
 * sends one asynchronous POST and reschedules itself until onDestroy removes it. showMessages
 * parses the reply and posts one notification per message through showNotification, keyed by the
 * message id. The user and meeting ids are read from AppConfig on every poll, so a change there
 * takes effect from the next request.
 */
package com.ellatro.hcc.service;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;

import com.ellatro.hcc.activity.EhuiComApplication;
import com.ellatro.hcc.activity.GjzMainActivity;
import com.ellatro.hcc.model.AppConfig;
import com.ellatro.hcc.util.ApiUrls;
import com.hdll.toutiao.R;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Push notices: while running (the "notice" setting is on) it asks the server for the user's
 * prompt messages every few minutes and shows each one as a notification.
 */
public class NewsPushService extends Service {

	/**
	 * Ten minutes: 10 * 60 * 1000 = 600000 ms of delay after each poll is sent.
	 */
	private static final long POLL_INTERVAL_MS = 10 * 60 * 1000L;
	private static final String CHANNEL_ID = "news_push";

	private final Handler handler = new Handler();
	private final Runnable pollTask = new Runnable() {
		@Override
		public void run() {
			poll();
			// Rescheduling happens after the request is started, not after its reply, so a slow or
			// failed reply never stops or delays the next poll.
			handler.postDelayed(this, POLL_INTERVAL_MS);
		}
	};

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		handler.post(pollTask);
	}

	@Override
	public void onDestroy() {
		// Removing the pending run stops the loop; a request already sent may still reply and post
		// notifications after this.
		handler.removeCallbacks(pollTask);
		super.onDestroy();
	}

	private void poll() {
		RequestParams params = new RequestParams();
		params.put("userid", AppConfig.currentUserId);
		params.put("meetid", AppConfig.currentMeetId);
		EhuiComApplication.httpClient.post(ApiUrls.findAndroidPromptMessagesUrl, params,
				new AsyncHttpResponseHandler() {
					@Override
					public void onSuccess(String content) {
						showMessages(content);
					}
				});
	}

	/** Reply: {result, promptlist:[{id, content}]}; result 1 carries the new messages. */
	void showMessages(String content) {
		try {
			JSONObject json = new JSONObject(content);
			if (json.getInt("result") != 1) {
				return;
			}
			JSONArray messages = json.getJSONArray("promptlist");
			for (int i = 0; i < messages.length(); i++) {
				JSONObject message = messages.getJSONObject(i);
				// A message missing id or content throws JSONException, which ends the loop, so
				// every message after it is skipped. For example, promptlist [{id:7, content:"a"}]
				// posts notification 7 with the text a.
				showNotification(message.getInt("id"), message.getString("content"));
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/** One notification per message id; tapping it opens the main screen. */
	private void showNotification(int id, String text) {
		NotificationManager manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
		Notification.Builder builder;
		if (Build.VERSION.SDK_INT >= 26) {
			manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID,
					getString(R.string.app_name), NotificationManager.IMPORTANCE_DEFAULT));
			builder = new Notification.Builder(this, CHANNEL_ID);
		} else {
			builder = new Notification.Builder(this);
		}
		Intent intent = new Intent(this, GjzMainActivity.class);
		// The message id doubles as the request code, so each message gets its own PendingIntent;
		// the intent is never changed later, so it can be immutable.
		PendingIntent contentIntent = PendingIntent.getActivity(this, id, intent,
				PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
		builder.setSmallIcon(R.drawable.ic_launcher)
				.setContentTitle(getString(R.string.app_name))
				.setContentText(text)
				.setContentIntent(contentIntent)
				.setAutoCancel(true);
		manager.notify(id, builder.build());
	}
}
