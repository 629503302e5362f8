// Stand-in for the old WeChat open SDK (not served by any registry), written from the app's calls.
package com.tencent.mm.sdk.openapi;

import android.content.Context;

/** Creates the API object used to talk to the messaging app. */
public class WXAPIFactory {

	private WXAPIFactory() {
	}

	public static IWXAPI createWXAPI(Context context, String appId, boolean checkSignature) {
		// All arguments are ignored, unlike the real SDK's factory.
		return new RecordingWXAPI();
	}
}
