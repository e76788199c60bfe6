/*
 * Checks a server for a newer version code, asks the user, downloads the APK on a worker thread
 * under a progress dialog, then opens the system installer if the file is signed like the
 * installed app. checkAppUpdate reads the installed version and calls updateCheck, whose success
 * callback shows the notice dialog; its confirm button opens the download dialog, which starts the
 * worker. The worker reports to mHandler, whose DOWN_OVER case runs installApk. The worker and the
 * UI share progress, byte counts, interceptFlag and downLoadThread, and the one instance from
 * getUpdateManager carries its fields across checks.
 */
package com.fenvora.tutor2.commom;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.view.Display;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.fenvora.tutor.R;
import com.fenvora.tutor2.api.http.HttpRequestApi;
import com.fenvora.tutor2.application.Tutor2Application;
import com.fenvora.tutor2.interfacepack.NewHttpCallBack;
import com.fenvora.tutor2.module.bean.more.MoreCheckUpdateBean;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Arrays;

public class UpdateManager {

	private static UpdateManager updateManager;

	private static final String TAG = UpdateManager.class.getSimpleName();

	private Context mContext;
	private Tutor2Application appContext;
	// 更新对话框描述
	private Dialog noticeDialog;
	// 下载对话框
	private Dialog downloadDialog;
	// 当前版本信息
	private int curVersionCode;
	private String curVersionName = "";
	// 提示语
	private String updateMsg = "";
	// 返回的安装包url
	private String apkUrl = "";
	// 进度条与通知ui刷新的handler和msg常量
	private ProgressBar mProgress;

	/**
	 * Message codes the worker sends to mHandler: 0 no storage, 1 progress, 2 finished, 3 error.
	 */
	private static final int DOWN_UPDATE = 1;
	private static final int DOWN_OVER = 2;
	private static final int DOWN_NOSDCARD = 0;
	private static final int DOWN_ERROR = 3;

	private int progress;

	/**
	 * Taken from the response Content-Length, which HttpURLConnection gives as -1 when the server
	 * omits it.
	 */
	private int fileLength = 0;// 要下载的APK文件的大小，单位B
	private int currentDownloadSize = 0;// 下载了多少字节

	/**
	 * The worker compares itself with this field after each read; a new download replaces it, so
	 * an older worker stops at its next read.
	 */
	private volatile Thread downLoadThread;

	/**
	 * Set by the cancel button and cleared before each new download.
	 */
	private volatile boolean interceptFlag = false;

	private String savePath = "";
	private String apkFilePath = "";
	private String apkName = "";

	private ProgressDialog mProDialog;

	private MoreCheckUpdateBean mUpdate;

	private Display display;
	private TextView downloadSize;

	public static UpdateManager getUpdateManager() {
		if (updateManager == null) {
			updateManager = new UpdateManager();
		}
		return updateManager;
	}

	public void checkAppUpdate(Context context, Display display,
			boolean isShowMsg) {
		this.display = display;
		checkAppUpdate(context, isShowMsg);
	}

	/**
	 * When true, a checking dialog and an up-to-date alert appear; the failure alert shows either
	 * way.
	 */
	boolean isShowMsg = false;

	/**
	 * getCurrentVersion runs before updateCheck so curVersionCode is set before the server value
	 * is compared. The application context must be a Tutor2Application or the cast throws.
	 */
	public void checkAppUpdate(Context context, boolean isShowMsg) {
		this.mContext = context;
		this.isShowMsg = isShowMsg;
		appContext = (Tutor2Application) mContext.getApplicationContext();
		getCurrentVersion();
		if (isShowMsg) {
			mProDialog = ProgressDialog.show(mContext, null, "正在检测，请稍后..",
					true, true);
		}
		updateCheck();
	}

	public void updateCheck() {
		HttpRequestApi.http_more_isupdate(mContext, new NewHttpCallBack() {
			@Override
			public void onSuccess(Object result) {
				if (mProDialog != null && mProDialog.isShowing()) {
					mProDialog.dismiss();
				}
				mUpdate = (MoreCheckUpdateBean) result;
				// Only a strictly higher server code triggers the update dialog; with installed 12
				// and server 12 the user sees at most the up-to-date alert.
				if (curVersionCode < mUpdate.getVersionCode()) {
					apkUrl = mUpdate.getDownUrl();
					updateMsg = mUpdate.getDesc();
					showNoticeDialog();
				} else if (isShowMsg) {
					AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
					builder.setTitle("系统提示");
					builder.setMessage("您当前已经是最新版本");
					builder.setPositiveButton(android.R.string.ok, null);
					builder.create().show();
				}
			}

			@Override
			public void onFail(int code, String msg) {
				if (mProDialog != null && mProDialog.isShowing()) {
					mProDialog.dismiss();
				}
				AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
				builder.setTitle("系统提示");
				builder.setMessage("无法获取版本更新信息");
				builder.setPositiveButton(android.R.string.ok, null);
				builder.create().show();
			}
		});
	}

	/**
	 * On NameNotFoundException the version fields keep their earlier values, 0 and an empty name
	 * on first use.
	 */
	private void getCurrentVersion() {
		try {
			PackageInfo info = mContext.getPackageManager().getPackageInfo(
					mContext.getPackageName(), 0);

			curVersionName = info.versionName;
			curVersionCode = info.versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace(System.err);
		}
	}

	/**
	 * The no-argument Handler binds to the looper of the thread constructing UpdateManager, so
	 * worker messages touch views on that thread.
	 */
	private Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case DOWN_UPDATE:
				// mProgress and downloadSize are assigned in showDownloadDialog before the worker
				// starts.
				mProgress.setProgress(progress);
				downloadSize.setText(StringUtils.convertStorage(currentDownloadSize)
						+ "/" + StringUtils.convertStorage(fileLength));
				break;
			case DOWN_OVER:
				downloadDialog.dismiss();
				installApk();
				break;
			case DOWN_NOSDCARD:
				downloadDialog.dismiss();
				Toast.makeText(mContext, "未检测到SD卡或者SD卡错误", 3000).show();
				break;
			case DOWN_ERROR:
				downloadDialog.dismiss();
				Toast.makeText(mContext, "下载失败，请稍后重试", Toast.LENGTH_LONG).show();
				break;
			}
		}
	};

	/**
	 * Shows the dialog, then swaps in a custom layout, revealing its two-button row and hiding the
	 * one-button row.
	 */
	private void showNoticeDialog() {
		AlertDialog alertDialog = new AlertDialog.Builder(mContext).create();
		alertDialog.show();
		Window dialogWindow = alertDialog.getWindow();
		dialogWindow.setContentView(R.layout.alert_dialog_layout);

		TextView messageTv = (TextView) dialogWindow.findViewById(R.id.message);
		messageTv.setText(updateMsg);

		dialogWindow.findViewById(R.id.two_btn_layout).setVisibility(View.VISIBLE);
		dialogWindow.findViewById(R.id.one_btn_layout).setVisibility(View.GONE);
		Button ok = (Button) dialogWindow.findViewById(R.id.btn2);
		ok.setText("立即更新");
		final AlertDialog mAlertDialog = alertDialog;
		ok.setOnClickListener(new android.view.View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mAlertDialog.dismiss();
				showDownloadDialog();
			}
		});

		Button cancel = (Button) dialogWindow.findViewById(R.id.btn);
		cancel.setText("以后再说");
		cancel.setOnClickListener(new android.view.View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mAlertDialog.dismiss();
			}
		});
	}

	private void showDownloadDialog() {
		// Named from the server version code, so version 15 gives tutor_15.apk.
		apkName = "tutor_" + mUpdate.getVersionCode() + ".apk";
		AlertDialog alertDialog = new AlertDialog.Builder(mContext).create();
		downloadDialog = alertDialog;
		downloadDialog.show();
		Window dialogWindow = downloadDialog.getWindow();
		dialogWindow.setContentView(R.layout.progress_dialog_layout);

		if (display != null) {
			WindowManager.LayoutParams lp = downloadDialog.getWindow().getAttributes();
			// Dialog width is the display width minus 60 pixels, applied only when a Display was
			// passed in.
			lp.width = display.getWidth() - 60;
			downloadDialog.getWindow().setAttributes(lp);
		}

		TextView fileNameTv = (TextView) dialogWindow
				.findViewById(R.id.file_name);
		fileNameTv.setText(apkName);
		TextView noticeView = (TextView) dialogWindow.findViewById(R.id.download_info);
		downloadSize = (TextView) dialogWindow.findViewById(R.id.download_size);
		mProgress = (ProgressBar) dialogWindow
				.findViewById(R.id.update_progress);

		Button cancel = (Button) dialogWindow.findViewById(R.id.cancel_btn);
		cancel.setOnClickListener(new android.view.View.OnClickListener() {
			@Override
			public void onClick(View v) {
				downloadDialog.dismiss();
				interceptFlag = true;
			}
		});
		// Reset before starting, so an earlier cancel does not stop this download.
		interceptFlag = false;
		downloadApk();
	}

	private Runnable mdownApkRunnable = new Runnable() {
		public void run() {
			try {
				// apkFilePath is set only when storage is mounted; on the first run it otherwise
				// stays empty and the worker posts DOWN_NOSDCARD.
				if (Environment.getExternalStorageState().equals(
						Environment.MEDIA_MOUNTED)) {
					savePath = Environment.getExternalStorageDirectory()
							.getAbsolutePath() + "/tutor/upgrade/";
					File file = new File(savePath);
					if (!file.exists()) {
						file.mkdirs();
					}
					apkFilePath = savePath + apkName;
				}

				if (apkFilePath == null || apkFilePath == "") {
					mHandler.sendEmptyMessage(DOWN_NOSDCARD);
				} else {
					File ApkFile = new File(apkFilePath);
					if (ApkFile.exists()) {
						ApkFile.deleteOnExit();
					}
					// Opening the stream truncates any existing file at this path.
					FileOutputStream fos = new FileOutputStream(ApkFile);
					HttpURLConnection conn = null;
					InputStream is = null;
					try {
						URL url = new URL(apkUrl);
						// 打开连接
						conn = (HttpURLConnection) url
								.openConnection();
						conn.connect();
						// 获取文件大小
						fileLength = conn.getContentLength();
						is = conn.getInputStream();
						// 下载了多少字节
						currentDownloadSize = 0;
						int numread;
						byte buf[] = new byte[1024];
						// Reads 1 KB at a time; after each read it quits silently if cancelled or
						// superseded, otherwise it updates the byte count and posts progress. With
						// 51200 of 204800 bytes read, progress is 25. A read of 0 or less posts
						// DOWN_OVER before anything is written.
						do {
							numread = is.read(buf);
							if (interceptFlag || downLoadThread != Thread.currentThread()) {
								break;
							}
							currentDownloadSize += numread;
							// Skipped when the length is 0, leaving progress unchanged.
							if (fileLength != 0) {
								progress = (int) (((float) currentDownloadSize / fileLength) * 100);
							}
							mHandler.sendEmptyMessage(DOWN_UPDATE);
							if (numread <= 0) {
								mHandler.sendEmptyMessage(DOWN_OVER);
								break;
							}
							fos.write(buf, 0, numread);
						} while (!interceptFlag); // 点击取消就停止下载.
					} finally {
						// The stream, the connection and the file are closed whether the loop
						// ended normally or threw.
						if (is != null) {
							try {
								is.close();
							} catch (IOException e) {
								e.printStackTrace();
							}
						}
						if (conn != null) {
							conn.disconnect();
						}
						fos.close();
					}
				}
			} catch (MalformedURLException e) {
				// Errors go through sendDownloadError, which drops them for a cancelled or
				// superseded worker.
				e.printStackTrace();
				sendDownloadError();
			} catch (IOException e) {
				e.printStackTrace();
				sendDownloadError();
			}
		}
	};

	/**
	 * Each call replaces downLoadThread, which retires any worker still running.
	 */
	private void downloadApk() {
		downLoadThread = new Thread(mdownApkRunnable);
		downLoadThread.start();
	}

	private void sendDownloadError() {
		if (!interceptFlag && downLoadThread == Thread.currentThread()) {
			mHandler.sendEmptyMessage(DOWN_ERROR);
		}
	}

	/**
	 * A file whose signature check fails is deleted with no message; otherwise the installer opens
	 * a file URI with the package-archive MIME type, and any exception, such as no activity for
	 * it, becomes a toast.
	 */
	private void installApk() {
		try {
			File apkfile = new File(apkFilePath);
			if (apkfile.exists()) {
				if (!isSignedAsCurrentApp(apkfile)) {
					apkfile.delete();
					return;
				}
				Intent i = new Intent(Intent.ACTION_VIEW);
				i.setDataAndType(
						Uri.parse("file://" + apkfile.toString()),
						"application/vnd.android.package-archive");
				mContext.startActivity(i);
			}
		} catch (Exception e) {
			e.printStackTrace();
			Toast.makeText(mContext, "无法启动安装程序", Toast.LENGTH_LONG).show();
		}
	}

	/**
	 * True only when the archive parses, carries signatures, has this app's package name, and its
	 * signature array equals the installed one element by element in order; any exception gives
	 * false.
	 */
	private boolean isSignedAsCurrentApp(File apkfile) {
		try {
			PackageManager pm = mContext.getPackageManager();
			PackageInfo archive = pm.getPackageArchiveInfo(
					apkfile.getAbsolutePath(), PackageManager.GET_SIGNATURES);
			if (archive == null || archive.signatures == null
					|| !mContext.getPackageName().equals(archive.packageName)) {
				return false;
			}
			PackageInfo installed = pm.getPackageInfo(
					mContext.getPackageName(), PackageManager.GET_SIGNATURES);
			Signature[] current = installed.signatures;
			return current != null && current.length > 0
					&& Arrays.equals(current, archive.signatures);
		} catch (Exception e) {
			return false;
		}
	}
}
