// Stand-in for the Weibo share SDK 2.x (not served by any registry), written from the app's calls.
package com.sina.weibo.sdk.api;

/** A message to post, carrying one media object. */
public class WeiboMessage {

	public TextObject mediaObject;
}
