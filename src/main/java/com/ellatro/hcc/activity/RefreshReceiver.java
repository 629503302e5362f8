/*
 * On every broadcast it receives, asks MainActivity to show its online alert, without reading the
 * intent or the context.
 */
package com.ellatro.hcc.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class RefreshReceiver extends BroadcastReceiver {
	
	final MainActivity activity;
	
	RefreshReceiver(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		activity.showOnlineAlert(activity);
		
	}
}
