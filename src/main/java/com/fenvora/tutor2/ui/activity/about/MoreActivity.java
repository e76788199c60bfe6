/*
 * Shows the "more" screen: a header with no back button, menu rows for update check, help,
 * feedback, invite and a hotline, and a flag marking a newer version. All rows share one click
 * listener that switches on the view id. onCreate asks the server for the latest version code
 * through check(), and the callback shows the flag only when the installed versionCode is lower.
 * The update row starts UpdateManager's check only while that flag is visible. The back key opens
 * a confirm dialog whose OK button ends the whole process.
 */
package com.fenvora.tutor2.ui.activity.about;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.Display;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenvora.tutor.R;
import com.fenvora.tutor2.api.http.HttpRequestApi;
import com.fenvora.tutor2.commom.UpdateManager;
import com.fenvora.tutor2.interfacepack.NewHttpCallBack;
import com.fenvora.tutor2.module.bean.more.MoreCheckUpdateBean;
import com.fenvora.tutor2.ui.activity.BaseActivity;

public class MoreActivity extends BaseActivity {
	
	RelativeLayout updategrade_layout; // 检查更新
	RelativeLayout helpLayout; //帮助 
	RelativeLayout feedBackLayout; //意见反馈
	RelativeLayout inviteLayout;  // 邀请好友
	RelativeLayout main_more_layout_tel_layout;  //客服热线
	private TextView mainHeadBack, mainHeadTitle;

	ImageView newVersionUpgradeFlag;

	/**
	 * Assigned at the end of onCreate, before any click can reach the update branch that passes it
	 * to UpdateManager.
	 */
	private Display display;  // 检查更新时用到

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.main_more_layout);
		
		// initView must run before setListener, because setListener uses the layout fields that
		// initView looks up; reversed, they would still be null.
		initHeadView();
		
		initView(); // 初始化控件

		setListener();
		
		check();
		
		display = getWindowManager().getDefaultDisplay();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	private void initHeadView() {
		mainHeadBack = (TextView) findViewById(R.id.main_head_back);
		mainHeadTitle = (TextView) findViewById(R.id.main_head_title);
		// The header title is fixed here rather than taken from the layout.
		mainHeadTitle.setText("关于佳教宝");
		
		// 更多界面，不需要有返回按钮
		mainHeadBack.setVisibility(View.GONE);
	}
	
	private void initView() {
		updategrade_layout = (RelativeLayout) findViewById(R.id.more_item_upgrade_layout);
		helpLayout = (RelativeLayout) findViewById(R.id.more_item_help_layout);
		feedBackLayout = (RelativeLayout) findViewById(R.id.more_item_feedback_layout);
		inviteLayout = (RelativeLayout) findViewById(R.id.me_item_friend_layout);
		main_more_layout_tel_layout = (RelativeLayout) findViewById(R.id.main_more_layout_tel_layout);
		
		// The invite and hotline rows get their listener here and the other three in setListener;
		// all five share mOnClickListener.
		inviteLayout.setOnClickListener(mOnClickListener);
		main_more_layout_tel_layout.setOnClickListener(mOnClickListener);
		

		newVersionUpgradeFlag = (ImageView) findViewById(R.id.new_version_upgrade_flag);
	}
	
	private void setListener() {
		
		helpLayout.setOnClickListener(mOnClickListener);
		feedBackLayout.setOnClickListener(mOnClickListener);
		updategrade_layout.setOnClickListener(mOnClickListener);
	}

	/**
	 * One listener for every row, dispatching on the clicked view's id; an id not listed falls
	 * through to default and does nothing.
	 */
	private View.OnClickListener mOnClickListener = new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			switch(v.getId()){
			case R.id.more_item_upgrade_layout: // 检查服务器是否有更新
				
				// 只有显示了新版本标签时才检查更新
				if(newVersionUpgradeFlag.getVisibility() == View.VISIBLE) 
				{
					UpdateManager.getUpdateManager().checkAppUpdate(MoreActivity.this, display, false);
				}
				
				break;
			case R.id.more_item_help_layout: //界面跳转
				Intent helpIntent = new Intent(MoreActivity.this, HelpActivity.class);
				MoreActivity.this.startActivity(helpIntent);
				break;
			case R.id.more_item_feedback_layout:  //界面跳转
				Intent feedbackIntent = new Intent(MoreActivity.this, FeedbackActivity.class);
				MoreActivity.this.startActivity(feedbackIntent);
				break;
			case R.id.me_item_friend_layout:
				Intent intentI = new Intent(MoreActivity.this, InviteActivity.class);
				MoreActivity.this.startActivity(intentI);
				break;
			case R.id.main_more_layout_tel_layout:
				// Hands the hotline number to tel(), inherited from BaseActivity.
				tel("02100000000");
				break;
			default:
				break;
			}
		}
	};
	
	/**
	 * Returns the installed versionCode, or 100000 if the package lookup throws; for example, a
	 * server code of 100001 would then still show the flag.
	 */
	private int getCurrentVersion() {
		int versionCode = 100000;
		try {
			PackageInfo info = this.getPackageManager().getPackageInfo(
					this.getPackageName(), 0);
			versionCode = info.versionCode;
		} catch (PackageManager.NameNotFoundException e) {
		}
		return versionCode;
	}

	/*
	 * @comments:检查更新
	 */
	public void check() {
		// Runs asynchronously; when the callback arrives the views are already set up, since
		// onCreate calls initView first.
		HttpRequestApi.http_more_isupdate(this, new NewHttpCallBack() {
			@Override
			public void onSuccess(Object result) {
				MoreCheckUpdateBean upgradeBean = (MoreCheckUpdateBean) result;

				int currentVersion = getCurrentVersion();
				
				// Worked case: installed 12 and server 13 shows the flag; 13 and 13, or 14 and 13,
				// hides it.
				if (currentVersion < upgradeBean.getVersionCode()) {
					// 存在新版本
					newVersionUpgradeFlag.setVisibility(View.VISIBLE);
				} else {
					// 版本一致
					newVersionUpgradeFlag.setVisibility(View.GONE);
				}
			}

			@Override
			public void onFail(int code, String msg){
			}
		});
	}

	@Override
	public void onBackPressed() {
		// Replaces the default back behaviour, so back never just finishes this screen.
		showExitDialog();
	}

	public void showExitDialog() {
		final AlertDialog alertDialog = new AlertDialog.Builder(this).create();
		// The custom layout is set only after show(), because the dialog builds its own content
		// when first shown and would replace a layout set earlier.
		alertDialog.show();
		Window dialogWindow = alertDialog.getWindow();
		dialogWindow.setContentView(R.layout.alert_dialog_layout);
		TextView message_title = (TextView) dialogWindow
				.findViewById(R.id.message);
		message_title.setText("   是否确定退出" + " ？"
				+ "        ");

		LinearLayout doubleLayout = (LinearLayout) dialogWindow
				.findViewById(R.id.two_btn_layout);
		LinearLayout singleLayout = (LinearLayout) dialogWindow
				.findViewById(R.id.one_btn_layout);

		Button cacle = (Button) dialogWindow.findViewById(R.id.btn);
		Button ok2 = (Button) dialogWindow.findViewById(R.id.btn2);
		Button button = (Button) dialogWindow.findViewById(R.id.btn1);

		// The layout holds a one-button row and a two-button row; only the two-button row is shown
		// here.
		doubleLayout.setVisibility(View.VISIBLE);
		singleLayout.setVisibility(View.GONE);

		ok2.setText("确定");
		cacle.setText("取消");
		ok2.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				alertDialog.dismiss();
				// Dismisses first, then kills this process; System.exit follows as a second way to
				// stop.
				android.os.Process.killProcess(android.os.Process.myPid());
				System.exit(0);
			}
		});

		cacle.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				alertDialog.dismiss();
			}
		});
	}
}
