// Stand-in for the Weibo share SDK 2.x (not served by any registry), written from the app's calls.
package com.sina.weibo.sdk.api.share;

/** Told when the user declines to install the Weibo app. */
public interface IWeiboDownloadListener {

	void onCancel();
}
