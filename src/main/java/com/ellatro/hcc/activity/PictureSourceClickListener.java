/*
 * Answers the picture-source dialog of HwmeetingFaBuDongTai: the chosen index decides between
 * pickFromGallery and takePhoto, and both receive the activity's dataSource callback.
 */
package com.ellatro.hcc.activity;

import android.content.DialogInterface;

class PictureSourceClickListener implements DialogInterface.OnClickListener {
	
	final HwmeetingFaBuDongTai activity;
	
	PictureSourceClickListener(HwmeetingFaBuDongTai activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// Index 0 (the gallery item of showPickDialog) opens the gallery and every other index
		// opens the camera. One BitmapLoadCallback is created lazily and shared by both paths.
		switch (which) {
		case 0:
			if (activity.dataSource == null) {
				// The field is assigned before the call, so pickFromGallery always gets a non-null
				// callback, and later choices reuse this one.
				activity.dataSource = new BitmapLoadCallback(activity);
				activity.pickFromGallery(activity.dataSource);
			} else {
				activity.pickFromGallery(activity.dataSource);
			}
			break;
		default:
			if (activity.dataSource == null) {
				activity.dataSource = new BitmapLoadCallback(activity);
				activity.takePhoto(activity.dataSource);
			} else {
				activity.takePhoto(activity.dataSource);
			}
			break;
		}
	}
	
}
