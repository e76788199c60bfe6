/*
 * Shows the student publishing screen by inflating the publish_student layout, with no views bound
 * or listened to.
 */
package com.fenvora.tutor2.ui.activity.publish;

import android.app.Activity;
import android.os.Bundle;

import com.fenvora.tutor.R;

public class BeStudengActivity extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.publish_student);
	}
}
