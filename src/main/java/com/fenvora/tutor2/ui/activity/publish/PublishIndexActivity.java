/*
 * Entry screen offering three publish paths: becoming a teacher, posting a parent request, and
 * publishing as an organization. Each time the screen resumes, the cached user type decides which
 * options are enabled. The teacher option first posts a validation query and sends the user to
 * verification, teacher setup or a status message depending on the reply. Back press asks for
 * confirmation and then ends the whole process.
 */
package com.fenvora.tutor2.ui.activity.publish;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.fenvora.tutor.R;
import com.fenvora.tutor2.api.http.BaseAsyncHttpResponseHandler;
import com.fenvora.tutor2.api.http.Http;
import com.fenvora.tutor2.api.http.HttpConst;
import com.fenvora.tutor2.application.Tutor2Application;
import com.fenvora.tutor2.ui.activity.BaseActivity;
import com.fenvora.tutor2.ui.activity.bbs.BBsPublishActivity;
import com.fenvora.tutor2.ui.activity.me.ShimingActivity;
import com.loopj.android.http.RequestParams;

import org.json.JSONException;
import org.json.JSONObject;

public class PublishIndexActivity extends BaseActivity {
	TextView beTeacherTv;
	TextView LookTeacherTv;
	TextView orgTv;

	/**
	 * A separate cast of the application. initData reads the user type from it, while
	 * doVarliadShenFen reads the user id from the inherited appContext.
	 */
	Tutor2Application appaContext;
	private int userType = 3;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.publish_index);
		appaContext = (Tutor2Application) getApplication();
		initView();
	}

	private void initView() {
		titleTv = (TextView) findViewById(R.id.main_head_title);
		titleTv.setText("发布信息");
		backTv = (TextView) findViewById(R.id.main_head_back);
		beTeacherTv = (TextView) findViewById(R.id.publish_index_beteacher_tv);
		LookTeacherTv = (TextView) findViewById(R.id.publish_index_beparent_tv);
		orgTv = (TextView) findViewById(R.id.publish_index_org_tv);

		beTeacherTv.setOnClickListener(mOnClickListener);
		orgTv.setOnClickListener(mOnClickListener);
		LookTeacherTv.setOnClickListener(mOnClickListener);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Re-reading on every resume means a change to the cached user type takes effect when the
		// user comes back to this screen.
		initData();
	}

	/**
	 * 这里添加权限的管理
	 */
	private void initData() {
		userType = appaContext.getProCacheInt("login_person_user_type");

		// Type 1 disables only the organization option. Type 2 enables only the organization
		// option. Any other value enables all three.
		switch (userType) {
		case 1:
			LookTeacherTv.setEnabled(true);
			orgTv.setEnabled(false);
			beTeacherTv.setEnabled(true);
			break;
		case 2:
			LookTeacherTv.setEnabled(false);
			orgTv.setEnabled(true);
			beTeacherTv.setEnabled(false);
			break;

		default:
			LookTeacherTv.setEnabled(true);
			orgTv.setEnabled(true);
			beTeacherTv.setEnabled(true);
			break;
		}
	}

	private View.OnClickListener mOnClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.publish_index_beteacher_tv:
				doVarliadShenFen();
				break;
			case R.id.publish_index_beparent_tv:

				Intent intent2 = new Intent(PublishIndexActivity.this,
						BBsPublishActivity.class);
				// Sends BBsPublishActivity the extra key_formard_id set to 1.
				intent2.putExtra("key_formard_id", 1);
				startActivity(intent2);
				break;

			case R.id.publish_index_org_tv:
				Intent intentOrg = new Intent(PublishIndexActivity.this,
						OrgPublishCerActivity.class);
				// No extras are added, so OrgPublishCerActivity reads source and id as 0 and opens
				// an empty new-listing form.
				startActivity(intentOrg);
				break;
			}
		}
	};

	public void intentTo() {
	}

	public void doVarliadShenFen() {
		showRequestDialog("正在验证身份信息，请稍候..");
		// Posts the cached user id with type "1" and asks whether the user's identity has been
		// verified.
		String url = HttpConst.BASE_URL + "user/foundValidate";
		RequestParams params = new RequestParams();
		params.put("user_id",
				appContext.getProCacheInt("login_person_userId") + "");
		params.put("type", "1");
		Http.post(PublishIndexActivity.this, url,
				new BaseAsyncHttpResponseHandler() {

					@Override
					public void onFailure(int error) {
						closeDialog();
						// 如果失败了验证身份验证身份
						Toast.makeText(PublishIndexActivity.this, "获取身份信息失败，请稍候重试",
								Toast.LENGTH_SHORT).show();
					}

					@Override
					public void onSuccess(int statusCode, String content) {
						closeDialog();
						try {
							JSONObject json = new JSONObject(content);
							int code = json.getInt("stateCode");
							// Only a stateCode of 0 leads to navigation or a message. The
							// empty-string test comes first so that getInt is never tried on an
							// empty isValidate. Then 0 opens ShimingActivity, 1 opens
							// BeTeacherActivity, 2 shows a waiting message, and other values show
							// the failure message.
							if (code == 0) {
								if (json.getString("isValidate").equals("")
										|| json.getInt("isValidate") == 0) {
									// 尚未认证，进入实名认证页
									Intent intent = new Intent(
											PublishIndexActivity.this,
											ShimingActivity.class);
									startActivity(intent);
								} else if (json.getInt("isValidate") == 1) {
									Intent intent = new Intent(
											PublishIndexActivity.this,
											BeTeacherActivity.class);
									startActivity(intent);
								} else if (json.getInt("isValidate") == 2) {
									// 一直在审核中,请等待
									Toast.makeText(PublishIndexActivity.this,
											"你的身份信息正在审核中,请耐心等待",
											Toast.LENGTH_SHORT).show();
								} else {
									// 获取错误
									Toast.makeText(PublishIndexActivity.this,
											"获取身份信息失败，请稍候重试",
											Toast.LENGTH_SHORT).show();
								}
							}
						} catch (JSONException e) {
						}
					}
				}, params);

	}

	@Override
	public void onBackPressed() {
		showExitDialog();
	}

	public void showExitDialog() {
		final AlertDialog alertDialog = new AlertDialog.Builder(this).create();
		// show() runs first because AlertDialog sets up its own content when it is shown. Setting
		// the custom layout afterwards replaces that content.
		alertDialog.show();
		Window dialogWindow = alertDialog.getWindow();
		dialogWindow.setContentView(R.layout.alert_dialog_layout);
		TextView titleTv = (TextView) dialogWindow.findViewById(R.id.message);
		titleTv.setText("   是否确定退出 ？        ");
		LinearLayout doubleLayout = (LinearLayout) dialogWindow
				.findViewById(R.id.two_btn_layout);
		LinearLayout singleLayout = (LinearLayout) dialogWindow
				.findViewById(R.id.one_btn_layout);
		Button cacle = (Button) dialogWindow.findViewById(R.id.btn);
		Button ok = (Button) dialogWindow.findViewById(R.id.btn2);
		Button button = (Button) dialogWindow.findViewById(R.id.btn1);

		// Uses the two-button row for cancel and confirm and hides the single-button row that
		// holds btn1.
		doubleLayout.setVisibility(View.VISIBLE);
		singleLayout.setVisibility(View.GONE);

		ok.setText("确定");
		cacle.setText("取消");

		ok.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				alertDialog.dismiss();
				// Confirming kills this process instead of only finishing the activity.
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
