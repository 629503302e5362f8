package com.ellatro.hcc.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class CollectionUpdateReceiver extends BroadcastReceiver {

	final HomeFragment home;

	CollectionUpdateReceiver(HomeFragment home) {
		this.home = home;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		if ("collection_update".equals(intent.getStringExtra("update"))) {
			home.dataTask = new HomeDataLoadTask(home);
			home.dataTask.execute();
		}
	}

}
