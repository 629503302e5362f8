package com.ellatro.hcc.activity;

import android.view.View;

/**
 * Closes the collected-news screen and returns to the previous screen in the task.
 */
class CollectCloseListener implements View.OnClickListener {
	final GjzMyCollectNewsActivity activity;

	CollectCloseListener(GjzMyCollectNewsActivity gjzmycollectnewsactivity) {
		activity = gjzmycollectnewsactivity;
	}

	public void onClick(View view) {
		activity.finish();
	}
}
