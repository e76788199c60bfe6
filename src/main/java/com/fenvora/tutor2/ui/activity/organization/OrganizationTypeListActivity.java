/*
 * Activity that only runs the platform onCreate and sets no layout or data.
 */
package com.fenvora.tutor2.ui.activity.organization;

import android.app.Activity;
import android.os.Bundle;

public class OrganizationTypeListActivity extends Activity {

	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}
