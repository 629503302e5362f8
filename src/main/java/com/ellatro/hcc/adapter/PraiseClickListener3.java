/*
 * Handles a tap on a feed row's praise count. For a logged-in user it asks the adapter to add or
 * remove a praise, depending on the Session's current flag. The list changes only after the server
 * replies.
 */
package com.ellatro.hcc.adapter;

import android.content.Intent;
import android.view.View;

import com.ellatro.hcc.activity.LoginActivity;
import com.ellatro.hcc.model.AppConfig;
import com.ellatro.hcc.model.Session;

class PraiseClickListener3 implements View.OnClickListener {
	final DynamicAdapter adapter;
	private final int position;

	PraiseClickListener3(DynamicAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public void onClick(View arg0) {
		// When AppConfig.loggedIn is false, the tap opens LoginActivity and sends nothing.
		if (AppConfig.loggedIn) {
			// The flag's current value is passed as isFavorite. True means the request should
			// remove the praise, and false means it should add one. In both cases getStartTime()
			// is sent as the feed id.
			if (((Session) adapter.items.get(position)).isFavoriteFlag) {
				adapter.togglePraise(position, AppConfig.currentUserId,((Session) adapter.items.get(position)).getStartTime(),true);
				
			} else {
				adapter.togglePraise(position, AppConfig.currentUserId,((Session) adapter.items.get(position)).getStartTime(),false);
			}
		}

		else {
			Intent intent = new Intent(adapter.context, LoginActivity.class);
			adapter.context.startActivity(intent);
		}
	}
}
