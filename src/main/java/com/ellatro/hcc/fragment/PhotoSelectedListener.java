/*
 * Receives the image chosen from the camera or gallery and stores it as the fragment's
 * pendingBitmap. A non-null image is shown and uploaded; a null one is still stored, but nothing
 * is shown or uploaded.
 */
package com.ellatro.hcc.fragment;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;

import com.ellatro.hcc.listener.BitmapCallback;

class PhotoSelectedListener implements BitmapCallback {
	final DynamicFragment owner;

	PhotoSelectedListener(DynamicFragment owner) {
		this.owner = owner;
	}

	@SuppressLint("NewApi")
	@Override
	public void onBitmapLoaded(Bitmap bitmap) {
		owner.pendingBitmap = bitmap;
		if (owner.pendingBitmap != null) {
			owner.avatarView.setImageBitmap(owner.pendingBitmap);
			owner.uploadAvatar();
		}
	}
}
