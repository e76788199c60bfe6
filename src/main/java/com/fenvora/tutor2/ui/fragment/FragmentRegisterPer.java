/*
 * Registers a personal account from a mobile number, password, SMS code and nickname, plus a user
 * type and sex. Ticking the agreement box enables the code button and the register area. A
 * successful code request unpauses a one-second Timer created in onCreate, and its ticks pass
 * through mHandler to run a 60-second countdown on the code button. Registering validates the
 * fields, posts an UpUserRegisterBean under a progress dialog and hands the returned
 * DownRegisterBean to the parent through FragmentInterface.doFragment.
 */
package com.fenvora.tutor2.ui.fragment;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.fenvora.tutor.R;
import com.fenvora.tutor2.api.http.HttpRequestApi;
import com.fenvora.tutor2.application.Tutor2Application;
import com.fenvora.tutor2.commom.StringUtils;
import com.fenvora.tutor2.commom.UIHelper;
import com.fenvora.tutor2.interfacepack.NewHttpCallBack;
import com.fenvora.tutor2.module.bean.user.DownRegisterBean;
import com.fenvora.tutor2.module.bean.user.UpUserRegisterBean;
import com.fenvora.tutor2.ui.activity.me.LicenseActivity;

import java.util.Timer;
import java.util.TimerTask;

public class FragmentRegisterPer extends Fragment {
	
	/**
	 * Receives navigation requests; set through setTagListener and may stay null, in which case
	 * every doFragment call is skipped.
	 */
	FragmentInterface parentListener;
	public FragmentRegisterPer() {

	}
	ProgressDialog dialog;
	 @Override  
	    public void onDestroyView() {  
	       super.onDestroyView();
	       if (timer != null) {
				timer.cancel();
				timer = null;
	       }
	       if (task != null) {
				task.cancel();
				task = null;
			}
	    }  
	 @Override
		public void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
			// The task runs on the Timer's own thread, so it never touches views; it only posts a
			// message to mHandler, which updates vCodeTv on the handler's thread. While isPause is
			// true, as it is initially, ticks are dropped, so the timer idles until startTimer.
			task = new TimerTask() {
				
				@Override
				public void run() {
					if (!isPause) {
						Message msg = new Message();
						msg.what = HANDLER_WHAT_TIMER;
						mHandler.sendMessage(msg);
					}
					
				}
			};
			timer = new Timer();
			timer.schedule(task, 1000, 1000);
		}

	private View view;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.register_per, null, false);
		initView();
		setListener();
		return view;
	}

	ImageView rightIv, leftIv;
	RadioGroup userTypeRadioGroup, sexRadioGroup;
	/**
	 * Default "1" matches the teacher radio; the group listener writes "1" for the teacher button
	 * and "2" for any other.
	 */
	String userType = "1";

	EditText userNameEdt, pwdEdt, validEdt, nickEdt;

	/**
	 * 验证码
	 */
	TextView vCodeTv;

	/**
	 * 验证注册
	 */
	FrameLayout perLayout;

	private void initView() {
		rightIv = (ImageView) view.findViewById(R.id.per_register_right);
		rightIv.setSelected(true);
		leftIv = (ImageView) view.findViewById(R.id.per_register_left);
		leftIv.setSelected(true);
		userTypeRadioGroup = (RadioGroup) view.findViewById(R.id.radioGroup_1);
		sexRadioGroup = (RadioGroup) view.findViewById(R.id.radioGroup_2);
		userNameEdt = (EditText) view
				.findViewById(R.id.register_person_username);
		pwdEdt = (EditText) view.findViewById(R.id.register_person_pwd);
		validEdt = (EditText) view.findViewById(R.id.register_person_ver_code);
		nickEdt = (EditText) view.findViewById(R.id.register_per_nick);
		vCodeTv = (TextView) view.findViewById(R.id.register_per_getVCode);
		perLayout = (FrameLayout) view.findViewById(R.id.per_register_layout);
		view.findViewById(R.id.bt_read).setOnClickListener(mOnClickListener);
		registerAgreementCk = (CheckBox) view.findViewById(R.id.register_agreement_ck);
		// Ticking the agreement enables both the register area and the code button, and unticking
		// disables both; their state before any change comes from the layout.
		registerAgreementCk.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView,boolean isChecked) {
 
				if (isChecked) {
					perLayout.setEnabled(true);
					vCodeTv.setEnabled(true);
				}else{
					perLayout.setEnabled(false);
					vCodeTv.setEnabled(false);
				}
			}
		});
	}

	private CheckBox registerAgreementCk;
	
	private void setListener() {
		rightIv.setOnClickListener(mOnClickListener);
		leftIv.setOnClickListener(mOnClickListener);
		userTypeRadioGroup
				.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

					@Override
					public void onCheckedChanged(RadioGroup group,
							int checkedId) {
						if (checkedId == R.id.radio_user_type_teacher) {
							userType = "1";
						} else {
							userType = "2";
						}
					}
				});
		sexRadioGroup
				.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

					@Override
					public void onCheckedChanged(RadioGroup group,
							int checkedId) {
						// Male maps to "1"; any other choice gives "2", which is also the value
						// sex holds before a choice.
						if (checkedId == R.id.radioMale) {
							sex = "1";
						} else {
							sex = "2";
						}
					}
				});
		vCodeTv.setOnClickListener(mOnClickListener);
		perLayout.setOnClickListener(mOnClickListener);
	}

	private View.OnClickListener mOnClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			UIHelper.hideSoftInput(v);
			switch (v.getId()) {
			case R.id.per_register_right:
				if(parentListener!=null){
					parentListener.doFragment(2,0);
				}
				break;
			case R.id.per_register_left:
				if(parentListener!=null){
					parentListener.doFragment(1,0);
				}
				break;
			case R.id.per_register_layout:
				register();
				break;
			case R.id.register_per_getVCode:
				// The button text doubles as an in-flight flag: while it reads the loading text
				// set in getCode, further taps send no second request. During the countdown the
				// button is disabled instead.
				if (!vCodeTv.getText().toString().equals("获取中..")) {
					getCode();	
				}
				
				break;
			case R.id.bt_read:
				startActivity(new Intent(getActivity(),LicenseActivity.class));
				break;
			default:
				break;
			}
		}

	};

	public void setTagListener(FragmentInterface listener) {
		this.parentListener = listener;
	}

	private void getCode() {
		String tel = userNameEdt.getText().toString();
		if (StringUtils.isEmpty(tel) || !StringUtils.isMobile(tel)) {
			Toast.makeText(getActivity(), "请输入正确的手机号码", Toast.LENGTH_SHORT).show();
			return;
		}
		// Set before the request so repeat taps are ignored; on failure the original label is
		// restored and the button stays usable.
		vCodeTv.setText("获取中..");
		HttpRequestApi.http_user_get_code(getActivity(), tel, new NewHttpCallBack() {
			
			@Override
			public void onSuccess(Object result) {
				startTimer();
				Toast.makeText(getActivity(), "获取验证码成功，请注意查收短信", Toast.LENGTH_SHORT).show();
			}
			@Override
			public void onFail(int code,String msg) {
				vCodeTv.setText("获取验证码");
				Toast.makeText(getActivity(), msg, Toast.LENGTH_SHORT).show();
			}
		});
	}

	String tel;

	String userNickName;
	/**
	 * 注册
	 */
	private void register() {
		// Kept in a field, along with the nickname, so doSuccessRegister can copy them into the
		// server's reply.
		tel = userNameEdt.getText().toString();
		if (StringUtils.isEmpty(tel) || !StringUtils.isMobile(tel)) {
			Toast.makeText(getActivity(), "请输入正确的手机号码", Toast.LENGTH_SHORT).show();
			return;
		}
		String pwd = pwdEdt.getText().toString();
		// Lengths 6 through 15 pass; for example 5 or 16 characters are rejected.
		if (StringUtils.isEmpty(pwd) || pwd.length()<=5 || pwd.length()>=16) {
			Toast.makeText(getActivity(), "请输入正确的6-16长度的数字或者字母", Toast.LENGTH_SHORT)
					.show();
			return;
		}
		String va = validEdt.getText().toString();
		if (StringUtils.isEmpty(va)) {
			Toast.makeText(getActivity(), "请输入正确的验证码", Toast.LENGTH_SHORT).show();
			return;
		}
		userNickName = nickEdt.getText().toString();
		if (StringUtils.isEmpty(userNickName)) {
			Toast.makeText(getActivity(), "会员名称不能为空", Toast.LENGTH_SHORT).show();
			return;
		}
		UpUserRegisterBean bean = new UpUserRegisterBean();
		bean.setMobile_phone(tel);
		bean.setPassword(pwd);
		bean.setSex(sex);
		bean.setType(userType);
		bean.setUser_name(userNickName);
		bean.setVarify_code(va);
		Tutor2Application appContext = (Tutor2Application) getActivity().getApplication();
		bean.setCity_id(appContext.currentChooseCityId+"");
		
		showRequestDialog("正在注册...");
		HttpRequestApi.http_user_register(getActivity(), bean, new NewHttpCallBack() {
			
			@Override
			public void onSuccess(Object result) {
				closeDialog();
				doSuccessRegister((DownRegisterBean)result);
			}
			
			@Override
			public void onFail(int code,String msg) {
				closeDialog();
				Toast.makeText(getActivity(), msg, Toast.LENGTH_SHORT).show();
			}
		});

	}

	String sex = "2";
	public TimerTask task;
	private Timer timer;
	/**倒计时*/
	private final int HANDLER_WHAT_TIMER = 1;
	/**
	 * Seconds left on the code button; reset to 60 by startTimer and again at the end of each
	 * countdown.
	 */
	private int timeShow = 60;

	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case HANDLER_WHAT_TIMER:// 更新显示时间
				// Each tick decrements before displaying, so from 60 the button shows 59 s down to
				// 1 s; at 1 the countdown stops and the label is restored, 59 ticks in all.
				timeShow--;
				vCodeTv.setText(timeShow+" s");
				if (timeShow<=1) {
					timeShow = 60;
					stopTimer();
				}
				break;
		 
			}
		}
	};
	/****************************************** 倒计时相关代码 *******************************************/

	/**
	 * 开启倒计时
	 */
	private boolean isPause = true;
	/**
	 * Only unpauses the shared timer and locks the button; the timer itself has been running since
	 * onCreate.
	 */
	private void startTimer() {
		timeShow = 60;
		vCodeTv.setClickable(false);
		vCodeTv.setEnabled(false);
		isPause = false;
	}
	  @Override
	    public void onDestroy() {
	        super.onDestroy();
	        if (timer != null) {
	            timer.cancel();
	            timer = null;
	        }
	        if (task != null) {
	            task.cancel();
	            task = null;
	        }
	    }
	/**
	 * 停止倒计时
	 */
	private void stopTimer() {
		isPause = true;
		vCodeTv.setClickable(true);
		// Re-enable only if the agreement is still ticked, matching the checkbox listener.
		vCodeTv.setEnabled(registerAgreementCk.isChecked());
		vCodeTv.setText("获取验证码");
	}
	public void showRequestDialog(String tips) {
		dialog = new ProgressDialog(getActivity());
		dialog.setMessage(tips);
		dialog.show();
	}
	public void closeDialog() {
		if (dialog != null) {
			dialog.dismiss();
		}
	}
	/**
	 * Adds the nickname and number that register stored, then passes the bean to the parent with
	 * code 4.
	 */
	public void doSuccessRegister(DownRegisterBean bean) {
		bean.setNickName(userNickName);
		bean.setTel(tel);
		if(parentListener!=null){
			parentListener.doFragment(4,bean);
		}
	}
}
