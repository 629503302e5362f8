/*
 * Builds Strings from byte arrays by charset name; null input gives null, and an unknown charset
 * raises IllegalStateException carrying the name.
 */
package com.ellatro.hcc.codec;

import java.io.UnsupportedEncodingException;

public class StringUtils {
	private static IllegalStateException encodingError(String charsetName,
			UnsupportedEncodingException e) {
		return new IllegalStateException(charsetName + ": " + e);
	}
	
	/**
	 * UTF-8 is a required charset on every Java platform.
	 */
	public static String toUtf8String(byte[] bytes) {
		return newString(bytes, "UTF-8");
	}
	
	public static String newString(byte[] bytes, String charsetName) {
		try {
			return bytes == null ? null : new String(bytes, charsetName);
		} catch (UnsupportedEncodingException e) {
			throw encodingError(charsetName, e);
		}
	}
}
