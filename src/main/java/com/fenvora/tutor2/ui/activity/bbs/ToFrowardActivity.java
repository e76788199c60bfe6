/*
 * An empty Activity with no layout or behaviour of its own.
 */
package com.fenvora.tutor2.ui.activity.bbs;

import android.app.Activity;

public class ToFrowardActivity extends Activity {

}
