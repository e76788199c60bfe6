/*
 * Callback for a network result: onSuccess gets an object, onFail an int status.
 */
package com.fenvora.tutor2.api.http;

public interface NetResultCallBack {

	void onSuccess(Object obj);

	void onFail(int status);
}
