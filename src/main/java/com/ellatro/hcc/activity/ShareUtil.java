/*
 * Static wrapper around the Tencent SDK: every call creates a Tencent instance for QQ_APP_ID with
 * the given activity and passes it the share bundle and listener.
 */
package com.ellatro.hcc.activity;

import android.app.Activity;
import android.os.Bundle;

import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;

/**
 * Hands share bundles (targetUrl, title, imageUrl, summary, appName) to the QQ SDK.
 */
public class ShareUtil {

	private static final String QQ_APP_ID = "YOUR_QQ_APP_ID";

	/**
	 * Private, so the class is only used through its static methods.
	 */
	private ShareUtil() {
	}

	/** Shares params to QQ; listener is told the outcome. */
	public static void shareToQQ(Activity activity, Bundle params, IUiListener listener) {
		Tencent.createInstance(QQ_APP_ID, activity).shareToQQ(activity, params, listener);
	}

	/** Same as shareToQQ: both callers build the same QQ share bundle. */
	public static void share(Activity activity, Bundle params, IUiListener listener) {
		shareToQQ(activity, params, listener);
	}
}
