/*
 * Message handler tied to a GjzMyCollectNewsActivity. Its handleMessage body is empty, so
 * delivered messages change nothing.
 */
package com.ellatro.hcc.activity;

import android.os.Handler;
import android.os.Message;

class CollectHandler extends Handler {
	final GjzMyCollectNewsActivity activity;

	CollectHandler(GjzMyCollectNewsActivity gjzmycollectnewsactivity) {
		activity = gjzmycollectnewsactivity;
	}

	public void handleMessage(Message message) {
	}
}
