/*
 * Turns a name into a one-letter index key. It transliterates the name to ASCII Latin with ICU and
 * upper-cases the first character, and "#" is the fallback.
 */
package com.ellatro.hcc.util;

import android.icu.text.Transliterator;
import android.text.TextUtils;

/** Index letter of a name for the contact lists: the first letter of its Latin (pinyin) form. */
public class StringHelper {

	/**
	 * Built on the first getSortKey call and reused after that; getSortKey is synchronized, so
	 * creation and use happen under the class lock.
	 */
	private static Transliterator toLatin;

	/** "张三" gives "Z", "bob" gives "B"; a name not starting with a letter gives "#". */
	public static synchronized String getSortKey(String name) {
		if (TextUtils.isEmpty(name)) {
			return "#";
		}
		if (toLatin == null) {
			toLatin = Transliterator.getInstance("Han-Latin; Latin-ASCII");
		}
		String latin = toLatin.transliterate(name.trim());
		if (latin.length() > 0) {
			char c = Character.toUpperCase(latin.charAt(0));
			// Anything that does not start with a Latin letter after transliteration, such as
			// "1abc" or "", falls through to "#".
			if (c >= 'A' && c <= 'Z') {
				return String.valueOf(c);
			}
		}
		return "#";
	}

	/**
	 * Returns only the index letter, not a full pinyin spelling.
	 */
	public static String toPinyin(String name) {
		return getSortKey(name);
	}
}
