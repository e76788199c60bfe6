/*
 * Result listener: onSuccess receives a result object, onFail an int status code.
 */
package com.fenvora.tutor2.api.http;

public interface NetResultInterface {

	void onSuccess(Object obj);

	void onFail(int status);
}
