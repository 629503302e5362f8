package com.ellatro.hcc.fragment;

import android.os.Handler;
import android.os.Message;

class IdleHandler extends Handler {

	final HomeFragment home;

	IdleHandler(HomeFragment home) {
		this.home = home;
	}

	@Override
	public void handleMessage(Message msg) {
	}

}
