// Stand-in for part of the Umeng social SDK (not served by any registry), under the obfuscated
// names the vendored LinkedIn files in src/main/java use; written from those files and the app's calls.
package com.umeng.socialize.g;

import android.content.Context;
import android.content.pm.PackageManager;

/** Device checks. */
public class c_2 {

	private c_2() {
	}

	/** Whether the app with packageName is installed. */
	public static boolean a(String packageName, Context context) {
		try {
			context.getPackageManager().getPackageInfo(packageName, 0);
			return true;
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}
}
