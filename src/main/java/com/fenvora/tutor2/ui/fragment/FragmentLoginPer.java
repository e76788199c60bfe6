/*
 * Personal login form using a phone number. The arrow image sends code 0 to the host, and the find
 * link opens FindPasswordActivity. login trims both fields, rejects empty values and calls
 * http_user_login behind a progress dialog. On success doSuccessLoginPer writes the entered phone
 * number and password onto the returned bean and passes it to the host with code 5. The host must
 * call setTagListener first, or navigation and login success go nowhere.
 */
package com.fenvora.tutor2.ui.fragment;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.fenvora.tutor.R;
import com.fenvora.tutor2.api.http.HttpRequestApi;
import com.fenvora.tutor2.commom.StringUtils;
import com.fenvora.tutor2.interfacepack.NewHttpCallBack;
import com.fenvora.tutor2.module.bean.user.DownLoginBean;
import com.fenvora.tutor2.module.bean.user.UpLoginBean;
import com.fenvora.tutor2.ui.activity.me.FindPasswordActivity;

public class FragmentLoginPer extends Fragment {

	View view;
	ImageView tightIv;
	TextView findTv;
	EditText userNameEdt;
	EditText pwdEdt;
	FrameLayout loginFrameLayout;
	FragmentInterface parentListener;
	/**
	 * Kept as a field because doSuccessLoginPer, run later in the HTTP callback, reads the phone
	 * number entered at submit time.
	 */
	String userName;
	ProgressDialog dialog;
	private View.OnClickListener mOnClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {

			case R.id.right:
				if (parentListener != null) {
					parentListener.doFragment(0, 0);
				}
				break;

			case R.id.per_login_login:
				login();
				break;

			case R.id.per_login_find_pwd:
				Intent intent = new Intent(getActivity(), FindPasswordActivity.class);
				startActivity(intent);
				break;
			}
		}
	};

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.login_per, null, false);
		initView();
		setListener();
		return view;
	}

	private void initView() {
		tightIv = (ImageView) view.findViewById(R.id.right);
		tightIv.setSelected(true);
		userNameEdt = (EditText) view.findViewById(R.id.per_login_username);
		pwdEdt = (EditText) view.findViewById(R.id.per_login_pwd);
		findTv = (TextView) view.findViewById(R.id.per_login_find_pwd);
		loginFrameLayout = (FrameLayout) view.findViewById(R.id.per_login_login);
	}

	private void setListener() {
		tightIv.setOnClickListener(mOnClickListener);
		findTv.setOnClickListener(mOnClickListener);
		loginFrameLayout.setOnClickListener(mOnClickListener);
	}

	public void setTagListener(FragmentInterface listener) {
		this.parentListener = listener;
	}
	
	public void login() {
		// Trimmed, so surrounding spaces are dropped and a value of only spaces counts as empty.
		userName = userNameEdt.getText().toString().trim();
		if (StringUtils.isEmpty(userName)) {
			Toast.makeText(getActivity(), "登录账号不能为空或者手机号码不正确", Toast.LENGTH_SHORT).show();
		} else {
			String pwd = pwdEdt.getText().toString().trim();
			if (StringUtils.isEmpty(pwd)) {
				Toast.makeText(getActivity(), "密码不能为空或者长度不正确", Toast.LENGTH_SHORT).show();
			} else {
				UpLoginBean bean = new UpLoginBean();
				bean.setMobile_phone(userName);
				bean.setPassword(pwd.trim());
				// The dialog is shown before the request is sent, and both callbacks close it
				// before doing anything else.
				showRequestDialog("正在登录...");
				HttpRequestApi.http_user_login(getActivity(), bean, new NewHttpCallBack() {

					

					@Override
					public void onSuccess(Object result) {
						closeDialog();
						doSuccessLoginPer((DownLoginBean) result);
					}

					@Override
					public void onFail(int code, String msg) {
						closeDialog();
						Toast.makeText(getActivity(), msg, Toast.LENGTH_SHORT).show();
					}
				});
			}
		}
	}
	
	/**
	 * Replaces any earlier dialog reference, so only the latest dialog can be dismissed by
	 * closeDialog.
	 */
	public void showRequestDialog(String tips) {
		dialog = new ProgressDialog(getActivity());
		dialog.setMessage(tips);
		dialog.show();
	}
	
	public void closeDialog() {
		if (dialog!=null) {
			dialog.dismiss();
		}
	}
	
	public void doSuccessLoginPer(DownLoginBean bean) {
		// The phone number is the one captured at submit time, but the password is read again from
		// the field now, so edits made while the request was running are picked up.
		bean.setTel(userName);
		bean.setPassword(pwdEdt.getText().toString().trim());
		if (parentListener!=null) {
			// Code 5 tells the host that personal login succeeded, with the bean now carrying the
			// credentials.
			parentListener.doFragment(5, bean);
		}
	}

}
