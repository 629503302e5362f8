/*
 * Handler for the news screen that receives messages and ignores every one of them.
 */
package com.ellatro.hcc.activity;

import android.os.Handler;
import android.os.Message;

class NewsIdleHandler extends Handler {
	final GjzNewsActivity activity;

	NewsIdleHandler(final GjzNewsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
	}
}
