// Stand-in for the app's HTTP backend (stubs/): see Backend.
package com.fenvora.tutor2.stubs.backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.ToNumberPolicy;
import com.google.gson.reflect.TypeToken;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the app's HTTP backend: its data, tables of rows (name to value), seeded from stubs/seed.json and
 * kept in memory while the process runs.
 */
public class Store {
	private final Map<String, List<Map<String, Object>>> tables = new HashMap<String, List<Map<String, Object>>>();
	private final Map<String, String> smsCodes = new HashMap<String, String>();
	private final SecureRandom random = new SecureRandom();

	public synchronized List<Map<String, Object>> table(String name) {
		List<Map<String, Object>> t = tables.get(name);
		if (t == null) {
			t = new ArrayList<Map<String, Object>>();
			tables.put(name, t);
		}
		return t;
	}

	/** Adds the row; gives it the next int "id" of the table when it has none. */
	public synchronized Map<String, Object> insert(String table, Map<String, Object> row) {
		if (row.get("id") == null) {
			int max = 0;
			for (Map<String, Object> r : table(table)) {
				max = Math.max(max, num(r.get("id")));
			}
			row.put("id", max + 1);
		}
		table(table).add(row);
		return row;
	}

	/** The first row whose key holds the value (numbers and their text compare equal); null if none. */
	public synchronized Map<String, Object> find(String table, String key, Object value) {
		for (Map<String, Object> r : table(table)) {
			if (same(r.get(key), value)) {
				return r;
			}
		}
		return null;
	}

	/** Rows matching every key/value pair given. */
	public synchronized List<Map<String, Object>> where(String table, Object... keyValues) {
		List<Map<String, Object>> out = new ArrayList<Map<String, Object>>();
		rows:
		for (Map<String, Object> r : table(table)) {
			for (int i = 0; i < keyValues.length; i += 2) {
				if (!same(r.get((String) keyValues[i]), keyValues[i + 1])) {
					continue rows;
				}
			}
			out.add(r);
		}
		return out;
	}

	/** The last code "sent" to that phone, or null. */
	public synchronized String smsCode(String phone) {
		return smsCodes.get(phone);
	}

	/** Makes a new six-digit code for the phone, keeps it and prints it to the log (the "SMS"). */
	synchronized String sendSmsCode(String phone) {
		String code = String.format("%06d", random.nextInt(1000000));
		smsCodes.put(phone, code);
		System.out.println("[backend] SMS to " + phone + ": 验证码 " + code);
		return code;
	}

	synchronized String token() {
		return Long.toHexString(random.nextLong()) + Long.toHexString(random.nextLong());
	}

	synchronized void load(InputStream in) {
		Gson gson = new GsonBuilder().setObjectToNumberStrategy(ToNumberPolicy.LONG_OR_DOUBLE).create();
		Map<String, List<LinkedHashMap<String, Object>>> seed = gson.fromJson(
				new InputStreamReader(in, StandardCharsets.UTF_8),
				new TypeToken<Map<String, List<LinkedHashMap<String, Object>>>>() {
				}.getType());
		for (Map.Entry<String, List<LinkedHashMap<String, Object>>> e : seed.entrySet()) {
			table(e.getKey()).addAll(e.getValue());
		}
	}

	/** Equal when both are present and read the same as text (1, 1L and "1" are the same). */
	static boolean same(Object a, Object b) {
		return a != null && b != null && text(a).equals(text(b));
	}

	static String text(Object o) {
		if (o instanceof Number) {
			double d = ((Number) o).doubleValue();
			return d == Math.rint(d) && !Double.isInfinite(d) ? Long.toString((long) d) : o.toString();
		}
		return o == null ? "" : o.toString().trim();
	}

	static int num(Object o) {
		return (int) dbl(o);
	}

	static double dbl(Object o) {
		if (o instanceof Number) {
			return ((Number) o).doubleValue();
		}
		try {
			return Double.parseDouble(text(o));
		} catch (NumberFormatException e) {
			return 0;
		}
	}
}
