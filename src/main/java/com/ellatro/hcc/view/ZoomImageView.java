/*
 * Adds only a context constructor to ImageViewTouch; every behaviour comes from the superclass.
 */
package com.ellatro.hcc.view;

import android.content.Context;

import com.ellatro.hcc.image.ImageViewTouch;

/** Pinch-zoomable image page of the meeting map (the zooming is ImageViewTouch's). */
public class ZoomImageView extends ImageViewTouch {

	public ZoomImageView(Context context) {
		super(context);
	}
}
