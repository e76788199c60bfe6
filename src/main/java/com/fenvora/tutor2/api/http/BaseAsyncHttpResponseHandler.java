/*
 * Turns the library's byte-array callbacks into simpler overloads: success decodes the body to
 * text and passes it on to onSuccess(String), failure drops the body and reduces everything to one
 * int code for onFailure(int). A null body arrives as null text.
 */
package com.fenvora.tutor2.api.http;

import java.io.UnsupportedEncodingException;

import org.apache.http.Header;

import com.loopj.android.http.AsyncHttpResponseHandler;

/**
 * 网络请求回调基类：成功时把返回内容转为字符串，失败时给出错误码
 * (998 网络未开启，999 其他错误)。
 */
public class BaseAsyncHttpResponseHandler extends AsyncHttpResponseHandler {

	public static final int CODE_NO_NETWORK = 998;

	@Override
	public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
		onSuccess(statusCode, toString(responseBody));
	}

	@Override
	public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
		onFailure(error, toString(responseBody));
	}

	public void onSuccess(int statusCode, String content) {
		onSuccess(content);
	}

	public void onSuccess(String content) {
	}

	public void onFailure(Throwable error, String content) {
		// Connectivity is checked again when the failure arrives: offline gives CODE_NO_NETWORK,
		// and anything else gives HttpConst.HTTP_CODE_FAIL. The status code and the exception are
		// not passed on.
		onFailure(Http.isNetOn() ? HttpConst.HTTP_CODE_FAIL : CODE_NO_NETWORK);
	}

	public void onFailure(int error) {
	}

	private String toString(byte[] body) {
		if (body == null) {
			return null;
		}
		try {
			return new String(body, getCharset());
		} catch (UnsupportedEncodingException e) {
			// The charset is not supported here, so the body falls back to the platform default
			// charset.
			return new String(body);
		}
	}
}
