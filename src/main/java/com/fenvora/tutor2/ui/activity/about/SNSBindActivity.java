/*
 * Activity that inherits everything from BaseActivity and adds no fields or overrides.
 */
package com.fenvora.tutor2.ui.activity.about;

import com.fenvora.tutor2.ui.activity.BaseActivity;

public class SNSBindActivity extends BaseActivity {

}
