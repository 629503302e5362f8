// Stand-in for part of the Umeng social SDK (not served by any registry), under the obfuscated
// names the vendored LinkedIn files in src/main/java use; written from those files and the app's calls.
package com.umeng.socialize.bean;

import com.umeng.socialize.media.UMediaObject;

/** What a service shares: its descriptor and the media set on it. */
public class o {

	/** Descriptor the service was created with. */
	public String c;
	private UMediaObject media;

	public o(String descriptor) {
		this.c = descriptor;
	}

	/** The media to share, or null. */
	public UMediaObject a() {
		return media;
	}

	public void setMedia(UMediaObject media) {
		this.media = media;
	}

	/** Plain share text kept apart from the media; the app sets only media, so none is kept. */
	public String c() {
		return null;
	}
}
