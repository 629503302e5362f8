package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.Executors;

import org.json.JSONObject;

/**
 * Stand-in for the app's backend (ApiUrls.baseUrl and its paths). It serves only the endpoints the
 * app calls, under /app/api/mobile/, over GET or POST with parameters from the query string or a
 * urlencoded form body. Its state lives in memory, seeded from data.json beside this file; every
 * reply is computed from that state and the request, in the JSON shape the app's parsers read.
 */
public class StandInServer {

	/** Path prefix of ApiUrls.baseUrl. */
	static final String PREFIX = "/app/api/mobile/";

	/** One endpoint: reads the request, works on the store, returns a JSONObject or an HTML String. */
	interface Route {
		Object call(Store st, Req r) throws Exception;
	}

	private static HttpServer http;
	private static Store store;
	private static final Map<String, Route> routes = new HashMap<String, Route>();

	static {
		AccountApi.register(routes);
		NewsApi.register(routes);
		AgendaApi.register(routes);
		PeopleApi.register(routes);
	}

	/** Starts the server on the port (0 = any free one) and returns the port; a second call returns the running port. */
	public static synchronized int start(int port) {
		if (http != null) {
			return http.getAddress().getPort();
		}
		if (store == null) {
			store = new Store(loadSeed());
		}
		try {
			http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		} catch (IOException e) {
			throw new IllegalStateException("cannot listen on port " + port, e);
		}
		http.createContext("/", StandInServer::handle);
		http.setExecutor(Executors.newCachedThreadPool(runnable -> {
			Thread t = new Thread(runnable, "stand-in-server");
			t.setDaemon(true);
			return t;
		}));
		http.start();
		return http.getAddress().getPort();
	}

	/** Drops all changes and reloads the seed data. */
	public static synchronized void reset() {
		store = new Store(loadSeed());
	}

	/** Sets the newest version the server holds for a project (what an upload of a new release would change). */
	public static synchronized void setVersion(String project, int versionNum, int forcedUpdate) {
		try {
			store.find("versions", "project", project).put("versionNum", versionNum).put("forcedUpdate", forcedUpdate);
		} catch (org.json.JSONException e) {
			throw new IllegalStateException(e);
		}
	}

	public static synchronized void stop() {
		if (http != null) {
			http.stop(0);
			http = null;
		}
	}

	/** Runs the server in the foreground: port from args[0], else 8080. */
	public static void main(String[] args) throws InterruptedException {
		int port = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
		System.out.println("stand-in server on http://127.0.0.1:" + port + PREFIX);
		Thread.currentThread().join();
	}

	/** The seed: system property standin.data, else stubs/server/data.json under the working directory, else the class path. */
	private static String loadSeed() {
		try {
			String path = System.getProperty("standin.data");
			File f = new File(path != null ? path : "stubs/server/data.json");
			if (f.isFile()) {
				return new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8);
			}
			InputStream in = StandInServer.class.getResourceAsStream("data.json");
			if (in == null) {
				throw new IllegalStateException("data.json not found (set -Dstandin.data=<path>)");
			}
			try {
				return new String(readAll(in), StandardCharsets.UTF_8);
			} finally {
				in.close();
			}
		} catch (IOException e) {
			throw new IllegalStateException("cannot read data.json", e);
		}
	}

	private static void handle(HttpExchange ex) throws IOException {
		if (!ex.getRequestURI().getPath().startsWith(PREFIX)
				&& ex.getRequestURI().getPath().toLowerCase().matches(".*\\.(jpg|jpeg|png|gif)")) {
			sendPicture(ex);
			return;
		}
		int status = 200;
		String type = "application/json; charset=utf-8";
		String body;
		try {
			String method = ex.getRequestMethod();
			String path = ex.getRequestURI().getPath();
			Route route = path.startsWith(PREFIX) ? routes.get(path.substring(PREFIX.length())) : null;
			if (!"GET".equals(method) && !"POST".equals(method)) {
				status = 405;
				body = "{\"result\":0}";
			} else if (route == null) {
				status = 404;
				body = "{\"result\":0}";
			} else {
				Map<String, String> params = new LinkedHashMap<String, String>();
				parseForm(ex.getRequestURI().getRawQuery(), params);
				if ("POST".equals(method)) {
					parseForm(new String(readAll(ex.getRequestBody()), StandardCharsets.UTF_8), params);
				}
				Req req = new Req(path, params, ex.getRequestHeaders().getFirst("Host"),
						ex.getRemoteAddress().getAddress().getHostAddress());
				Object reply;
				synchronized (StandInServer.class) {
					reply = route.call(store, req);
				}
				if (reply instanceof JSONObject) {
					body = reply.toString();
				} else {
					type = "text/html; charset=utf-8";
					body = String.valueOf(reply);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			status = 500;
			body = "{\"result\":-1}";
		}
		byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
		ex.getResponseHeaders().set("Content-Type", type);
		ex.sendResponseHeaders(status, bytes.length);
		OutputStream out = ex.getResponseBody();
		out.write(bytes);
		out.close();
	}

	/**
	 * Stands in for the picture hosts (when the app's HTTP goes through this server as its proxy): the picture
	 * uploaded with a feed post under that path, else a PNG whose size and colour follow from the picture's path,
	 * the same picture for the same path.
	 */
	private static void sendPicture(HttpExchange ex) throws IOException {
		String kept;
		synchronized (StandInServer.class) {
			try {
				JSONObject feed = store.find("feeds", "picurl", ex.getRequestURI().getPath().substring(1));
				kept = feed == null ? "" : feed.optString("picdata");
			} catch (org.json.JSONException e) {
				throw new IOException(e);
			}
		}
		if (!kept.isEmpty()) {
			byte[] jpg = java.util.Base64.getMimeDecoder().decode(kept);
			ex.getResponseHeaders().set("Content-Type", "image/jpeg");
			ex.sendResponseHeaders(200, jpg.length);
			OutputStream out = ex.getResponseBody();
			out.write(jpg);
			out.close();
			return;
		}
		int hash = ex.getRequestURI().getPath().hashCode();
		java.awt.image.BufferedImage img = new java.awt.image.BufferedImage(120 + (hash & 63), 90 + ((hash >> 6) & 63),
				java.awt.image.BufferedImage.TYPE_INT_RGB);
		int[] pixels = new int[img.getWidth() * img.getHeight()];
		java.util.Arrays.fill(pixels, hash & 0xffffff);
		img.setRGB(0, 0, img.getWidth(), img.getHeight(), pixels, 0, img.getWidth());
		ByteArrayOutputStream png = new ByteArrayOutputStream();
		javax.imageio.ImageIO.write(img, "png", png);
		ex.getResponseHeaders().set("Content-Type", "image/png");
		ex.sendResponseHeaders(200, png.size());
		OutputStream out = ex.getResponseBody();
		png.writeTo(out);
		out.close();
	}

	/** Adds the pairs of a urlencoded string; an empty name ("=5") is kept as the key "". */
	private static void parseForm(String s, Map<String, String> into) {
		if (s == null || s.isEmpty()) {
			return;
		}
		for (String pair : s.split("&")) {
			if (pair.isEmpty()) {
				continue;
			}
			int eq = pair.indexOf('=');
			String name = eq < 0 ? pair : pair.substring(0, eq);
			String value = eq < 0 ? "" : pair.substring(eq + 1);
			into.put(URLDecoder.decode(name, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
		}
	}

	private static byte[] readAll(InputStream in) throws IOException {
		ByteArrayOutputStream buf = new ByteArrayOutputStream();
		byte[] b = new byte[8192];
		int n;
		while ((n = in.read(b)) > 0) {
			buf.write(b, 0, n);
		}
		return buf.toByteArray();
	}
}
