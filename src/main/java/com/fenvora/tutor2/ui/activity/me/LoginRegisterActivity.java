/*
 * Hosts a login and registration screen with four fragments (personal login, personal register,
 * organization login, organization register) that share one container and are swapped by four
 * guide tabs or by callbacks from the fragments. Fragments report tab changes and results through
 * doFragment, passing one of the LOAD_ flags and, for successes, a response bean. On success the
 * user fields are written to the application cache, and then a dialog or leaveAct decides where to
 * go based on the "afterLoginTo" extra read at startup. onCreate must set manager before initView
 * and run initView before setListener, because each step uses what the previous one created.
 */
package com.fenvora.tutor2.ui.activity.me;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenvora.tutor.R;
import com.fenvora.tutor2.application.Tutor2Application;
import com.fenvora.tutor2.commom.Const;
import com.fenvora.tutor2.commom.LoginActivityFragmentInterface;
import com.fenvora.tutor2.module.bean.user.DownLoginBean;
import com.fenvora.tutor2.module.bean.user.DownOrgLoginBean;
import com.fenvora.tutor2.module.bean.user.DownRegisterBean;
import com.fenvora.tutor2.ui.activity.BaseActivity;
import com.fenvora.tutor2.ui.activity.MainActivity;
import com.fenvora.tutor2.ui.activity.bbs.BBsPublishActivity;
import com.fenvora.tutor2.ui.activity.sixin.PrivateLetterActivity;
import com.fenvora.tutor2.ui.activity.sixin.PrivateLetterDetailActivity;
import com.fenvora.tutor2.ui.activity.teacherstu.TeacherStuDetail;
import com.fenvora.tutor2.ui.fragment.FragmentInterface;
import com.fenvora.tutor2.ui.fragment.FragmentLoginOrg;
import com.fenvora.tutor2.ui.fragment.FragmentLoginPer;
import com.fenvora.tutor2.ui.fragment.FragmentRegisterOrg;
import com.fenvora.tutor2.ui.fragment.FragmentRegisterPer;

public class LoginRegisterActivity extends BaseActivity implements
		FragmentInterface {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.me_login_register);
		manager = getSupportFragmentManager();
		initData();
		initView();
		setListener();
	}
	
	private void initData() {
		// A missing extra gives 0. leaveAct then takes its default branch and only finishes,
		// unless one of its Const cases also equals 0.
		sourceType = getIntent().getIntExtra("afterLoginTo", 0);
	}

	/**
	 * Fragments pass these flags to doFragment. Values 0 to 3 switch the visible fragment and tab,
	 * and 4 to 7 report a successful login or registration.
	 */
	public static final int LOAD_REGISTER_PER = 0;
	public static final int LOAD_LOGIN_PER = 1;
	public static final int LOAD_LOGIN_ORG = 2;
	public static final int LOAD_REGISTER_ORG = 3;
	public static final int LOAD_REGISTER_PER_SUCCESS = 4;
	public static final int LOAD_LOGIN_PER_SUCCESS = 5;
	public static final int LOAD_REGISTER_ORG_SUCCESS = 6;
	public static final int LOAD_LOGIN_ORG_SUCCESS = 7;

	TextView titleTv;
	TextView backTv;

	ImageView cicle1;
	ImageView cicle2;
	ImageView cicle3;
	ImageView cicle4;
	TextView guide1;
	TextView guide2;
	TextView guide3;
	TextView guide4;

	FragmentLoginPer perLoginFrag;
	FragmentLoginOrg loginOrg;
	FragmentRegisterPer registerPer;
	FragmentRegisterOrg registerOrg;
	private FrameLayout container;
	FragmentTransaction transaction;

	FragmentManager manager;
	LoginActivityFragmentInterface listener;

	int sourceType = 0;
	/**
	 * Set to true only in doLoginSuccess, just before the welcome tip is shown. It makes the
	 * dialog's OK button route through leaveAct instead of a plain finish.
	 */
	private boolean leaveAfterDialog = false;

	private void initView() {
		titleTv = (TextView) findViewById(R.id.main_head_title);
		titleTv.setText("个人登录");
		backTv = (TextView) findViewById(R.id.main_head_back);
		backTv.setVisibility(View.VISIBLE);
		cicle1 = (ImageView) findViewById(R.id.log_guide_iv1);
		cicle2 = (ImageView) findViewById(R.id.log_guide_iv2);
		cicle3 = (ImageView) findViewById(R.id.log_guide_iv3);
		cicle4 = (ImageView) findViewById(R.id.log_guide_iv4);
		// The starting tab state matches the personal login fragment added at the end of this
		// method.
		cicle1.setSelected(true);

		guide1 = (TextView) findViewById(R.id.log_guide_tv1);
		guide2 = (TextView) findViewById(R.id.log_guide_tv2);
		guide3 = (TextView) findViewById(R.id.log_guide_tv3);
		guide4 = (TextView) findViewById(R.id.log_guide_tv4);
		// 0xfffe7800 is the highlight colour for the selected tab. clearAllTextColor resets all
		// tabs to 0xff707070.
		guide1.setTextColor(0xfffe7800);

		// Each fragment is created once. Every later replace call reuses these same instances.
		perLoginFrag = new FragmentLoginPer();
		registerPer = new FragmentRegisterPer();
		loginOrg = new FragmentLoginOrg();
		registerOrg = new FragmentRegisterOrg();

		container = (FrameLayout) findViewById(R.id.fragment_container);
		transaction = manager.beginTransaction();
		// add is used rather than replace because the container is still empty here.
		transaction.add(R.id.fragment_container, perLoginFrag).commit();
	}

	/**
	 * 返回键与四个引导项的点击处理
	 */
	private View.OnClickListener mOnClickListener = new View.OnClickListener() {

		// The label and the circle of each tab go to the same handler, so tapping either selects
		// that tab.
		public void onClick(View v) {
			switch (v.getId()) {

			case R.id.main_head_back:
				finish();
				break;
			case R.id.log_guide_tv1:
			case R.id.log_guide_iv1:
				doCodePerLogin();
				break;

			case R.id.log_guide_tv2:
			case R.id.log_guide_iv2:
				doCodePerRegister();
				break;

			case R.id.log_guide_tv3:
			case R.id.log_guide_iv3:
				doCodeOrgLogin();
				break;

			case R.id.log_guide_tv4:
			case R.id.log_guide_iv4:
				doCodeOrgRegister();
				break;
			}
		}
	};

	public void setListener() {
		backTv.setOnClickListener(mOnClickListener);
		// Gives every fragment this activity as its FragmentInterface, so they can call
		// doFragment.
		perLoginFrag.setTagListener(this);
		registerPer.setTagListener(this);
		loginOrg.setTagListener(this);
		registerOrg.setTagListener(this);
		guide1.setOnClickListener(mOnClickListener);
		guide2.setOnClickListener(mOnClickListener);
		guide3.setOnClickListener(mOnClickListener);
		guide4.setOnClickListener(mOnClickListener);
		cicle1.setOnClickListener(mOnClickListener);
		cicle2.setOnClickListener(mOnClickListener);
		cicle3.setOnClickListener(mOnClickListener);
		cicle4.setOnClickListener(mOnClickListener);
	}

	/**
	 * Clears every tab before the caller highlights one, so that only one tab looks selected.
	 */
	public void clearAllTextColor() {
		guide1.setTextColor(0xff707070);
		guide2.setTextColor(0xff707070);
		guide3.setTextColor(0xff707070);
		guide4.setTextColor(0xff707070);
		cicle1.setSelected(false);
		cicle2.setSelected(false);
		cicle3.setSelected(false);
		cicle4.setSelected(false);
	}

	/**
	 * 执行个人注册
	 */
	private void doCodePerRegister() {
		clearAllTextColor();
		guide2.setTextColor(0xfffe7800);
		cicle2.setSelected(true);
		// replace removes whichever fragment currently fills the container.
		manager.beginTransaction()
				.replace(R.id.fragment_container, registerPer).commit();
		titleTv.setText("个人注册");
	}

	/**
	 * 执行机构登录
	 */
	private void doCodeOrgLogin() {
		clearAllTextColor();
		guide3.setTextColor(0xfffe7800);
		cicle3.setSelected(true);
		manager.beginTransaction().replace(R.id.fragment_container, loginOrg)
				.commit();
		titleTv.setText("机构登录");
	}

	/**
	 * 执行个人登录
	 */
	private void doCodePerLogin() {
		clearAllTextColor();
		guide1.setTextColor(0xfffe7800);
		cicle1.setSelected(true);
		manager.beginTransaction()
				.replace(R.id.fragment_container, perLoginFrag).commit();
		titleTv.setText("个人登录");
	}

	/**
	 * 执行机构注册
	 */
	private void doCodeOrgRegister() {
		titleTv.setText("机构注册");
		clearAllTextColor();
		guide4.setTextColor(0xfffe7800);
		cicle4.setSelected(true);
		manager.beginTransaction()
				.replace(R.id.fragment_container, registerOrg).commit();
	}

	/**
	 * 保存数据到本地缓存中
	 * 
	 * @param token
	 * @param userId
	 * @param userName
	 * @param nickName
	 * @param isVar
	 * @param ifcompete
	 * @param hasdemteainfo
	 * @param userType
	 * @param tel
	 */
	private void saveCache(String token, int userId, String userName,
			String nickName, int isVar, int ifcompete, int hasdemteainfo,
			int userType, String tel) {
		// Writes nine login_person_ keys. Callers decide which bean fields go into which slot.
		Tutor2Application appContext = (Tutor2Application) getApplication();
		appContext.setProCache("login_person_token", token);
		appContext.setProCache("login_person_userId", userId);
		appContext.setProCache("login_person_userName",
				userName);
		appContext.setProCache("login_person_user_type",
				userType);
		appContext.setProCache("login_person_nick", nickName);
		appContext.setProCache("login_person_isvar", isVar);
		appContext.setProCache("login_person_ifcompete",
				ifcompete);
		appContext.setProCache("login_person_hasdemteainfo",
				hasdemteainfo);
		appContext.setProCache("login_person_tel", tel);
	}

	/*
	 * 处理个人在此页面注册成功后事件
	 */
	public void doRegisterSuccess(DownRegisterBean item) {
		showMessageDialog("注册成功，恭喜您成为佳教宝会员，系统奖励100宝币，赢取更多宝币，兑换心动大奖");
		// For a new personal account, the phone number fills the userName slot, the three status
		// flags are 0 and userType is 1. The dialog's OK button only finishes, because
		// leaveAfterDialog stays false.
		saveCache(item.getToken(), item.getUserId(), item.getTel(),
				item.getNickName(), 0, 0, 0, 1, item.getTel());
	}

	/*
	 * 处理个人登陆成功后转向
	 */
	public void doLoginSuccess(DownLoginBean item) {
		// Type 0 means the profile is incomplete. The bean goes to WanshanActivity and nothing is
		// cached.
		if(item.getType() == 0){//未完善信息
			Intent intent = new Intent(this,WanshanActivity.class);
			intent.putExtra("wanshan_params", item);
			finish();
			startActivity(intent);
		}else{
			// For personal login, userName is stored in the nick slot, tel in the userName slot
			// and userType is 1. The password is cached under its own key just after.
			saveCache(item.getToken(), item.getUserId(), item.getTel(),
					item.getUserName(), item.getIsValidate(), item.getIfComplete(),
					item.getHasDemTeaInfo(), 1, item.getTel());
			appContext.setProCache("login_person_pwd", item.getPassword());
			// With the tip, leaveAfterDialog makes the OK button call leaveAct. Without it,
			// navigation happens at once.
			if (item.isShowTiops()) {
				leaveAfterDialog = true;
				showMessageDialog("欢迎回来，系统奖励10个宝币");
			} else {
				leaveAct();
			}
		}
	}

	public void doOrgRegisterSuccess() {
		// Nothing is cached for an organization registration, and OK simply finishes the activity.
		showMessageDialog("进入审核阶段，会在1到2个工作日给予答复，如有疑问，请联系客服电话");
	}

	/*
	 * 处理机构登陆成功后转向
	 */
	public void doOrgLoginSuccess(DownOrgLoginBean item) {
		// 存用户缓存信息
		saveCache("", item.getId(), item.getNickname(), item.getName(), 1, 1, 0,
				2, item.getTel());
		// The saveCache call above stores an empty token, id as userId, nickname as userName, name
		// as nick, both status flags as 1 and userType 2.
		Tutor2Application appContext = (Tutor2Application)getApplication();
		// 缓存机构邮箱
		appContext.setProCache("key_cache_city_email", item.getEmail());
		// Only the "me" source opens OrgInfoActivity. Every other source just finishes, because
		// organization login does not use leaveAct.
		if (sourceType == Const.KEY_LOGIN_FROM_ME) {// 登录后进入机构信息页面
			Intent intent = new Intent(this,OrgInfoActivity.class);
			startActivity(intent);
		}
		finish();
	}
	

	@Override
	public void doFragment(int flag, Object object) {
		// Each success flag casts object to its own bean type, so a fragment must send the
		// matching bean or the cast throws. Unknown flags are ignored.
		switch (flag) {
		case LOAD_REGISTER_PER:// 个人注册
			doCodePerRegister();
			break;
		case LOAD_LOGIN_PER:// 个人登录
			doCodePerLogin();
			break;
		case LOAD_LOGIN_ORG:// 机构登录
			doCodeOrgLogin();
			break;
		case LOAD_REGISTER_ORG:// 机构注册
			doCodeOrgRegister();
			break;
		case LOAD_REGISTER_PER_SUCCESS:// 个人注册成功
			doRegisterSuccess((DownRegisterBean) object);
			break;
		case LOAD_LOGIN_PER_SUCCESS:// 个人登录成功
			doLoginSuccess((DownLoginBean) object);
			break;
		case LOAD_REGISTER_ORG_SUCCESS:// 机构注册成功
			doOrgRegisterSuccess();
			break;
		case LOAD_LOGIN_ORG_SUCCESS:// 机构登陆成功
			doOrgLoginSuccess((DownOrgLoginBean) object);
			break;
		default:
			break;
		}
	}

	/**
	 * Holds a single listener, and the latest registration replaces the previous one.
	 */
	public void setListenerFragment(LoginActivityFragmentInterface listener) {
		this.listener = listener;
	}

	/*
	 * 将页面返回结果转交给片段监听器
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Results are dropped while no fragment has registered.
		if (listener != null) {
			listener.onResult(requestCode, resultCode, data);
		}
	}

	@Override
	public void showMessageDialog(String message) {
		AlertDialog alertDialog = new AlertDialog.Builder(this).create();
		// Cancelling the dialog with back or an outside tap finishes the activity directly and
		// skips leaveAct, even after the welcome tip.
		alertDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
			public void onCancel(DialogInterface dialog) {
				finish();
			}
		});
		alertDialog.show();
		Window dialogWindow = alertDialog.getWindow();
		// The custom layout is set on the window after show().
		dialogWindow.setContentView(R.layout.alert_dialog_layout);
		TextView messageTv = (TextView) dialogWindow
				.findViewById(R.id.message);
		messageTv.setText(message);
		Button ok2 = (Button) dialogWindow.findViewById(R.id.btn1);
		ok2.setText("确定");
		ok2.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				alertDialog.dismiss();
				// Dismisses the dialog first, then either continues to the source page or just
				// closes the activity.
				if (leaveAfterDialog) {
					leaveAct();
				} else {
					finish();
				}
			}
		});
	}

	public void leaveAct() {
		// Each branch opens a page chosen by sourceType and then finishes this activity. For
		// example, KEY_LOGIN_FROM_ME opens MainActivity with the action
		// "on_new_intent_main_me_from_login".
		switch (sourceType) {
		case Const.KEY_LOGIN_FROM_PUBLISH:// 来自发布页面
			Intent mainPublishLogin = new Intent(this,
					MainActivity.class);
			mainPublishLogin.setAction("on_new_intent_main_me_from_publish");
			startActivity(mainPublishLogin);
			finish();
			break;
		case Const.KEY_LOGIN_FROM_ME:// 来自我的页面
			Intent mainMeLogin = new Intent(this, MainActivity.class);
			mainMeLogin.setAction("on_new_intent_main_me_from_login");
			startActivity(mainMeLogin);
			finish();
			break;
		// The literal 3 is the private letter detail source. toId, toName and isLoadMsgId are
		// copied from the launching intent so the same conversation reopens.
		case 3:// 来自私信详情页面
			Intent privateLetterDetail = new Intent(this,
					PrivateLetterDetailActivity.class);
			privateLetterDetail.putExtra("toId",
					getIntent().getStringExtra("toId"));
			privateLetterDetail.putExtra("toName",
					getIntent().getStringExtra("toName"));
			privateLetterDetail.putExtra("isLoadMsgId", getIntent()
					.getBooleanExtra("isLoadMsgId", false));
			startActivity(privateLetterDetail);
			finish();
			break;
		case Const.KEY_LOGIN_FROM_TEACHER_DETAIL:// 来自老师详情页面：重新打开它，刷新关注/推荐状态
			// TeacherStuDetail is started with no extras.
			startActivity(new Intent(this, TeacherStuDetail.class));
			finish();
			break;
		case Const.ACTION_PRIVATE_LETTER_LIST:// 来自私信页面
			Intent privateLetter = new Intent(this,
					PrivateLetterActivity.class);
			// The isRefresh flag is set only here. The my-messages branch below opens the same
			// activity without it.
			privateLetter.putExtra("isRefresh", true);
			startActivity(privateLetter);
			finish();
			break;
		case Const.ACTION_MESSAGE:// 来自我的消息页面
			Intent myMessage = new Intent(this, PrivateLetterActivity.class);
			startActivity(myMessage);
			finish();
			break;
		case Const.KEY_LOGIN_FROM_BBS_PUBLISH:// 来自BBS
			Intent mainBBSLogin = new Intent(this,
					BBsPublishActivity.class);
			startActivity(mainBBSLogin);
			finish();
			break;
		// An unrecognized source only finishes, so the user goes back to the screen underneath.
		default:
			finish();
			break;
		}
	}
	
}
