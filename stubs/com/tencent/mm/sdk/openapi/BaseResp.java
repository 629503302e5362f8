// Stand-in for the old WeChat open SDK (not served by any registry), written from the app's calls.
package com.tencent.mm.sdk.openapi;

/** A response from the messaging app. */
public abstract class BaseResp {
}
