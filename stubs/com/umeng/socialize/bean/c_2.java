// Stand-in for part of the Umeng social SDK (not served by any registry), under the obfuscated
// names the vendored LinkedIn files in src/main/java use; written from those files and the app's calls.
package com.umeng.socialize.bean;

/** A share platform added by a handler: keyword, label, icons and what runs when it is picked. */
public class c_2 {

	public final String keyword;
	public final String showWord;
	public final int icon;
	/** Icon resource for the greyed-out look. */
	public int d;
	/** Runs the share on this platform. */
	public com.umeng.socialize.b.b.c_2 j;

	public c_2(String keyword, String showWord, int icon) {
		this.keyword = keyword;
		this.showWord = showWord;
		this.icon = icon;
	}
}
