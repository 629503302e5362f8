/*
 * Handles a tap on a feed row's avatar. A logged-in user tapping their own post gets a toast, and
 * tapping another user's post opens OtherDataActivity with that poster's id as the "userid" extra.
 * Any other tap goes to login.
 */
package com.ellatro.hcc.adapter;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.ellatro.hcc.activity.LoginActivity;
import com.ellatro.hcc.activity.OtherDataActivity;
import com.ellatro.hcc.model.AppConfig;
import com.ellatro.hcc.model.Session;
import com.hdll.toutiao.R;

class UserClickListener implements View.OnClickListener {
	final DynamicAdapter adapter;
	private final int position;

	UserClickListener(DynamicAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public void onClick(View arg0) {
		// When AppConfig.loggedIn is false, any avatar tap opens LoginActivity instead.
		if (AppConfig.loggedIn) {
			// The poster id from getDate() is compared with the current user's id, and getDate()
			// must not be null.
			if (((Session) adapter.items.get(position)).getDate().equals(
					AppConfig.currentUserId)) {
				// The duration argument 1 equals Toast.LENGTH_LONG.
				Toast.makeText(
						adapter.context,
						adapter.context.getResources().getString(R.string.is_youself), 1)
						.show();
			} else {
				Intent intent = new Intent(adapter.context,
						OtherDataActivity.class);
				intent.putExtra("userid", ((Session) adapter.items.get(position)).getDate());
				adapter.context.startActivity(intent);
			}
		} else {
			Intent intent = new Intent(adapter.context, LoginActivity.class);
			adapter.context.startActivity(intent);
		}
	}
}
