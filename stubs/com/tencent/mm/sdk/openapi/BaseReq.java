// Stand-in for the old WeChat open SDK (not served by any registry), written from the app's calls.
package com.tencent.mm.sdk.openapi;

/** A request sent to the messaging app. */
public abstract class BaseReq {

	/** Id the caller gives the request. */
	public String transaction;
}
