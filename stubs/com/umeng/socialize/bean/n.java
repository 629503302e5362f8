// Stand-in for part of the Umeng social SDK (not served by any registry), under the obfuscated
// names the vendored LinkedIn files in src/main/java use; written from those files and the app's calls.
package com.umeng.socialize.bean;

import com.umeng.socialize.b.b.d_2;

import java.util.ArrayList;
import java.util.List;

/** Shared share settings: the custom platforms added and the post listeners waiting for a share. */
public class n {

	private static final n config = new n();
	private static i selectedPlatform;

	private final List<c_2> customPlatforms = new ArrayList<c_2>();
	private final List<d_2> postListeners = new ArrayList<d_2>();

	/** The shared settings. */
	public static n b() {
		return config;
	}

	/** Marks platform as the one being shared to. */
	public static void c(i platform) {
		selectedPlatform = platform;
	}

	/** Adds a platform, replacing one with the same keyword. */
	public void addCustomPlatform(c_2 platform) {
		for (int k = 0; k < customPlatforms.size(); k++) {
			if (customPlatforms.get(k).keyword.equals(platform.keyword)) {
				customPlatforms.set(k, platform);
				return;
			}
		}
		customPlatforms.add(platform);
	}

	/** The added platform whose keyword names platform, or null. */
	public c_2 getCustomPlatform(i platform) {
		for (c_2 custom : customPlatforms) {
			if (custom.keyword.equalsIgnoreCase(platform.toString())) {
				return custom;
			}
		}
		return null;
	}

	/** Registers a post listener for the share under way. */
	public void a(d_2 listener) {
		postListeners.add(listener);
	}

	/** Tells the post listeners the share is starting (listenerType: only d_2 is kept). */
	public void b(Class<?> listenerType) {
		for (d_2 listener : new ArrayList<d_2>(postListeners)) {
			listener.a();
		}
	}

	/**
	 * Tells the post listeners the share ended with code, then drops them, so each is told once
	 * (listenerType: only d_2 is kept).
	 */
	public void a(Class<?> listenerType, i platform, int code, o entity) {
		List<d_2> listeners = new ArrayList<d_2>(postListeners);
		postListeners.clear();
		for (d_2 listener : listeners) {
			listener.a(platform, code, entity);
		}
	}
}
