/*
 * Refreshes the main screen's unread counts whenever the observed content changes. Callbacks
 * arrive through the Handler passed to the constructor.
 */
package com.ellatro.hcc.activity;

import android.database.ContentObserver;
import android.os.Handler;

class ContentChangeObserver extends ContentObserver {
	
	final MainActivity activity;

	public ContentChangeObserver(MainActivity activity, Handler handler) {
		super(handler);
		this.activity = activity;
	}

	@Override
	public void onChange(boolean selfChange) {
		super.onChange(selfChange);
		activity.dataProvider.updateUnreadCounts();
	};
	
}
