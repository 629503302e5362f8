/*
 * Opens ImageActivity for the media item's picture. The "url" extra is the image host address
 * followed by the item's picture path, and ImageActivity later derives its download URL and file
 * name from it.
 */
package com.ellatro.hcc.activity;

import android.content.Intent;
import android.view.View;

class OpenImageClickListener implements View.OnClickListener {
	
	final MediaPhotoXq activity;
	
	OpenImageClickListener(MediaPhotoXq mediaPhotoXq) {
		activity = mediaPhotoXq;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(activity,
				ImageActivity.class);
		intent.putExtra("url", "http://images.example/"
				+ activity.mediaItem.getPicturePath());
		activity.startActivity(intent);
	}
	
}
