/*
 * Changes the logged-in user's phone number in two steps: request a verification code for the new
 * number, then submit that code with the old number and the token. The get-code button's own label
 * works as the in-flight flag: it reads 获取中 while a request runs, and either callback resets it.
 * After a successful change the new number replaces login_person_tel in the app cache and the
 * screen closes.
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
import com.fenvora.tutor2.commom.StringUtils;
import com.fenvora.tutor2.commom.UIHelper;
import com.fenvora.tutor2.interfacepack.NewHttpCallBack;
import com.fenvora.tutor2.ui.activity.BaseActivity;

public class TelChangeActivity extends BaseActivity {

	EditText telEdt;
	EditText vCodEdt;
	Button getCodeBtn;
	Button changeBtn;

	TextView cancleTv;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.me_tel_change);
		initView();
		setListener();
	}

	private void initView(){
		titleTv = (TextView) findViewById(R.id.main_head_title);
		titleTv.setText("手机号码变更");
		backTv = (TextView) findViewById(R.id.main_head_back);
		backTv.setVisibility(View.VISIBLE);
		backTv.setOnClickListener(mOnClickListener);

		cancleTv = (TextView) findViewById(R.id.me_tel_change_cancle);
		telEdt = (EditText) findViewById(R.id.tel_change_tel);
		vCodEdt = (EditText) findViewById(R.id.tel_change_vcode);
		getCodeBtn = (Button) findViewById(R.id.me_tel_change_getVer);
		changeBtn = (Button) findViewById(R.id.tel_change_commit);
	}

	private void setListener(){
		changeBtn.setOnClickListener(mOnClickListener);
		getCodeBtn.setOnClickListener(mOnClickListener);
		cancleTv.setOnClickListener(mOnClickListener);
	}

	private View.OnClickListener mOnClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			// UIHelper.hideSoftInput runs before any branch, including back and cancel.
			UIHelper.hideSoftInput(v);
			switch (v.getId()) {
			case R.id.me_tel_change_cancle:
			case R.id.main_head_back:
				finish();
				break;
			case R.id.me_tel_change_getVer:
				// The label text is compared, so a second tap during a pending request is dropped.
				// Changing this string here or in getVcode without the other breaks the guard.
				if (!getCodeBtn.getText().toString().equals("获取中")) {
					getVcode();
				}

				break;
			case R.id.tel_change_commit:

				chageTel();
				break;

			}
		}

	};

	private void getVcode(){
		String tel = telEdt.getText().toString();
		// Empty or non-mobile input only shows a toast and leaves the button label unchanged.
		if(StringUtils.isEmpty(tel) || !StringUtils.isMobile(tel)){
			Toast.makeText(TelChangeActivity.this, "请输入正确的手机号码", Toast.LENGTH_SHORT).show();
		}else {
			// Set before the request, so the guard in onClick holds until a callback restores the
			// label.
			getCodeBtn.setText("获取中");
			HttpRequestApi.http_get_code_changetel(this, tel, new NewHttpCallBack() {
				
				@Override
				public void onSuccess(Object result) {
					getCodeBtn.setText("获取验证码");
					Toast.makeText(TelChangeActivity.this, "获取验证码成功，请注意查收", Toast.LENGTH_SHORT).show();
				}
				
				@Override
				public void onFail(int code, String msg) {
					getCodeBtn.setText("获取验证码");
					Toast.makeText(TelChangeActivity.this, msg, Toast.LENGTH_SHORT).show();
				}
			});
		}
	}

	private void chageTel(){
		final String tel = telEdt.getText().toString();
		// Same phone check as getVcode; the code is then checked only for being non-empty, and its
		// correctness is left to the server's reply.
		if(StringUtils.isEmpty(tel) || !StringUtils.isMobile(tel)){
			Toast.makeText(TelChangeActivity.this, "请输入正确的手机号码", Toast.LENGTH_SHORT).show();
		}else {
			String vCode = vCodEdt.getText().toString();
			if(StringUtils.isEmpty(vCode)){
				Toast.makeText(TelChangeActivity.this, "请输入正确的验证码", Toast.LENGTH_SHORT).show();
			}else {
				// The old number is read from the cache at submit time, so after an earlier change
				// it is the value written by that change's success callback.
				String oldTel = appContext.getProCacheString("login_person_tel");
				String token = appContext.getProCacheString("login_person_token");
				showRequestDialog("正在更该手机号码");
				HttpRequestApi.http_user_change_tel(this, oldTel, tel, vCode, token, new NewHttpCallBack() {
					
					@Override
					public void onSuccess(Object result) {
						closeDialog();
						// Written under the same key read as oldTel above, so a second change in
						// the same session starts from this number.
						appContext.setProCache("login_person_tel", tel);
						Toast.makeText(TelChangeActivity.this, "更该手机号码成功", Toast.LENGTH_SHORT).show();
						finish();
					}
					
					@Override
					public void onFail(int code, String msg) {
						// On failure the screen stays open with the entered values and shows the
						// message passed to the callback.
						closeDialog();
						Toast.makeText(TelChangeActivity.this, msg, Toast.LENGTH_SHORT).show();
					}
				});
			}
		}
	}

	public void doSuccess() {
	}
}
