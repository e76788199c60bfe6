/*
 * Sends every GET and POST through one shared static AsyncHttpClient with a 20-second timeout.
 * Each call first checks connectivity, so calls made while offline never reach the client and fail
 * straight into the handler. The Context overloads tie requests to that context so cancle can
 * abort them together. Connectivity is read through the application context held in Util.
 */
package com.fenvora.tutor2.api.http;

import java.net.UnknownHostException;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.fenvora.tutor2.commom.Util;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;

/**
 * 所有网络请求共用的 AsyncHttpClient。
 */
public class Http {

	private static final AsyncHttpClient client = new AsyncHttpClient();

	static {
		client.setTimeout(20 * 1000);
	}

	public static void get(String url, BaseAsyncHttpResponseHandler handler) {
		if (checkNet(handler)) {
			client.get(url, handler);
		}
	}

	public static void get(Context context, String url, BaseAsyncHttpResponseHandler handler) {
		if (checkNet(handler)) {
			client.get(context, url, handler);
		}
	}

	public static void post(String url, BaseAsyncHttpResponseHandler handler, RequestParams params) {
		if (checkNet(handler)) {
			client.post(url, params, handler);
		}
	}

	public static void post(Context context, String url, BaseAsyncHttpResponseHandler handler,
			RequestParams params) {
		if (checkNet(handler)) {
			client.post(context, url, params, handler);
		}
	}

	/** 上传图片 */
	public static void postImage(Context context, String url, BaseAsyncHttpResponseHandler handler,
			RequestParams params) {
		// Takes the same path as post, with no separate upload handling.
		post(context, url, handler, params);
	}

	/** 取消该 context 发起的请求 */
	public static void cancle(Context context) {
		client.cancelRequests(context, true);
	}

	/** 网络是否可用；不知道时当作可用 */
	public static boolean isNetOn() {
		Context context = Util.getContext();
		if (context == null) {
			// With no context yet, because Util.setContext has not been called, the network counts
			// as on, so requests are attempted rather than blocked.
			return true;
		}
		ConnectivityManager cm = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		if (cm == null) {
			return true;
		}
		NetworkInfo info = cm.getActiveNetworkInfo();
		return info != null && info.isConnected();
	}

	/** 没有网络时不发请求，直接回调失败 (998) */
	private static boolean checkNet(BaseAsyncHttpResponseHandler handler) {
		if (isNetOn()) {
			return true;
		}
		// This goes through the handler's failure path, where BaseAsyncHttpResponseHandler checks
		// isNetOn again, finds it false and reports CODE_NO_NETWORK.
		handler.sendFailureMessage(0, null, null, new UnknownHostException("network off"));
		return false;
	}
}
