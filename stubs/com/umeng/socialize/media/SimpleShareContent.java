// Stand-in for part of the Umeng social SDK (not served by any registry), under the obfuscated
// names the vendored LinkedIn files in src/main/java use; written from those files and the app's calls.
package com.umeng.socialize.media;

/** Share media made of plain text. */
public abstract class SimpleShareContent implements UMediaObject {

	private String shareContent;

	/** Sets the text to share. */
	public void a(String shareContent) {
		this.shareContent = shareContent;
	}

	/** The text to share. */
	public String h() {
		return shareContent;
	}
}
