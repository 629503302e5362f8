package com.ellatro.hcc.fragment;

import android.os.Handler;
import android.os.Message;

class UnreadIconHandler extends Handler {
	final HomeFragment home;

	UnreadIconHandler(HomeFragment home) {
		this.home = home;
	}

	@Override
	public void handleMessage(Message msg) {
		try {
			home.updateUnreadIcon();
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

}
