/*
 * Builds a request token as the Base64 of the JSON's UTF-8 bytes, with no line breaks.
 */
package com.ellatro.hcc.util;

import android.util.Base64;

import java.io.UnsupportedEncodingException;

/** Turns the JSON text of a request (user, meeting, random) into its "token" parameter. */
public class TokenUtil {

	/** Base64 of the UTF-8 bytes, on one line. */
	public static String generateToken(String json) {
		try {
			return Base64.encodeToString(json.getBytes("UTF-8"), Base64.NO_WRAP);
		} catch (UnsupportedEncodingException e) {
			// Every Java platform must support UTF-8, so this branch is not expected to run.
			throw new IllegalStateException(e);
		}
	}

	public static String encode(String json) {
		return generateToken(json);
	}

	public static String encrypt(String json) {
		return generateToken(json);
	}
}
