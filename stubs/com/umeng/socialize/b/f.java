// Stand-in for part of the Umeng social SDK (not served by any registry), under the obfuscated
// names the vendored LinkedIn files in src/main/java use; written from those files and the app's calls.
package com.umeng.socialize.b;

import android.content.Context;

import com.umeng.socialize.b.b.d_2;
import com.umeng.socialize.bean.c_2;
import com.umeng.socialize.bean.i;
import com.umeng.socialize.bean.n;
import com.umeng.socialize.bean.o;
import com.umeng.socialize.media.UMediaObject;

import java.util.ArrayList;
import java.util.List;

/** Share service: holds the media to share and posts it to a platform. */
public class f {

	/** One share posted through a service. */
	public static class Post {
		public final i platform;
		public final UMediaObject media;

		Post(i platform, UMediaObject media) {
			this.platform = platform;
			this.media = media;
		}
	}

	/** Every share posted through any service, oldest first. */
	public static final List<Post> posts = new ArrayList<Post>();

	private final o entity;

	f(String descriptor) {
		entity = new o(descriptor);
	}

	/** Sets the media the next share sends. */
	public void a(UMediaObject media) {
		entity.setMedia(media);
	}

	/**
	 * Posts the media to platform. A platform added by a handler runs that handler, which tells
	 * listener; any other platform reports success (200) to listener at once.
	 */
	public void b(Context context, i platform, d_2 listener) {
		posts.add(new Post(platform, entity.a()));
		c_2 custom = n.b().getCustomPlatform(platform);
		if (custom != null && custom.j != null) {
			custom.j.a(context, entity, listener);
		} else {
			listener.a();
			listener.a(platform, 200, entity);
		}
	}
}
