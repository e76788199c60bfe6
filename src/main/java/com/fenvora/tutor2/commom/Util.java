/*
 * Keeps the app-wide Context in a static field that Http and other helpers read through
 * getContext. It uses that context to check connectivity and opens the system share sheet.
 */
package com.fenvora.tutor2.commom;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.fenvora.tutor2.application.Tutor2Application;

public class Util {
	private static Context context;

	public static void setContext(Context ctx) {
		context = ctx;
	}

	public static Context getContext() {
		return context;
	}

	/** 当前是否有可用网络 */
	public static boolean isNetOn() {
		if (context == null) {
			// Before setContext is called this reports offline, unlike Http.isNetOn, which reports
			// online in the same case.
			return false;
		}
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
		return info != null && info.isConnected();
	}

	/**
	 * 分享：打开系统分享面板(ACTION_SEND)。putKey 为 "shareTel" 时，分享后可查看的老师电话次数
	 * ("userKeySharenum") 增加一次。
	 */
	public static void umengShare(Tutor2Application app, Activity activity, String content, String putKey, int putValue) {
		Intent send = new Intent(Intent.ACTION_SEND);
		send.setType("text/plain");
		send.putExtra(Intent.EXTRA_TEXT, content);
		activity.startActivity(Intent.createChooser(send, "分享到"));
		// The count is raised right after the chooser opens, whether or not anything is shared:
		// putValue 2 stores 3, and a negative value stores 1.
		if ("shareTel".equals(putKey)) {
			app.setProCache("userKeySharenum", Math.max(putValue, 0) + 1);
		}
	}
}
