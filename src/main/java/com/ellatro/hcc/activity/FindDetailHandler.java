/*
 * Message handler holding a GjzFindDetailActivity. Its handleMessage body is empty, so delivered
 * messages have no effect.
 */
package com.ellatro.hcc.activity;

import android.os.Handler;
import android.os.Message;

class FindDetailHandler extends Handler {
	final GjzFindDetailActivity activity;

	FindDetailHandler(GjzFindDetailActivity gjzfinddetailactivity) {
		activity = gjzfinddetailactivity;
	}

	public void handleMessage(Message message) {
	}
}
