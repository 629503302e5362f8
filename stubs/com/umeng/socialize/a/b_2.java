// Stand-in for part of the Umeng social SDK (not served by any registry), under the obfuscated
// names the vendored LinkedIn files in src/main/java use; written from those files and the app's calls.
package com.umeng.socialize.a;

import android.content.Context;

import java.util.Locale;

/** Looks resources up by name in the app's package. */
public class b_2 {

	private b_2() {
	}

	/** The string resource called name. */
	public static String a(Context context, String name) {
		return context.getString(a(context, "string", name));
	}

	/** The id of the resource of type called name, 0 if there is none. */
	public static int a(Context context, c_2 type, String name) {
		return a(context, type.name().toLowerCase(Locale.US), name);
	}

	private static int a(Context context, String type, String name) {
		return context.getResources().getIdentifier(name, type, context.getPackageName());
	}
}
