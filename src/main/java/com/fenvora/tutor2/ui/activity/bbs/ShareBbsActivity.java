package com.fenvora.tutor2.ui.activity.bbs;

import android.app.Activity;

/**
 * 分享bbs
 * 
 */
public class ShareBbsActivity extends Activity {

}
