/*
 * Handles the server reply to one outgoing chat message. onSuccess reads result, msgid and, for
 * pictures, the stored image name. onFinish then either writes a MediaItem for the sent message
 * through activity.chatDao or shows a failure toast. The receiver, type and content are fixed when
 * the handler is built; lat and lon are kept but not written to the row.
 */
package com.ellatro.hcc.activity;

import android.text.TextUtils;
import android.widget.Toast;

import com.ellatro.hcc.model.AppConfig;
import com.ellatro.hcc.model.MediaItem;
import com.ellatro.hcc.util.DebugLog;
import com.hdll.toutiao.R;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reply to a message sent from EhuiChatActivity: on success the message is stored in the local
 * chat tables, otherwise a failure toast is shown.
 */
class ChatSendMessageHandler extends com.loopj.android.http.AsyncHttpResponseHandler {
	final EhuiChatActivity activity;
	private final String receiveuid;
	private final int type;
	private String content;
	private final String lat;
	private final String lon;
	/**
	 * Stays -1 when the body is empty, is not JSON or the request failed, and onFinish treats all
	 * of these as a failure.
	 */
	private int resultCode = -1;
	private int msgId;

	ChatSendMessageHandler(EhuiChatActivity activity, String receiveuid, int type,
			String content, String lat, String lon) {
		this.activity = activity;
		this.receiveuid = receiveuid;
		this.type = type;
		this.content = content;
		this.lat = lat;
		this.lon = lon;
	}

	@Override
	public void onSuccess(String response) {
		super.onSuccess(response);
		DebugLog.debug("send message " + response);
		if (!TextUtils.isEmpty(response)) {
			try {
				JSONObject json = new JSONObject(response);
				resultCode = json.getInt("result");
				// Stored messages are told apart by msgid; without one from the server the send
				// time stands in.
				msgId = json.optInt("msgid", (int) (System.currentTimeMillis() / 1000));
				// a picture is sent as Base64 only; its row keeps the file name the server stored it under
				if (type == 1)
					content = json.optString("imageurl", content);
			} catch (JSONException e) {
				resultCode = -1;
				e.printStackTrace();
			}
		}
	}

	@Override
	public void onFinish() {
		super.onFinish();
		if (resultCode == 1) {
			MediaItem item = new MediaItem();
			item.setId(msgId);
			// Sender and owner are both the current user. Integer.parseInt throws if an id is not
			// numeric, and that exception leaves onFinish before the row is saved.
			item.setSendUid(Integer.parseInt("" + AppConfig.currentUserId));
			item.setReceiveUid(Integer.parseInt(receiveuid));
			item.setPeerId(Integer.parseInt(activity.chatId));
			item.setOwnerUid(Integer.parseInt("" + AppConfig.currentUserId));
			item.setHeadImage(activity.userHeadIcon);
			item.setHeadName(activity.chatName);
			item.setContent(content);
			// Chat type is always 0 for rows written here; the message type is the one given at
			// construction, where 1 is the picture case handled in onSuccess.
			item.setChatType(0);
			item.setMessageType(type);
			// The time is the device's local time when the reply finished, not a server time.
			item.setCreateTime(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
			activity.chatDao.savePrivateMessage(item);
		} else {
			Toast.makeText(activity, activity.getString(R.string.send_fail_try_later),
					Toast.LENGTH_SHORT).show();
		}
	}
}
