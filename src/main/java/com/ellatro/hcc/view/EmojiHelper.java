/*
 * Switches the feed publishing screen between the soft keyboard and the face grid by asking the
 * activity to hide one and show the other.
 */
package com.ellatro.hcc.view;

import android.view.View;

import com.ellatro.hcc.activity.HwmeetingFaBuDongTai;
import com.hdll.toutiao.R;

/** Emoji button of the feed publishing screen: switches between the keyboard and the face grid. */
public class EmojiHelper {

	private final HwmeetingFaBuDongTai activity;

	public EmojiHelper(HwmeetingFaBuDongTai activity) {
		this.activity = activity;
	}

	/** Opens the face grid and hides the keyboard, or the other way round when it is open. */
	public void handleEmojiClick(View button) {
		// the grid is read each time, because tapping the text field also closes it
		View grid = activity.findViewById(R.id.faceGrid);
		// In both directions the open one is hidden first and the other shown after it.
		if (grid != null && grid.getVisibility() == View.VISIBLE) {
			activity.setFaceGridVisible(false);
			activity.toggleKeyboard(true);
		} else {
			activity.toggleKeyboard(false);
			activity.setFaceGridVisible(true);
		}
	}
}
