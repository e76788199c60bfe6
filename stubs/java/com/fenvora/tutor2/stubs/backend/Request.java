// Stand-in for the app's HTTP backend (stubs/): see Backend.
package com.fenvora.tutor2.stubs.backend;

import com.sun.net.httpserver.HttpExchange;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Stand-in for the app's HTTP backend: one request, with the parameters of its query string, its urlencoded form
 * and its multipart text parts, and the file parts saved to temporary files.
 */
public class Request {
	public final String path;
	public final String method;
	private final Map<String, String> params = new HashMap<String, String>();
	private final Map<String, File> files = new HashMap<String, File>();

	Request(HttpExchange ex, String basePath) throws IOException {
		method = ex.getRequestMethod();
		String p = ex.getRequestURI().getRawPath();
		path = decode(p.startsWith(basePath) ? p.substring(basePath.length()) : p, false);
		parseForm(ex.getRequestURI().getRawQuery());
		byte[] body = readAll(ex.getRequestBody());
		String type = ex.getRequestHeaders().getFirst("Content-Type");
		if (type != null && type.toLowerCase().startsWith("multipart/")) {
			parseMultipart(body, type);
		} else if (body.length > 0) {
			parseForm(new String(body, StandardCharsets.ISO_8859_1));
		}
	}

	/** Query + form + multipart text value; null if absent. */
	public String param(String name) {
		return params.get(name);
	}

	public int intParam(String name, int def) {
		String v = params.get(name);
		try {
			return v == null ? def : (int) Double.parseDouble(v.trim());
		} catch (NumberFormatException e) {
			return def;
		}
	}

	/** A multipart file part, saved to a temporary file; null if absent. */
	public File file(String name) {
		return files.get(name);
	}

	/** Every file part, in no particular order. */
	List<File> files() {
		return new ArrayList<File>(files.values());
	}

	/** Lenient: empty pairs ("?&", "&&") are skipped, percent escapes and raw bytes are read as UTF-8. */
	private void parseForm(String raw) {
		if (raw == null) {
			return;
		}
		for (String pair : raw.split("&")) {
			if (pair.isEmpty()) {
				continue;
			}
			int eq = pair.indexOf('=');
			String k = decode(eq < 0 ? pair : pair.substring(0, eq), true);
			if (!k.isEmpty()) {
				params.put(k, eq < 0 ? "" : decode(pair.substring(eq + 1), true));
			}
		}
	}

	private static String decode(String s, boolean plusIsSpace) {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		for (int i = 0; i < s.length(); i++) {
			char c = s.charAt(i);
			if (c == '%' && i + 2 < s.length() && isHex(s.charAt(i + 1)) && isHex(s.charAt(i + 2))) {
				out.write(Integer.parseInt(s.substring(i + 1, i + 3), 16));
				i += 2;
			} else if (c == '+' && plusIsSpace) {
				out.write(' ');
			} else if (c < 256) {
				out.write(c);
			} else {
				byte[] b = String.valueOf(c).getBytes(StandardCharsets.UTF_8);
				out.write(b, 0, b.length);
			}
		}
		return new String(out.toByteArray(), StandardCharsets.UTF_8);
	}

	private static boolean isHex(char c) {
		return Character.digit(c, 16) >= 0;
	}

	private void parseMultipart(byte[] body, String type) throws IOException {
		Matcher m = Pattern.compile("boundary=\"?([^\";]+)\"?").matcher(type);
		if (!m.find()) {
			return;
		}
		byte[] delim = ("--" + m.group(1)).getBytes(StandardCharsets.ISO_8859_1);
		int pos = indexOf(body, delim, 0);
		while (pos >= 0) {
			int start = pos + delim.length;
			if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') {
				break;
			}
			int headEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
			int next = indexOf(body, delim, start);
			if (headEnd < 0 || next < 0) {
				break;
			}
			String head = new String(body, start, headEnd - start, StandardCharsets.UTF_8);
			int end = next - 2; // the CRLF before the next delimiter
			byte[] content = java.util.Arrays.copyOfRange(body, headEnd + 4, Math.max(headEnd + 4, end));
			String name = attr(head, "name");
			String fileName = attr(head, "filename");
			if (name != null) {
				if (fileName != null) {
					String ext = fileName.lastIndexOf('.') >= 0 ? fileName.substring(fileName.lastIndexOf('.')) : ".bin";
					File f = File.createTempFile("upload", ext);
					f.deleteOnExit();
					Files.write(f.toPath(), content);
					files.put(name, f);
				} else {
					params.put(name, new String(content, StandardCharsets.UTF_8));
				}
			}
			pos = next;
		}
	}

	private static String attr(String head, String key) {
		Matcher m = Pattern.compile("[; ]" + key + "=\"([^\"]*)\"").matcher(head);
		return m.find() ? m.group(1) : null;
	}

	private static int indexOf(byte[] hay, byte[] needle, int from) {
		outer:
		for (int i = from; i <= hay.length - needle.length; i++) {
			for (int j = 0; j < needle.length; j++) {
				if (hay[i + j] != needle[j]) {
					continue outer;
				}
			}
			return i;
		}
		return -1;
	}

	static byte[] readAll(InputStream in) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buf = new byte[8192];
		int n;
		while ((n = in.read(buf)) > 0) {
			out.write(buf, 0, n);
		}
		return out.toByteArray();
	}
}
