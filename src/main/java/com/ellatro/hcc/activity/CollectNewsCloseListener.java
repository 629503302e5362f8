/*
 * Click handler for a close control of GjzMyCollectNewsActivity; finishing the activity is its
 * only effect, and no state is saved first.
 */
package com.ellatro.hcc.activity;

import android.view.View;

/**
 * Closes the collected-news screen and returns to the previous screen in the task.
 */
class CollectNewsCloseListener implements View.OnClickListener {
	final GjzMyCollectNewsActivity activity;

	CollectNewsCloseListener(GjzMyCollectNewsActivity gjzmycollectnewsactivity) {
		activity = gjzmycollectnewsactivity;
	}

	public void onClick(View view) {
		activity.finish();
	}
}
