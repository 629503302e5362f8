// Stand-in for part of the Umeng social SDK (not served by any registry), under the obfuscated
// names the vendored LinkedIn files in src/main/java use; written from those files and the app's calls.
package com.umeng.socialize.g;

/** Debug log. */
public class i {

	private i() {
	}

	public static void d(String tag, String message) {
		android.util.Log.d(tag, message);
	}
}
