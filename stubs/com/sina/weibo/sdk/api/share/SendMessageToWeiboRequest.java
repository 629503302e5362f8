// Stand-in for the Weibo share SDK 2.x (not served by any registry), written from the app's calls.
package com.sina.weibo.sdk.api.share;

import com.sina.weibo.sdk.api.WeiboMessage;

/** Asks the Weibo app to post a message. */
public class SendMessageToWeiboRequest {

	/** Id the caller gives the request. */
	public String transaction;
	public WeiboMessage message;
}
