/*
 * The message contents are ignored. Ticks that arrive after activity.recording has turned false
 * are dropped, so the icon stops changing once recording ends.
 */
package com.ellatro.hcc.activity;

import android.os.Handler;
import android.os.Message;

/**
 * Updates the record icon from the input level on each tick of RecordRunnable.
 */
class ChatHandler extends Handler {
	final EhuiChatActivity activity;

	ChatHandler(EhuiChatActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		if (activity.recording) {
			activity.updateRecordIcon();
		}
	}
}
