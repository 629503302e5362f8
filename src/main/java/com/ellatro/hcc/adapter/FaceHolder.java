/*
 * Holds the single ImageView of a face grid cell so it can be reused through setTag.
 */
package com.ellatro.hcc.adapter;

import android.widget.ImageView;

class FaceHolder {
	ImageView icon;
}
