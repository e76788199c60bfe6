/*
 * An activity that adds no fields or methods of its own to BaseActivity.
 */
package com.fenvora.tutor2.ui.activity.me;

import com.fenvora.tutor2.ui.activity.BaseActivity;

public class ShimingStudentActivity extends BaseActivity {

}
