// Stand-in for the old WeChat open SDK (not served by any registry), written from the app's calls.
package com.tencent.mm.sdk.openapi;

/** Plain text to share. */
public class WXTextObject implements WXMediaMessage.IMediaObject {

	public String text;
}
