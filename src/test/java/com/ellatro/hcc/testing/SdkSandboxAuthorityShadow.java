/*
 * Replaces the static check with a fixed false, so activity starts in tests never take the
 * SDK-sandbox path and never read the missing system context.
 */
package com.ellatro.hcc.testing;

import android.content.Context;
import android.content.Intent;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/** No intent is an SDK-sandbox one here (Robolectric leaves the system context this check needs unset). */
@Implements(className = "android.app.sdksandbox.sandboxactivity.SdkSandboxActivityAuthority", isInAndroidSdk = false)
public class SdkSandboxAuthorityShadow {
	@Implementation
	protected static boolean isSdkSandboxActivityIntent(Context context, Intent intent) {
		return false;
	}
}
