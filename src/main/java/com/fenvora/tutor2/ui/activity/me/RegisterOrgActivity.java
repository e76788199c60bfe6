/*
 * Collects an organization's registration details, lets the user attach two images through a
 * bottom popup, and submits everything with HttpRequestApi.http_org_register. The field type
 * records which of the two send buttons opened the picker. onActivityResult then uses it to store
 * the returned path in yingyezhizhao or xuke. register checks the inputs one at a time and stops
 * at the first failure with a toast. The request is sent only once both image paths are non-empty.
 * The popup is built on first use and reused afterwards.
 */
package com.fenvora.tutor2.ui.activity.me;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.fenvora.tutor.R;
import com.fenvora.tutor2.api.http.HttpRequestApi;
import com.fenvora.tutor2.commom.AvatarChoiceWindow;
import com.fenvora.tutor2.commom.ImageProduceTest;
import com.fenvora.tutor2.commom.StringUtils;
import com.fenvora.tutor2.interfacepack.NewHttpCallBack;
import com.fenvora.tutor2.module.bean.user.UpOrgRegisterBean;
import com.fenvora.tutor2.ui.activity.BaseActivity;
import com.umeng.socialize.utils.Log;

/**
 * 机构注册
 */
public class RegisterOrgActivity extends BaseActivity {

	/**
	 * zhizhaoEdt and xukeEdt are looked up, but register never reads them; the images come from
	 * the yingyezhizhao and xuke path fields.
	 */
	EditText userNameEdt, pwdEdt, nameEdt, telEdt, emailEdt, addressEdt,
			zhizhaoEdt, xukeEdt;

	TextView zhizhaoTv, xukeTv;

	ImageView leftIv;

	FrameLayout loginLayout;

	private ImageProduceTest produce;

	private AvatarChoiceWindow avatarChoiceWindow;

	/**
	 * Set to 1 by the zhizhao button and 2 by the xuke button before the picker opens;
	 * onActivityResult reads it to decide which path field receives the result.
	 */
	private int type = 1;
	/**
	 * Empty until a picker result arrives; register refuses to submit while either path is still
	 * empty.
	 */
	private String yingyezhizhao = "";
	private String xuke = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.org_register);

		// selectImage sets the crop flag to true before each pick, whichever source is chosen.
		produce = new ImageProduceTest(this);
		// 设置为不裁剪
		produce.setDoCrop(false);

		initView();
		setListener();


	}

	private void initView() {
		// titleTv and backTv are not declared here, so they come from BaseActivity.
		titleTv = (TextView) findViewById(R.id.main_head_title);
		titleTv.setText("机构注册");
		backTv = (TextView) findViewById(R.id.main_head_back);
		backTv.setVisibility(View.VISIBLE);
		leftIv = (ImageView) findViewById(R.id.login_register_left);
		leftIv.setOnClickListener(mOnClickListener);
		backTv.setOnClickListener(mOnClickListener);

		userNameEdt = (EditText) findViewById(R.id.org_register_username_edt);
		pwdEdt = (EditText) findViewById(R.id.org_register_pwd_edt);
		nameEdt = (EditText) findViewById(R.id.org_register_name_edt);
		telEdt = (EditText) findViewById(R.id.org_register_tel_edt);
		emailEdt = (EditText) findViewById(R.id.org_register_email_edt);
		addressEdt = (EditText) findViewById(R.id.org_register_address_edt);
		zhizhaoEdt = (EditText) findViewById(R.id.org_register_zhizhao_edt);
		xukeEdt = (EditText) findViewById(R.id.org_register_xukezheng_edt);

		zhizhaoTv = (TextView) findViewById(R.id.org_register_zhizhao_send);
		xukeTv = (TextView) findViewById(R.id.org_register_xuke_send);

		loginLayout = (FrameLayout) findViewById(R.id.login_commit);

	}

	private void setListener() {
		zhizhaoTv.setOnClickListener(mOnClickListener);
		xukeTv.setOnClickListener(mOnClickListener);
		loginLayout.setOnClickListener(mOnClickListener);

	}

	/**
	 * One listener serves the back arrow, the submit layout and both image buttons, branching on
	 * the clicked view's id.
	 */
	private View.OnClickListener mOnClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.main_head_back:
			case R.id.login_register_left:
				finish();
				break;
			case R.id.login_commit:
				register();
				break;
			case R.id.org_register_zhizhao_send:

				// type must be set before the popup opens, because the result comes back later in
				// onActivityResult with no other marker of which image it is for.
				type = 1;

				Toast.makeText(RegisterOrgActivity.this, "zhizhao",
						Toast.LENGTH_SHORT).show();

				showPopAfterCallWindow();

				break;
			case R.id.org_register_xuke_send:

				type = 2;

				Toast.makeText(RegisterOrgActivity.this, "xuke",
						Toast.LENGTH_SHORT).show();

				showPopAfterCallWindow();
				break;

			default:
				break;
			}

		}
	};

	/**
	 * Only the username failure falls through without an explicit return. Every other failed check
	 * shows its toast and returns, so later fields go unchecked.
	 */
	private void register() {

		String username = userNameEdt.getText().toString();
		if (StringUtils.isEmpty(username)) {
			Toast.makeText(RegisterOrgActivity.this, "用户名不能为空",
					Toast.LENGTH_SHORT).show();

		} else {
			String pwd = pwdEdt.getText().toString();
			// Accepts lengths 6 to 16 inclusive, so "abc12" (5 characters) fails and a
			// 16-character password passes.
			if (StringUtils.isEmpty(pwd) || pwd.length() < 6
					|| pwd.length() > 16) {

				Toast.makeText(RegisterOrgActivity.this, "请输入6-16位的密码",
						Toast.LENGTH_SHORT).show();
				return;
			}

			String name = nameEdt.getText().toString();
			// A single-character name such as "A" is rejected; two or more characters pass.
			if (StringUtils.isEmpty(name) || name.length() < 2) {

				Toast.makeText(RegisterOrgActivity.this, "请输入真实姓名",
						Toast.LENGTH_SHORT).show();
				return;
			}

			String tel = telEdt.getText().toString();
			if (StringUtils.isEmpty(tel) || !StringUtils.isMobile(tel)) {
				Toast.makeText(RegisterOrgActivity.this, "请输入正确的手机号码",
						Toast.LENGTH_SHORT).show();
				return;
			}

			String email = emailEdt.getText().toString();
			if (StringUtils.isEmpty(email) || !StringUtils.isEmail(email)) {
				Toast.makeText(RegisterOrgActivity.this, "请输入正确的邮箱格式",
						Toast.LENGTH_SHORT).show();
				return;
			}

			String address = addressEdt.getText().toString();
			if (StringUtils.isEmpty(address)) {
				Toast.makeText(RegisterOrgActivity.this, "请输入地址",
						Toast.LENGTH_SHORT).show();
				return;
			}

			// These two checks need a successful picker result for each button; cancelling a pick
			// leaves the path empty and blocks submission here.
			if (StringUtils.isEmpty(yingyezhizhao)) {
				Toast.makeText(RegisterOrgActivity.this, "请选择营业执照",
						Toast.LENGTH_SHORT).show();
				return;
			}
			if (StringUtils.isEmpty(xuke)) {
				Toast.makeText(RegisterOrgActivity.this, "请选择许可证",
						Toast.LENGTH_SHORT).show();
				return;
			}

			showRequestDialog("正在注册");

			UpOrgRegisterBean bean = new UpOrgRegisterBean();
			bean.setAddress(address);
			bean.setContact(name);
			bean.setContact_phone(tel);
			bean.setEmail(email);

			bean.setLongiLatitude("");
			// The login username goes into the bean's name, and the person's name typed in nameEdt
			// goes into contact.
			bean.setName(username);
			bean.setPassword(pwd);

			// Both image paths travel as separate arguments beside the bean. Each callback branch
			// calls closeDialog, so the "正在注册" dialog is closed whether the request succeeds or
			// fails.
			HttpRequestApi.http_org_register(yingyezhizhao, xuke,
					RegisterOrgActivity.this, bean, new NewHttpCallBack() {

						@Override
						public void onSuccess(Object result) {

							closeDialog();
							Toast.makeText(RegisterOrgActivity.this,
									"恭喜你,注册成功!", Toast.LENGTH_SHORT).show();

						}

						@Override
						public void onFail(int errCode, String errInfo) {
							closeDialog();
							Toast.makeText(RegisterOrgActivity.this, "注册失败",
									Toast.LENGTH_SHORT).show();
						}
					});

		}

	}

	/**
	 * 弹出图片选择窗口
	 */
	private void showPopAfterCallWindow() {
		// Built only on the first call, so later taps on either button reuse the same window and
		// click listener.
		if (avatarChoiceWindow == null) {
			View view = getLayoutInflater().inflate(R.layout.a, null);
			int width = getWindowManager().getDefaultDisplay().getWidth();
			avatarChoiceWindow = new AvatarChoiceWindow(this, view, width);

			View.OnClickListener listener = new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					switch (v.getId()) {
					case R.id.pop_window_takephoto: // 拍照
					case R.id.pop_window_album: // 相册
						selectImage(v.getId());
						break;
					case R.id.pop_window_cancel:
						avatarChoiceWindow.dismiss();
						break;
					default:
						break;
					}
				}
			};
			avatarChoiceWindow.setListener(listener);
			avatarChoiceWindow.setBackground(android.R.color.black);
		}
		avatarChoiceWindow.show(Gravity.BOTTOM, 0, 0);
	}

	/**
	 * 获取图片
	 * 
	 * @param id
	 *            被点击的视图id（拍照或相册）
	 */
	private void selectImage(int id) {
		// When doImageBefore returns false, the popup stays open and only the sdcard_unmounted
		// toast is shown.
		if (produce.doImageBefore()) {
			switch (id) {
			case R.id.pop_window_takephoto:
				produce.setDoCrop(true);
				produce.setImageFrom(ImageProduceTest.TAG_IMAGE_FROM_CAMERA);
				break;
			case R.id.pop_window_album:
				produce.setDoCrop(true);
				produce.setImageFrom(ImageProduceTest.TAG_IMAGE_FROM_ALBUM);
				break;
			default:
				break;
			}
			// The popup is dismissed only after a source was set.
			avatarChoiceWindow.dismiss();
		} else {
			Toast toast = Toast.makeText(this, R.string.sdcard_unmounted,
					Toast.LENGTH_SHORT);
			toast.setGravity(Gravity.CENTER, 0, 0);
			toast.show();
		}

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		Log.e("debug-----",
				"onActivityResult ==== requestCode" + requestCode
						+ ",resultCode == " + resultCode + ",data ==== " + data);

		// Any result other than RESULT_OK is ignored, so a cancelled pick keeps whatever path was
		// stored before.
		if (resultCode == Activity.RESULT_OK) {
			switch (requestCode) {
			case ImageProduceTest.ONRESULT_CAM:
			case ImageProduceTest.ONRESULT_ALBUM:

				if (data == null) {
					Toast.makeText(this, "获取图片错误", Toast.LENGTH_SHORT).show();
					return;
				}

				// The image path is read from the Intent's action string. When extras or the
				// action is null, nothing is stored and no toast appears.
				if (!(data.getExtras() == null || data.getAction() == null)) {
					if (type == 1) {
						yingyezhizhao = data.getAction();

					} else if (type == 2) {
						xuke = data.getAction();
					}
					// Displays the path just stored, chosen by the same type value used above.
					Toast.makeText(this, "图片地址" + (type == 2 ? xuke : yingyezhizhao),
							Toast.LENGTH_SHORT).show();
				}
				break;

			default:
				break;
			}
		}
	}

}
