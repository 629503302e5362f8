/*
 * Single-method callback that hands a picked or captured Bitmap back to the code that asked for
 * the picture.
 */
package com.ellatro.hcc.listener;

import android.graphics.Bitmap;

/** Receives a picture the user picked from the gallery or took with the camera. */
public interface BitmapCallback {

	void onBitmapLoaded(Bitmap bitmap);
}
