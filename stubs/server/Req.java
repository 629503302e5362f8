package server;

import java.util.Map;

/** One request to the stand-in server: its path, its parameters (query and form body), its Host header and the client's address. */
final class Req {
	final String path;
	final Map<String, String> params;
	final String host;
	final String from;

	Req(String path, Map<String, String> params, String host, String from) {
		this.path = path;
		this.params = params;
		this.host = host;
		this.from = from;
	}

	boolean has(String name) {
		return params.containsKey(name);
	}

	/** The value trimmed, or "" when absent. */
	String s(String name) {
		String v = params.get(name);
		return v == null ? "" : v.trim();
	}

	/** The value as sent, or "" when absent (for texts). */
	String text(String name) {
		String v = params.get(name);
		return v == null ? "" : v;
	}

	int i(String name, int def) {
		try {
			return Integer.parseInt(s(name));
		} catch (NumberFormatException e) {
			return def;
		}
	}
}
