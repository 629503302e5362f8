/*
 * Saves the activity's current bitmap under a file name taken from its URL, unless the activity's
 * saving flag is set.
 */
package com.ellatro.hcc.activity;

import android.view.View;

class DownloadClickListener implements View.OnClickListener {
	
	final ImageActivity activity;

	DownloadClickListener(ImageActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		String picName = ImageActivity.getFileName(activity.url);
		if (!activity.saving) {
			activity.saveBitmap(picName, activity.bitmap);
		}
	}
	
}
