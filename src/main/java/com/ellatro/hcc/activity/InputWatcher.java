/*
 * Attached as a TextWatcher to the chat input of EhuiChatActivity; only afterTextChanged does any
 * work, swapping the image on the activity's sendImageView.
 */
package com.ellatro.hcc.activity;

import android.text.Editable;
import android.text.TextWatcher;

import com.hdll.toutiao.R;

/**
 * Shows the send icon while the chat input holds text and the voice icon when it is empty.
 */
class InputWatcher implements TextWatcher {
	final EhuiChatActivity activity;

	InputWatcher(EhuiChatActivity activity) {
		this.activity = activity;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public void afterTextChanged(Editable s) {
		// Checked after every edit, so clearing the field, for example by deleting its last
		// character, switches back to the voice icon at once.
		if (s.length() > 0) {
			activity.sendImageView.setImageResource(R.drawable.ehui_chat_send_selector);
		} else {
			activity.sendImageView.setImageResource(R.drawable.ehui_chat_voice_unsel);
		}
	}
}
