/*
 * Keeps ChatActivity's face grid, keyboard and button icon in step. The grid's visibility is read
 * from the view on every call, and the keyboard icon is shown while the grid is open.
 */
package com.ellatro.hcc.view;

import android.view.View;

import com.ellatro.hcc.activity.ChatActivity;
import com.hdll.toutiao.R;

/** Switches the chat input between the keyboard and the face grid of ChatActivity. */
public class FacePanel {

	private final ChatActivity activity;

	public FacePanel(ChatActivity activity) {
		this.activity = activity;
	}

	/** Opens the face grid (hiding the keyboard), or closes it and brings the keyboard back. */
	public void toggle(View button) {
		if (isShown()) {
			hide();
			// hide() already restores the face icon, so only the keyboard needs bringing back
			// here.
			activity.toggleKeyboard(true);
		} else {
			activity.toggleKeyboard(false);
			activity.setFaceGridVisible(true);
			activity.showKeyboardIcon();
		}
	}

	/** Closes the face grid and shows the face icon on the button again. */
	public void hide() {
		activity.setFaceGridVisible(false);
		activity.showFaceIcon();
	}

	private boolean isShown() {
		View grid = activity.findViewById(R.id.faceGrid);
		return grid != null && grid.getVisibility() == View.VISIBLE;
	}
}
