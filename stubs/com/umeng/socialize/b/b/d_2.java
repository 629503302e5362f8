// Stand-in for part of the Umeng social SDK (not served by any registry), under the obfuscated
// names the vendored LinkedIn files in src/main/java use; written from those files and the app's calls.
package com.umeng.socialize.b.b;

import com.umeng.socialize.bean.i;
import com.umeng.socialize.bean.o;

/** Told when a share starts and when it completes. */
public interface d_2 {

	/** The share is starting. */
	void a();

	/** The share to platform ended with status code (200 = success) for entity. */
	void a(i platform, int code, o entity);
}
