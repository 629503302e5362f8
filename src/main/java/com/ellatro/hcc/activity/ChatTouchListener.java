/*
 * Touch listener for the chat screen that never consumes an event; returning false lets the view
 * keep its normal touch handling.
 */
package com.ellatro.hcc.activity;

import android.view.MotionEvent;
import android.view.View;

class ChatTouchListener implements View.OnTouchListener {

	final EhuiChatActivity activity;

	ChatTouchListener(EhuiChatActivity ehuiChatActivity) {
		this.activity = ehuiChatActivity;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		return false;

	}
}
