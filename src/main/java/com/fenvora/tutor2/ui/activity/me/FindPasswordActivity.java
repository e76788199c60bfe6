/*
 * Resets a forgotten password in two steps. The user requests a verification code for a phone
 * number, then submits the phone, the code and a new password typed twice. Both requests go
 * through HttpRequestApi with the token cached under "login_person_token", and report through
 * NewHttpCallBack, which closes the progress dialog and shows a toast on either outcome. onCreate
 * must call initView before setListener, because the listeners are attached to the views found
 * there. A successful reset finishes the screen.
 */
package com.fenvora.tutor2.ui.activity.me;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.fenvora.tutor.R;
import com.fenvora.tutor2.api.http.HttpRequestApi;
import com.fenvora.tutor2.application.Tutor2Application;
import com.fenvora.tutor2.commom.StringUtils;
import com.fenvora.tutor2.interfacepack.NewHttpCallBack;
import com.fenvora.tutor2.ui.activity.BaseActivity;

public class FindPasswordActivity extends BaseActivity {
	EditText telEdt;
	EditText pwdEdt1;
	EditText pwdEdt2;
	EditText vCodeEdt;
	Button vCodeBtn;
	Button commitBtn;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.find_password);
		// appContext is assigned here so that getVcode can read the cached token from it.
		appContext = (Tutor2Application) getApplication();
		initView();
		setListener();
	}

	private void initData() {
	}

	private void initView() {
		titleTv = (TextView) findViewById(R.id.main_head_title);
		titleTv.setText("找回密码");
		backTv = (TextView) findViewById(R.id.main_head_back);
		backTv.setVisibility(View.VISIBLE);
		telEdt = (EditText) findViewById(R.id.find_tel);
		pwdEdt1 = (EditText) findViewById(R.id.find_new_pwd);
		pwdEdt2 = (EditText) findViewById(R.id.find_comfrim_pwd);
		vCodeEdt = (EditText) findViewById(R.id.find_vcode);
		vCodeBtn = (Button) findViewById(R.id.find_pwd_code_btn);
		commitBtn = (Button) findViewById(R.id.find_commit);
	}

	private void setListener() {
		backTv.setOnClickListener(mOnClickListener);
		commitBtn.setOnClickListener(mOnClickListener);
		vCodeBtn.setOnClickListener(mOnClickListener);
	}

	private View.OnClickListener mOnClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.main_head_back:
				finish();
				break;
			case R.id.find_pwd_code_btn:
				getVcode();
				break;
			case R.id.find_commit:
				findPwd();
				break;
			}
		}
	};
	String findByType = "0";

	// 获取验证码
	public void getVcode() {
		final String tel = telEdt.getText().toString().trim();
		if (StringUtils.isEmpty(tel) || !StringUtils.isMobile(tel)) {
			Toast.makeText(this, "请输入正确的手机号码", Toast.LENGTH_SHORT).show();
			return;
		}
		showRequestDialog("正在获取验证码");
		// The button reads "获取中" while the request runs and is set back to "获取验证码" in both
		// callbacks, so a failure does not leave the waiting label in place.
		vCodeBtn.setText("获取中");
		String token = appContext.getProCacheString("login_person_token");
		HttpRequestApi.http_user_get_code_By_find(this, tel, token, new NewHttpCallBack() {
							@Override
							public void onSuccess(Object obj) {
								closeDialog();
								Toast.makeText(FindPasswordActivity.this, "验证码已经发送，请注意查收",Toast.LENGTH_SHORT).show();
								vCodeBtn.setText("获取验证码");
							}

							@Override
							public void onFail(int errorNo, String strMsg) {
								closeDialog();
								Toast.makeText(FindPasswordActivity.this, strMsg,Toast.LENGTH_SHORT).show();
								vCodeBtn.setText("获取验证码");
							}
						});
	}

	// 找回密码
	public void findPwd() {
		final String tel = telEdt.getText().toString().trim();
		// Checks run in this order: phone, code, first password, second password, then match. The
		// first failure shows its toast and returns before anything is sent.
		if (StringUtils.isEmpty(tel) || !StringUtils.isMobile(tel)) {
			Toast.makeText(this, "请输入正确的手机号码", Toast.LENGTH_SHORT).show();
			return;
		}
		String vCode = vCodeEdt.getText().toString().trim();
		if (StringUtils.isEmpty(vCode)) {
			Toast.makeText(this, "请输入正确的验证码", Toast.LENGTH_SHORT).show();
			return;
		}
		String pwd1 = pwdEdt1.getText().toString().trim();
		String pwd2 = pwdEdt2.getText().toString().trim();
		// A length of 5 or less, or 16 or more, is rejected. For example, 6 and 15 characters
		// pass, while 5 and 16 fail.
		if (StringUtils.isEmpty(pwd1) || pwd1.length() <= 5 || pwd1.length() >= 16) {
			Toast.makeText(this, "密码长度必须在6-16之间", Toast.LENGTH_SHORT).show();
			return;
		}
		if (StringUtils.isEmpty(pwd2) || pwd2.length() <= 5 || pwd2.length() >= 16) {
			Toast.makeText(this, "密码长度必须在6-16之间", Toast.LENGTH_SHORT).show();
			return;
		}
		if (!pwd1.equals(pwd2)) {
			Toast.makeText(this, "两次密码输入不一致", Toast.LENGTH_SHORT).show();
			return;
		}
		// Reads the same cached token as getVcode, here through the application object instead of
		// appContext.
		String token = ((Tutor2Application)getApplication()).getProCacheString("login_person_token");
		showRequestDialog("亲，真不小心，密码怎么能忘记呢？还好手机卡没有掉。");
		// Only pwd1 is sent; pwd2 serves only the equality check above.
		HttpRequestApi.http_user_find_pwd(this, vCode, tel, pwd1,token, new NewHttpCallBack() {
					@Override
					public void onSuccess(Object obj) {
						closeDialog();
						Toast.makeText(FindPasswordActivity.this, "修改成功", Toast.LENGTH_SHORT).show();
						closeDialog();
						finish();
					}

					@Override
					public void onFail(int errorNo, String strMsg) {
						closeDialog();
						Toast.makeText(FindPasswordActivity.this, strMsg, Toast.LENGTH_SHORT).show();
					}
				});
	}
}
