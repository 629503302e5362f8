/*
 * Refreshes the activity's media icon whenever any message arrives, on the handler's looper
 * thread, and keeps any failure from reaching that thread's loop.
 */
package com.ellatro.hcc.activity;

import android.os.Handler;
import android.os.Message;

class NewsLoadHandler extends Handler {
	final GjzNewsActivity activity;

	NewsLoadHandler(final GjzNewsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		// Exceptions from updateMediaIcon are printed and swallowed.
		try {
			activity.updateMediaIcon();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
