/*
 * Callback that forwards an activity result's request code, result code and data.
 */
package com.fenvora.tutor2.commom;

import android.content.Intent;

public interface LoginActivityFragmentInterface {
	void onResult(int requestCode, int resultCode, Intent data);
}
