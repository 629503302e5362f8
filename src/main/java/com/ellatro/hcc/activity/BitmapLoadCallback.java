/*
 * Stores a non-null loaded bitmap as the activity's picture, then makes the picture view visible
 * and shows the bitmap in it.
 */
package com.ellatro.hcc.activity;

import android.graphics.Bitmap;
import android.view.View;

import com.ellatro.hcc.listener.BitmapCallback;

class BitmapLoadCallback implements BitmapCallback {
	
	final HwmeetingFaBuDongTai activity;
	
	BitmapLoadCallback(HwmeetingFaBuDongTai activity) {
		this.activity = activity;
	}

	@Override
	public void onBitmapLoaded(Bitmap bitmap) {
		if (bitmap != null) {
			try {
				activity.picture = bitmap;
			} catch (Exception e) {
				activity.picture = bitmap;
			}
			if (activity.picture != null) {
				activity.picView.setVisibility(View.VISIBLE);
				activity.picView.setImageBitmap(activity.picture);
			}
		}
	}
}
