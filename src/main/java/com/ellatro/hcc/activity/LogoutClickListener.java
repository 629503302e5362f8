/*
 * Logs the user out when the dialog button is clicked. It finishes the main screen, disconnects
 * the shared chat connection, clears the stored user, opens LoginActivity with CLEAR_TOP and shows
 * a toast.
 */
package com.ellatro.hcc.activity;

import android.content.DialogInterface;
import android.content.Intent;

import com.chat.service.ChatConnection;
import com.hdll.toutiao.R;
import com.ellatro.hcc.util.ToastUtil;
import com.ellatro.hcc.util.UserSession;

class LogoutClickListener implements DialogInterface.OnClickListener {
	
	final MainActivity activity;

	LogoutClickListener(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		activity.finish();
		// ChatConnection.connection is a static field read directly, so it must be set before this
		// click, or this line throws.
		ChatConnection.connection.disconnect();
		UserSession.clearUser(activity);
		Intent intent = new Intent(activity, LoginActivity.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		activity.startActivity(intent);
		ToastUtil.showShort(activity, activity.getResources().getString(R.string.login_out_now));
		new MainActivity();
		// currentTab is static, so this reset to 1 carries over to any later MainActivity.
		MainActivity.currentTab = 1;
	}
}
