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
		// Exceptions from buildWeiboText are printed and swallowed.
		try {
			activity.buildWeiboText();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
