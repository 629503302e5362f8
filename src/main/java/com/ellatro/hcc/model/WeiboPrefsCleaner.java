/*
 * One static call empties the Weibo SDK's private preference file.
 */
package com.ellatro.hcc.model;

import android.content.Context;
import android.content.SharedPreferences;

/** Drops the stored Weibo authorization on logout. */
public class WeiboPrefsCleaner {

	// Preference file in which the Weibo SDK keeps its access token.
	private static final String PREFS_NAME = "com_weibo_sdk_android";

	public static void clearWeiboPrefs(Context context) {
		SharedPreferences prefs = context.getSharedPreferences(PREFS_NAME,
				Context.MODE_PRIVATE);
		// clear removes every key in that file, and commit writes synchronously, so the token is
		// gone by the time this method returns.
		prefs.edit().clear().commit();
	}
}
