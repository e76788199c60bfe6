// Stand-in for the app's HTTP backend (stubs/), which can't be had.
package com.fenvora.tutor2.stubs.backend;

import com.fenvora.tutor2.api.http.HttpConst;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;

/**
 * Stand-in for the app's HTTP backend, which can't be had: a small server on the JDK's HttpServer at the address
 * HttpConst.BASE_URL names. It keeps what the app sends in a {@link Store} (seeded from stubs/seed.json) and
 * answers every path the app calls with the JSON its parsers read; GET pic/* serves uploaded files or a
 * placeholder image. The Routes classes register the endpoints; the static helpers below build their replies.
 */
public class Backend {
	/** The running server, kept where another class loader's copy of this class finds and stops it. */
	private static final String SERVER_KEY = "tutor.backend.server";
	private static final Gson GSON = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();
	private static Store store;
	private static HttpServer server;
	private static final Map<String, Handler> routes = new HashMap<String, Handler>();
	private static final Map<String, File> pics = new HashMap<String, File>();

	/** Starts the server (once; again after stop()) and loads the seed data on first use. */
	public static synchronized void start() {
		if (server != null) {
			return;
		}
		try {
			if (store == null) {
				store = new Store();
				store.load(Backend.class.getResourceAsStream("/stubs/seed.json"));
				Backend b = new Backend();
				UserRoutes.register(b);
				OrgRoutes.register(b);
				TeacherRoutes.register(b);
				BbsRoutes.register(b);
				SixinRoutes.register(b);
				OrderRoutes.register(b);
				CommonRoutes.register(b);
			}
			Object old = System.getProperties().get(SERVER_KEY);
			if (old instanceof HttpServer) {
				((HttpServer) old).stop(0);
			}
			URL base = new URL(HttpConst.BASE_URL);
			final String basePath = base.getPath().isEmpty() ? "/" : base.getPath();
			server = HttpServer.create(new InetSocketAddress(base.getHost(), base.getPort()), 0);
			server.createContext("/", ex -> serve(ex, basePath));
			// a request whose client went away mid-body must not hold up the others
			server.setExecutor(Executors.newCachedThreadPool());
			server.start();
			System.getProperties().put(SERVER_KEY, server);
			System.out.println("[backend] serving " + HttpConst.BASE_URL);
		} catch (IOException e) {
			throw new IllegalStateException("backend stand-in did not start on " + HttpConst.BASE_URL, e);
		}
	}

	/** Stops the server; the data stay for the next start(). */
	public static synchronized void stop() {
		if (server != null) {
			server.stop(0);
			System.getProperties().remove(SERVER_KEY);
			server = null;
		}
	}

	public static Store store() {
		return store;
	}

	public void route(String path, Handler h) {
		routes.put(path, h);
	}

	private static void serve(HttpExchange ex, String basePath) throws IOException {
		int status = 200;
		byte[] out;
		String type = "application/json;charset=UTF-8";
		try {
			Request r = new Request(ex, basePath);
			if (r.path.startsWith("pic/")) {
				File f = pics.get(r.path.substring(4));
				out = f != null ? Files.readAllBytes(f.toPath())
						: Request.readAll(Backend.class.getResourceAsStream("/stubs/placeholder.png"));
				type = "image/png";
			} else {
				Handler h = routes.get(r.path);
				Object reply;
				if (h == null) {
					status = 404;
					reply = fail(404, "没有这个接口: " + r.path);
				} else {
					synchronized (store) {
						reply = h.handle(r);
					}
				}
				out = GSON.toJson(reply).getBytes(StandardCharsets.UTF_8);
			}
		} catch (Exception e) {
			System.out.println("[backend] " + ex.getRequestURI() + " failed: " + e);
			status = 500;
			out = GSON.toJson(fail(500, "服务器错误")).getBytes(StandardCharsets.UTF_8);
		}
		ex.getResponseHeaders().set("Content-Type", type);
		ex.sendResponseHeaders(status, out.length);
		OutputStream os = ex.getResponseBody();
		os.write(out);
		os.close();
	}

	// ---- reply helpers for the Routes classes ----

	/** A success reply: stateCode 0, errorMsg "" and the given key/value pairs. */
	static Map<String, Object> ok(Object... kv) {
		return with(row("stateCode", 0, "errorMsg", ""), kv);
	}

	/** A success reply with every field of the map. */
	static Map<String, Object> okAll(Map<String, Object> fields) {
		Map<String, Object> m = ok();
		m.putAll(fields);
		return m;
	}

	/** Puts the key/value pairs into the map and returns it. */
	static Map<String, Object> with(Map<String, Object> m, Object... kv) {
		for (int i = 0; i < kv.length; i += 2) {
			m.put((String) kv[i], kv[i + 1]);
		}
		return m;
	}

	/** Puts every entry of b into a and returns a. */
	static Map<String, Object> plus(Map<String, Object> a, Map<String, Object> b) {
		a.putAll(b);
		return a;
	}

	static Map<String, Object> fail(int code, String msg) {
		return row("stateCode", code, "errorMsg", msg);
	}

	static Map<String, Object> row(Object... kv) {
		return with(new LinkedHashMap<String, Object>(), kv);
	}

	/** Copies the keys of a row; "out=in" renames. Absent values become "" (the parsers read many keys unguarded). */
	static Map<String, Object> pick(Map<String, Object> src, String... keys) {
		Map<String, Object> m = new LinkedHashMap<String, Object>();
		for (String k : keys) {
			int eq = k.indexOf('=');
			Object v = src == null ? null : src.get(eq < 0 ? k : k.substring(eq + 1));
			m.put(eq < 0 ? k : k.substring(0, eq), v == null ? "" : v);
		}
		return m;
	}

	/** The rows of page pageNum (from 1) of pageSize rows; everything when pageSize < 1. */
	static <T> List<T> page(List<T> rows, int pageNum, int pageSize) {
		if (pageSize < 1) {
			return rows;
		}
		int from = Math.max(0, (Math.max(pageNum, 1) - 1) * pageSize);
		return from >= rows.size() ? new ArrayList<T>() : rows.subList(from, Math.min(rows.size(), from + pageSize));
	}

	/** The rows, newest (highest id) first. */
	static List<Map<String, Object>> newest(List<Map<String, Object>> rows) {
		List<Map<String, Object>> l = new ArrayList<Map<String, Object>>(rows);
		Collections.sort(l, Comparator.comparingInt((Map<String, Object> m) -> Store.num(m.get("id"))).reversed());
		return l;
	}

	static String str(Map<String, Object> row, String key) {
		return row == null ? "" : Store.text(row.get(key));
	}

	static int num(Map<String, Object> row, String key) {
		return row == null ? 0 : Store.num(row.get(key));
	}

	static boolean has(String s) {
		return s != null && !s.trim().isEmpty() && !s.trim().equals("null");
	}

	static String now() {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
	}

	static List<String> ids(String commaList) {
		List<String> l = new ArrayList<String>();
		if (commaList != null) {
			for (String s : commaList.split(",")) {
				if (has(s)) {
					l.add(s.trim());
				}
			}
		}
		return l;
	}

	/** The user whose id is in the first of the given parameters that is present; null if none. */
	static Map<String, Object> user(Request r, String... names) {
		for (String n : names) {
			if (has(r.param(n))) {
				return store.find("users", "id", r.param(n));
			}
		}
		return null;
	}

	/** Adds (or takes, when negative) points and notes them in the user's history. */
	static void addBaobi(Map<String, Object> user, int n, String reason) {
		user.put("baobi", num(user, "baobi") + n);
		store.insert("baobilog", row("userId", user.get("id"), "amount", n, "reason", reason, "addtime", now()));
	}

	/** Leaves a system message for a user (type 1 = about the order refid). */
	static void message(Object userId, int type, String title, String content, Object refid) {
		store.insert("messages", row("userid", userId, "type", type, "title", title, "content", content,
				"refid", refid, "read", 0, "state", 0, "sendtime", now(), "action", type == 1 ? "order" : "text"));
	}

	/** Keeps an uploaded file for GET pic/<path>; returns the path (null when there is no file). */
	static String savePic(File f) {
		if (f == null) {
			return null;
		}
		String name = f.getName();
		String path = "up/" + (pics.size() + 1) + name.substring(Math.max(0, name.lastIndexOf('.')));
		pics.put(path, f);
		return path;
	}
}
