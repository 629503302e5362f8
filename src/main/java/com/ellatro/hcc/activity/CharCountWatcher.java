/*
 * Keeps the share screen's counter in step with its text: after each edit it counts the text with
 * CommonUtils.getCharLength, shows how many of the 140 allowed remain, and turns the counter red
 * once the limit is passed.
 */
package com.ellatro.hcc.activity;

import android.graphics.Color;
import android.text.Editable;
import android.text.TextWatcher;

import com.ellatro.hcc.util.CommonUtils;

class CharCountWatcher implements TextWatcher {
	final SinaShareActivity activity;

	CharCountWatcher(SinaShareActivity activity) {
		this.activity = activity;
	}

	@Override
	public void afterTextChanged(Editable s) {
		int charLength = CommonUtils.getCharLength(s.toString());
		if (charLength > 140) {
			activity.wordCountText.setTextColor(Color.RED);
		} else {
			activity.wordCountText.setTextColor(Color.BLACK);
		}
		// A count of 150 shows "-10" in red; a count of 140 shows "0" in black.
		String countText = (140 - charLength) + "";
		activity.wordCountText.setText(countText);
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {

	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {

	}
}
