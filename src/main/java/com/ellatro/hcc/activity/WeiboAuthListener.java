/*
 * Implements the Weibo SDK download listener for MainActivity. onCancel is empty, so a cancel
 * causes no action.
 */
package com.ellatro.hcc.activity;

class WeiboAuthListener implements com.sina.weibo.sdk.api.share.IWeiboDownloadListener {
	
	final MainActivity activity;

	WeiboAuthListener(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCancel() {
	}
	
}
