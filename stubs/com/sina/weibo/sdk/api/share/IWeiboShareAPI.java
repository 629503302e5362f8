// Stand-in for the Weibo share SDK 2.x (not served by any registry), written from the app's calls.
package com.sina.weibo.sdk.api.share;

/** Registers the app with the Weibo app and sends it share requests. */
public interface IWeiboShareAPI {

	boolean isWeiboAppInstalled();

	int getWeiboAppSupportAPI();

	boolean registerApp();

	void registerWeiboDownloadListener(IWeiboDownloadListener listener);

	boolean sendRequest(SendMessageToWeiboRequest request);
}
