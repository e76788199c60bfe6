/*
 * Organization login form. Its two arrow images forward navigation codes 3 and 0 to the host
 * through FragmentInterface. The login button checks that name and password are non-empty, shows a
 * progress dialog and calls http_org_login; a non-null result is sent to the host with code 7. The
 * forgot-password link opens a dialog with contact text. The host must call setTagListener, or
 * navigation and login success are dropped without notice.
 */
package com.fenvora.tutor2.ui.fragment;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.fenvora.tutor.R;
import com.fenvora.tutor2.api.http.HttpRequestApi;
import com.fenvora.tutor2.commom.StringUtils;
import com.fenvora.tutor2.interfacepack.NewHttpCallBack;
import com.fenvora.tutor2.module.bean.user.DownOrgLoginBean;
import com.fenvora.tutor2.module.bean.user.UpOrgLoginBean;

public class FragmentLoginOrg extends Fragment{
	
	private View view;
	ImageView rightIv;
	ImageView leftIv;
	FrameLayout login;
	EditText userNameEdt;
	EditText pwdEdt;
	TextView find;
	FragmentInterface parentListener;
	ProgressDialog dialog;
	/**
	 * One listener serves all four clickable views and dispatches on the view id.
	 */
	private View.OnClickListener mOnClickListener = new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			
			case R.id.org_login_right:
				if (parentListener != null) {
					parentListener.doFragment(3, 0);
				}
				break;
				
			case R.id.org_login_left:
				if (parentListener != null) {
					parentListener.doFragment(0, 0);
				}
				break;	
				
			case R.id.login_commit:
				login();
				break;
				
			case R.id.org_login_find_pwd:
				showTips();
				break;	
				
			}
		}
	};

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.org_login, null, false);
		initView();
		setListener();
		return view;
	}

	private void initView() {
		rightIv = (ImageView) view.findViewById(R.id.org_login_right);
		rightIv.setSelected(true);
		
		leftIv = (ImageView) view.findViewById(R.id.org_login_left);
		leftIv.setSelected(true);
		
		userNameEdt = (EditText) view.findViewById(R.id.org_login_username);
		pwdEdt = (EditText) view.findViewById(R.id.login_org_pwd_edit);
		login = (FrameLayout) view.findViewById(R.id.login_commit);
		find = (TextView) view.findViewById(R.id.org_login_find_pwd);
		
	}

	private void setListener() {
		rightIv.setOnClickListener(mOnClickListener);
		leftIv.setOnClickListener(mOnClickListener);
		login.setOnClickListener(mOnClickListener);
		find.setOnClickListener(mOnClickListener);
	}

	public void setTagListener(FragmentInterface listener) {
		this.parentListener = listener;
	}
	
	private void login() {
		String userName = userNameEdt.getText().toString();
		if (StringUtils.isEmpty(userName)) {
			Toast.makeText(getActivity(), "用户名不能为空", Toast.LENGTH_SHORT).show();
		} else {
			String  password = pwdEdt.getText().toString();
			if (StringUtils.isEmpty(password)) {
				Toast.makeText(getActivity(), "密码不能为空或者长度不正确", Toast.LENGTH_SHORT).show();
			} else {
				// The dialog is opened before the request, and both callbacks close it first
				// thing, so it never outlives the request.
				showRequestDialog("正在登陆");
				UpOrgLoginBean bean = new UpOrgLoginBean();
				bean.setName(userName);
				bean.setPassword(password);
				HttpRequestApi.http_org_login(getActivity(), bean, new NewHttpCallBack(){

					@Override
					public void onSuccess(Object result) {
						closeDialog();
						// A null success result closes the dialog but shows no message and
						// notifies no host.
						if (result!=null) {
							DownOrgLoginBean bean = (DownOrgLoginBean) result;
							Toast.makeText(getActivity(), "登陆成功", Toast.LENGTH_SHORT).show();
							doLoginSuccess(bean);
						}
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
	 * Each call creates a fresh dialog and overwrites the field, so closeDialog dismisses only the
	 * most recent one.
	 */
	public void showRequestDialog(String tips) {
		dialog = new ProgressDialog(getActivity());
		dialog.setMessage(tips);
		dialog.show();
	}	
	
	public void closeDialog() {
		// Guards against a call made before any dialog was shown.
		if (dialog!=null) {
			dialog.dismiss();
		}
	}
	
	public void doLoginSuccess(DownOrgLoginBean bean) {
		if (parentListener!=null) {
			// Code 7 tells the host that organization login succeeded, with the server's login
			// bean as the payload.
			parentListener.doFragment(7,bean);
		}
	}
	
	public void showTips() {
		final AlertDialog alertDialog = new AlertDialog.Builder(getActivity()).create();
		// show() comes before setContentView because AlertDialog installs its own layout when
		// first shown, which would replace content set earlier.
		alertDialog.show();
		Window dialogWindow = alertDialog.getWindow();
		dialogWindow.setContentView(R.layout.alert_dialog_layout);
		TextView tips = (TextView) dialogWindow.findViewById(R.id.message);
		tips.setText("如果您遗忘密码，可以通过与客服联系，获得帮助。咨询热线：000-00000000");
		Button ok = (Button) dialogWindow.findViewById(R.id.btn1);
		ok.setText("确定");
		ok.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				alertDialog.dismiss();
			}
		});
	}

}
