package server;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The stand-in server's in-memory data: the tables of data.json as JSON arrays of objects, changed in
 * place by the endpoints, plus the helpers the endpoints share.
 */
final class Store {

	final JSONObject db;
	private int nextId;

	Store(String seed) {
		try {
			db = new JSONObject(seed);
			nextId = db.optInt("nextId", 10000);
			// Passwords are kept as md5, the form the login sends.
			for (JSONObject u : all("users")) {
				if (!u.has("md5pwd")) {
					u.put("md5pwd", md5(u.optString("password")));
				}
				u.remove("password");
			}
		} catch (JSONException e) {
			throw new IllegalStateException("bad data.json", e);
		}
	}

	int newId() {
		return nextId++;
	}

	JSONArray table(String name) throws JSONException {
		JSONArray a = db.optJSONArray(name);
		if (a == null) {
			a = new JSONArray();
			db.put(name, a);
		}
		return a;
	}

	/** The rows of a table, in stored order. */
	List<JSONObject> all(String name) throws JSONException {
		JSONArray a = table(name);
		List<JSONObject> rows = new ArrayList<JSONObject>();
		for (int k = 0; k < a.length(); k++) {
			rows.add(a.getJSONObject(k));
		}
		return rows;
	}

	/** The rows whose field equals the value (compared as text); an empty value matches nothing. */
	List<JSONObject> where(String name, String field, String value) throws JSONException {
		List<JSONObject> rows = new ArrayList<JSONObject>();
		for (JSONObject o : all(name)) {
			if (!value.isEmpty() && value.equals(o.optString(field))) {
				rows.add(o);
			}
		}
		return rows;
	}

	JSONObject find(String name, String field, String value) throws JSONException {
		List<JSONObject> rows = where(name, field, value);
		return rows.isEmpty() ? null : rows.get(0);
	}

	JSONObject byId(String name, String id) throws JSONException {
		return find(name, "id", id);
	}

	JSONObject user(String id) throws JSONException {
		return byId("users", id);
	}

	void add(String name, JSONObject row) throws JSONException {
		table(name).put(row);
	}

	void delete(String name, JSONObject row) throws JSONException {
		JSONArray a = table(name);
		for (int k = 0; k < a.length(); k++) {
			if (a.get(k) == row) {
				a.remove(k);
				return;
			}
		}
	}

	// ---- shared helpers ----

	static String now() {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date());
	}

	static String md5(String s) {
		try {
			byte[] d = MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8));
			StringBuilder sb = new StringBuilder();
			for (byte b : d) {
				sb.append(String.format("%02x", b & 0xff));
			}
			return sb.toString();
		} catch (NoSuchAlgorithmException e) {
			throw new IllegalStateException(e);
		}
	}

	static JSONObject result(int code) throws JSONException {
		return new JSONObject().put("result", code);
	}

	/** Whether a JSON array of ids holds the value (compared as text). */
	static boolean has(JSONArray a, String v) {
		if (a == null || v.isEmpty()) {
			return false;
		}
		for (int k = 0; k < a.length(); k++) {
			if (v.equals(a.optString(k))) {
				return true;
			}
		}
		return false;
	}

	/** Removes the value from a JSON array of ids; true when it was there. */
	static boolean drop(JSONArray a, String v) {
		if (a == null) {
			return false;
		}
		for (int k = 0; k < a.length(); k++) {
			if (v.equals(a.optString(k))) {
				a.remove(k);
				return true;
			}
		}
		return false;
	}

	/** Puts an id into a JSON array as a number when it is one. */
	static Object idValue(String id) {
		try {
			return Integer.valueOf(id);
		} catch (NumberFormatException e) {
			return id;
		}
	}

	static JSONArray arr(JSONObject o, String field) throws JSONException {
		JSONArray a = o.optJSONArray(field);
		if (a == null) {
			a = new JSONArray();
			o.put(field, a);
		}
		return a;
	}

	/** Case-insensitive "contains" over the given texts; an empty keyword matches all. */
	static boolean matches(String keyword, String... texts) {
		if (keyword.isEmpty()) {
			return true;
		}
		String k = keyword.toLowerCase(Locale.ROOT);
		for (String t : texts) {
			if (t != null && t.toLowerCase(Locale.ROOT).contains(k)) {
				return true;
			}
		}
		return false;
	}

	/**
	 * One page of rows by the request's currentpage (from 1) and maxresult; without maxresult the
	 * page size is defSize, and a defSize of 0 then means all rows.
	 */
	static <T> List<T> page(List<T> rows, Req r, int defSize) {
		int size = r.i("maxresult", defSize);
		if (size <= 0) {
			return rows;
		}
		int from = (Math.max(1, r.i("currentpage", 1)) - 1) * size;
		if (from >= rows.size()) {
			return Collections.emptyList();
		}
		return rows.subList(from, Math.min(rows.size(), from + size));
	}

	/** Sorts rows by a text field (times "yyyy-MM-dd HH:mm:ss" sort as text), newest first when desc. */
	static void sortBy(List<JSONObject> rows, final String field, final boolean desc) {
		Collections.sort(rows, (a, b) -> {
			int c = a.optString(field).compareTo(b.optString(field));
			return desc ? -c : c;
		});
	}

	// ---- user shapes ----

	/** The short user object of the lists. */
	static JSONObject brief(JSONObject u) throws JSONException {
		JSONObject o = new JSONObject();
		o.put("id", u.getInt("id"));
		o.put("username", u.optString("username"));
		o.put("position", u.optString("position"));
		o.put("companyname", u.optString("companyname"));
		o.put("headimage", u.optString("headimage"));
		return o;
	}

	/** The whole profile (login, user center, cards): every field but the password. */
	static JSONObject full(JSONObject u) throws JSONException {
		JSONObject o = brief(u);
		String[] texts = { "mobilenum", "email", "county", "city", "address", "industrytype", "scale", "field",
				"investmentscale", "dinnerstyle", "autograph" };
		for (String f : texts) {
			o.put(f, u.optString(f));
		}
		o.put("gender", u.optInt("gender"));
		return o;
	}

	static boolean profileComplete(JSONObject u) {
		return !u.optString("username").isEmpty() && !u.optString("companyname").isEmpty()
				&& !u.optString("position").isEmpty();
	}
}
