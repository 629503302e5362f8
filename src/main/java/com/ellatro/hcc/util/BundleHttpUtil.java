/*
 * encode turns a Bundle into a form string. openUrl then sends it over HttpURLConnection,
 * appending it to the URL for GET or writing it as the POST body, and reads the whole reply into a
 * string. request is a plain alias of openUrl.
 */
package com.ellatro.hcc.util;

import android.os.Bundle;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

/** Blocking HTTP request whose parameters come from a Bundle; returns the response body. */
public class BundleHttpUtil {

	private static final int TIMEOUT = 20000;

	/**
	 * Sends the Bundle's values form-encoded, in the query string for GET and in the body
	 * otherwise, and returns the body as UTF-8 text.
	 */
	public static String openUrl(String url, String method, Bundle params)
			throws IOException {
		String query = encode(params);
		boolean get = "GET".equalsIgnoreCase(method);
		if (get && query.length() > 0) {
			url = url + (url.indexOf('?') < 0 ? "?" : "&") + query;
		}
		HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
		try {
			conn.setConnectTimeout(TIMEOUT);
			conn.setReadTimeout(TIMEOUT);
			conn.setRequestMethod(get ? "GET" : "POST");
			if (!get) {
				byte[] body = query.getBytes("UTF-8");
				conn.setDoOutput(true);
				conn.setRequestProperty("Content-Type",
						"application/x-www-form-urlencoded; charset=UTF-8");
				OutputStream out = conn.getOutputStream();
				out.write(body);
				out.close();
			}
			// For an error status, HttpURLConnection throws IOException here, so the caller sees
			// an exception rather than the error body.
			InputStream in = conn.getInputStream();
			ByteArrayOutputStream bytes = new ByteArrayOutputStream();
			byte[] buffer = new byte[4096];
			int n;
			while ((n = in.read(buffer)) != -1) {
				bytes.write(buffer, 0, n);
			}
			in.close();
			// The bytes are gathered first and decoded once, so a multi-byte character split
			// across two buffer reads stays intact.
			return new String(bytes.toByteArray(), "UTF-8");
		} finally {
			conn.disconnect();
		}
	}

	public static String request(String url, String method, Bundle params)
			throws IOException {
		return openUrl(url, method, params);
	}

	private static String encode(Bundle params) throws IOException {
		StringBuilder sb = new StringBuilder();
		if (params != null) {
			for (String key : params.keySet()) {
				Object value = params.get(key);
				if (sb.length() > 0) {
					sb.append('&');
				}
				// Key order follows the Bundle's key set, and a null value becomes an empty one;
				// for example, a=null and b="x y" encode as a=&b=x+y, in either order.
				sb.append(URLEncoder.encode(key, "UTF-8")).append('=')
						.append(URLEncoder.encode(value == null ? "" : String.valueOf(value), "UTF-8"));
			}
		}
		return sb.toString();
	}
}
