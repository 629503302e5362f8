// Stand-in for the QQ open SDK's Tencent entry class (no registry serves it), written from the
// app's calls.
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

/**
 * Entry to the QQ app. This stand-in keeps every share it is given instead of handing it to an
 * outside app, and answers the listener at once.
 */
public class Tencent {

	/** The params of every share sent through any instance, oldest first. */
	public static final List<Bundle> sharedParams = new ArrayList<Bundle>();

	private Tencent() {
	}

	public static Tencent createInstance(String appId, Context context) {
		return new Tencent();
	}

	/** Shares params (targetUrl, title, imageUrl, summary, appName); a listener, when given, gets the params back. */
	public void shareToQQ(Activity activity, Bundle params, IUiListener listener) {
		// activity is ignored; the real SDK opens QQ from it.
		sharedParams.add(params);
		if (listener != null) {
			listener.onComplete(params);
		}
	}
}
