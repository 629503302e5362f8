// Stand-in for the Weibo share SDK 2.x (not served by any registry), written from the app's calls.
package com.sina.weibo.sdk.api;

/** Plain text to post. */
public class TextObject {

	public String text;
}
