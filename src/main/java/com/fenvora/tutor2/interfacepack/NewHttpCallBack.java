/*
 * Callback pair: onSuccess receives an untyped result, and onFail receives an int status and a
 * detail string.
 */
package com.fenvora.tutor2.interfacepack;

public interface NewHttpCallBack {
	void onSuccess(Object result);

	void onFail(int status, String detail);
}
