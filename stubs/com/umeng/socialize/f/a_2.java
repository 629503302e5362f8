// Stand-in for part of the Umeng social SDK (not served by any registry), under the obfuscated
// names the vendored LinkedIn files in src/main/java use; written from those files and the app's calls.
package com.umeng.socialize.f;

import android.app.Activity;
import android.content.Context;

import com.umeng.socialize.bean.c_2;
import com.umeng.socialize.bean.n;
import com.umeng.socialize.bean.o;

/** Base of a handler that shares through another app on the device. */
public abstract class a_2 {

	/** The entity being shared. */
	public static o a;
	/** Shared settings, where post listeners are registered. */
	protected n b = n.b();
	public Context c;
	/** Text to share. */
	protected String d;
	/** The platform this handler added. */
	public c_2 f;

	/** Builds this handler's platform. */
	protected abstract c_2 a();

	/** Authorizes the user on the platform. */
	public abstract void a(Activity activity, com.umeng.socialize.b.b.f listener);

	/** Whether the platform's app is installed. */
	public abstract boolean b();

	/** Shares the entity; true when it was handed on. */
	public abstract boolean c();

	/** Request code of this handler. */
	public abstract int d();

	/** Adds this handler's platform to the shared settings, so shares to it come here. */
	public void f() {
		n.b().addCustomPlatform(a());
	}
}
