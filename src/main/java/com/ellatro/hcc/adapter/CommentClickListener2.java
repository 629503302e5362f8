/*
 * Handles a tap on a feed row's reply count. For a logged-in user it opens CommentActivity for the
 * Session at the captured position. Otherwise it sends the user to login.
 */
package com.ellatro.hcc.adapter;

import android.content.Intent;
import android.view.View;

import com.ellatro.hcc.activity.CommentActivity;
import com.ellatro.hcc.activity.LoginActivity;
import com.ellatro.hcc.model.AppConfig;

import java.io.Serializable;

class CommentClickListener2 implements View.OnClickListener {
	final DynamicAdapter adapter;
	private final int position;

	CommentClickListener2(DynamicAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public void onClick(View arg0) {
		// When AppConfig.loggedIn is false, the tap opens LoginActivity instead of the comment
		// screen.
		if (AppConfig.loggedIn) {
			Intent intent = new Intent(adapter.context, CommentActivity.class);
			// The row object is cast to Serializable for the "bean" extra, so every item in the
			// adapter list must implement it or the tap throws ClassCastException; "isfromMain" is
			// always true here.
			intent.putExtra("bean", ((Serializable) adapter.items.get(position)));
			intent.putExtra("isfromMain", true);
			adapter.context.startActivity(intent);
		} else {
			Intent intent1 = new Intent(adapter.context, LoginActivity.class);
			adapter.context.startActivity(intent1);
		}
	}
}
