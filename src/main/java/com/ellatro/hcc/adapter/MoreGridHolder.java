/*
 * Caches the icon and label of one grid cell for MoreGridAdapter's recycled views.
 */
package com.ellatro.hcc.adapter;

import android.widget.ImageView;
import android.widget.TextView;

final class MoreGridHolder {
	ImageView icon;
	TextView label;
	final MoreGridAdapter owner;
	MoreGridHolder(MoreGridAdapter owner) {
		this.owner = owner;
	}
}
