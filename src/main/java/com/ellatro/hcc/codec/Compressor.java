/*
 * Returns the input Base64-encoded as ASCII bytes with no line breaks, where every 3 input bytes
 * become 4 output bytes.
 */
package com.ellatro.hcc.codec;

import android.util.Base64;

/** Turns a recording into the text it travels to the server in, as a picture travels (Base64). */
public class Compressor {

	/** The data as Base64 text, without line breaks. */
	public static byte[] decompress(byte[] data) {
		return Base64.encode(data, Base64.NO_WRAP);
	}
}
