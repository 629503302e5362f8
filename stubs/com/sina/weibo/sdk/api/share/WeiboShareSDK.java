// Stand-in for the Weibo share SDK 2.x (not served by any registry), written from the app's calls.
package com.sina.weibo.sdk.api.share;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/**
 * Creates the share API. This stand-in reports the Weibo app as installed and keeps every request
 * sent instead of handing it to an outside app.
 */
public class WeiboShareSDK {

	/** Every request sent through any API object, oldest first. */
	public static final List<SendMessageToWeiboRequest> sentRequests = new ArrayList<SendMessageToWeiboRequest>();

	/** API level reported for the stand-in Weibo app. */
	public static final int SUPPORT_API = 1;

	private WeiboShareSDK() {
	}

	/**
	 * The context and app key go unused, and each call returns a new recording API.
	 */
	public static IWeiboShareAPI createWeiboAPI(Context context, String appKey) {
		return new RecordingShareAPI();
	}

	private static class RecordingShareAPI implements IWeiboShareAPI {

		@Override
		public boolean isWeiboAppInstalled() {
			return true;
		}

		@Override
		public int getWeiboAppSupportAPI() {
			return SUPPORT_API;
		}

		@Override
		public boolean registerApp() {
			return true;
		}

		@Override
		public void registerWeiboDownloadListener(IWeiboDownloadListener listener) {
			// The stand-in app counts as installed, so no install prompt is ever cancelled.
		}

		@Override
		public boolean sendRequest(SendMessageToWeiboRequest request) {
			sentRequests.add(request);
			return true;
		}
	}
}
