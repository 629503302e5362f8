// Stand-in for part of the Umeng social SDK (not served by any registry), under the obfuscated
// names the vendored LinkedIn files in src/main/java use; written from those files and the app's calls.
package com.umeng.socialize.g;

import android.content.Context;

import com.umeng.socialize.media.UMediaObject;

/** Share statistics; this stand-in only logs each share. */
public class k {

	private static final String TAG = "ShareStats";

	private k() {
	}

	public static void a(Context context, String descriptor, String text, UMediaObject media,
			String platform) {
		i.d(TAG, "shared to " + platform + " (" + descriptor + "): " + text);
	}
}
