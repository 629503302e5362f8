// Stand-in for the old WeChat open SDK (not served by any registry), written from the app's calls.
package com.tencent.mm.sdk.openapi;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** IWXAPI that keeps every request it is given instead of handing it to an outside app. */
public class RecordingWXAPI implements IWXAPI {

	/** Every request sent through any instance (from any thread), oldest first. */
	public static final List<BaseReq> sentRequests = Collections.synchronizedList(new ArrayList<BaseReq>());

	RecordingWXAPI() {
	}

	@Override
	public boolean registerApp(String appId) {
		return true;
	}

	@Override
	public boolean sendReq(BaseReq req) {
		sentRequests.add(req);
		return true;
	}
}
