/*
 * Builds a multipart POST of text fields, a token and files named pic0, pic1 and so on. It sends
 * the POST on a new DefaultHttpClient and returns the response body decoded in the given charset.
 * The public methods only choose the field names and pass them to the private post, which blocks
 * the calling thread until the body is read.
 */
package com.fenvora.tutor2.imagechoose;

import java.io.File;
import java.nio.charset.Charset;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.ContentType;
import org.apache.http.entity.mime.HttpMultipartMode;
import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.FileBody;
import org.apache.http.entity.mime.content.StringBody;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.util.EntityUtils;

/**
 * 以multipart方式上传图片(pic0, pic1 ...)和表单字段，返回服务器的响应内容
 */
public class FileUpload {

	/** 上传用户图片 */
	public static String post(String url, List<File> files, String charset, String userid,
			String token) throws Exception {
		return post(url, files, charset, token, "user_id", userid);
	}

	/** 发布论坛帖子(带图片) */
	public static String post2(String url, List<File> files, String charset, String token,
			String title, String content, String id, String typeId, String sign) throws Exception {
		// Parameters go out under other field names: title as "name", content as "info" and id as
		// "auth".
		return post(url, files, charset, token, "name", title, "info", content, "auth", id,
				"typeId", typeId, "sign", sign);
	}

	/** fields: 依次为字段名和值 */
	private static String post(String url, List<File> files, String charset, String token,
			String... fields) throws Exception {
		// An unknown or null charset name throws here, before any request is made.
		Charset cs = Charset.forName(charset);
		MultipartEntity entity = new MultipartEntity(HttpMultipartMode.BROWSER_COMPATIBLE, null, cs);
		ContentType text = ContentType.create("text/plain", cs);
		// fields must come in name/value pairs, and an odd count throws
		// ArrayIndexOutOfBoundsException. Fields whose value is null are left out of the form.
		for (int i = 0; i < fields.length; i += 2) {
			if (fields[i + 1] != null) {
				entity.addPart(fields[i], new StringBody(fields[i + 1], text));
			}
		}
		if (token != null) {
			entity.addPart("token", new StringBody(token, text));
		}
		if (files != null) {
			for (int i = 0; i < files.size(); i++) {
				// Names follow the list index, so the first file is pic0.
				entity.addPart("pic" + i, new FileBody(files.get(i)));
			}
		}
		HttpParams httpParams = new BasicHttpParams();
		// Allows 10 seconds to connect and 60 seconds of silence while reading.
		HttpConnectionParams.setConnectionTimeout(httpParams, 10 * 1000);
		HttpConnectionParams.setSoTimeout(httpParams, 60 * 1000);
		HttpClient client = new DefaultHttpClient(httpParams);
		HttpPost httpPost = new HttpPost(url);
		// The token is also sent as a cookie, besides the form field.
		httpPost.setHeader("Cookie", "token=" + token);
		httpPost.setEntity(entity);
		try {
			HttpResponse response = client.execute(httpPost);
			return EntityUtils.toString(response.getEntity(), charset);
		} finally {
			// Shuts the one-off client down after the body is read or an exception is thrown,
			// releasing its connection.
			client.getConnectionManager().shutdown();
		}
	}
}
