/*
 * Moves the banner pager to the activity's bannerPosition whenever any message arrives, ignoring
 * its contents, on the thread of the handler's looper.
 */
package com.ellatro.hcc.activity;

import android.os.Handler;
import android.os.Message;

class BannerSwitchHandler extends Handler {
	final GjzNewsActivity activity;

	BannerSwitchHandler(final GjzNewsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		activity.bannerPager.setCurrentItem(activity.bannerPosition);// 切换当前显示的图片
	}
}
