// Stand-in for part of the Umeng social SDK (not served by any registry), under the obfuscated
// names the vendored LinkedIn files in src/main/java use; written from those files and the app's calls.
package com.umeng.socialize.b.b;

import android.content.Context;

import com.umeng.socialize.bean.o;

/** Runs the share when its custom platform is picked. */
public interface c_2 {

	void a(Context context, o entity, d_2 listener);
}
