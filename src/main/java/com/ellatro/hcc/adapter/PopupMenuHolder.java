/*
 * Caches the icon and label of one popup row for PopupMenuAdapter's recycled views.
 */
package com.ellatro.hcc.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class PopupMenuHolder {
	ImageView icon;
	TextView label;
	final PopupMenuAdapter owner;
	PopupMenuHolder(PopupMenuAdapter owner) {
		this.owner = owner;
	}
}
