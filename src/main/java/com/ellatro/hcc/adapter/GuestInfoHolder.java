/*
 * Caches the text views of one guest row so GuestInfoAdapter can reuse recycled rows.
 */
package com.ellatro.hcc.adapter;

import android.widget.TextView;

final class GuestInfoHolder {
	TextView titleView;
	TextView contentView;
	TextView timeView;
	TextView roomView;
	TextView subscribeView;
	
	final GuestInfoAdapter owner;
	GuestInfoHolder(GuestInfoAdapter owner) {
		this.owner = owner;
	}
}
