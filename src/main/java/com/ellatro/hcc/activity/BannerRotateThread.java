/*
 * Advances the banner to the next page, wrapping at the end, and posts a message to refreshHandler
 * so the pager is moved on that handler's thread.
 */
package com.ellatro.hcc.activity;

public class BannerRotateThread extends Thread {
	final GjzNewsActivity activity;

	public BannerRotateThread(final GjzNewsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		// With 3 headlines, position 2 becomes 0; with no headlines the modulo throws
		// ArithmeticException.
		activity.bannerPosition = (activity.bannerPosition + 1) % activity.headlineItems.size();// 以模的方式始终轮转
		activity.refreshHandler.obtainMessage().sendToTarget();// 创建消息
	}
}
