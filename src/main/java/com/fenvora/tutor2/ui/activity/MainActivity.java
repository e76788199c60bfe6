/*
 * Hosts the app's five-tab footer: a RadioGroup drives a TabHost whose tabs are embedded
 * activities run through this ActivityGroup's local activity manager. Checking a button switches
 * tabs in onCheckedChanged, where the publish and me choices first require login and otherwise
 * re-check the previous button and open the login screen. Incoming intents pick a tab by a
 * "toType" extra or by action string. On creation it registers for logout callbacks, asks the
 * server for the latest version to offer an update, and validates the stored token, reporting the
 * result in a dialog.
 */
package com.fenvora.tutor2.ui.activity;

import android.app.ActivityGroup;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.Display;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TabHost;
import android.widget.TextView;

import com.fenvora.tutor.R;
import com.fenvora.tutor2.api.http.BaseAsyncHttpResponseHandler;
import com.fenvora.tutor2.api.http.Http;
import com.fenvora.tutor2.api.http.HttpConst;
import com.fenvora.tutor2.api.http.HttpRequestApi;
import com.fenvora.tutor2.application.Tutor2Application;
import com.fenvora.tutor2.commom.Const;
import com.fenvora.tutor2.commom.MainActTagChangedListener;
import com.fenvora.tutor2.commom.UpdateManager;
import com.fenvora.tutor2.interfacepack.NewHttpCallBack;
import com.fenvora.tutor2.module.bean.more.MoreCheckUpdateBean;
import com.fenvora.tutor2.ui.activity.about.MoreActivity;
import com.fenvora.tutor2.ui.activity.bbs.BbsIndexActivity;
import com.fenvora.tutor2.ui.activity.me.LoginRegisterActivity;
import com.fenvora.tutor2.ui.activity.me.MeActivity;
import com.fenvora.tutor2.ui.activity.me.OrgInfoActivity;
import com.fenvora.tutor2.ui.activity.publish.PublishIndexActivity;

import org.json.JSONException;
import org.json.JSONObject;

//主选项卡控制器
@SuppressWarnings({"unused", "deprecation"})
public class MainActivity extends ActivityGroup implements RadioGroup.OnCheckedChangeListener, View.OnClickListener, MainActTagChangedListener {  
	// Tags link each tab added in setupIntent to the setCurrentTabByTag calls that switch to it.
	private static final String TAB_HOME = "home";
	private static final String TAB_PUBLISH = "publish";
	private static final String TAB_BBS = "shequ";
	private static final String TAB_ME = "me";
	private static final String TAB_ABOUT = "about";
	
	// Mirror the shown tab; each successful switch updates both fields together.
	private String currentTab = TAB_HOME;
	private int currentCheckedId = R.id.radio_home;
	
    private RadioGroup mRadioGroup;
    private TabHost mTabHost;
    RadioButton homeRadio, publishRadio, bbsRadio, meRadio, aboutRadio;
    // The button whose tab was last actually entered; a refused login-gated tap re-checks it so
    // the footer stays in step with the visible tab.
    RadioButton lastRadio;
    private Intent intentHome, intentpublish, intentBbs, intentMe, intentAbout;
    Tutor2Application appContext;
    
    private Display display;  
    
	@SuppressWarnings("deprecation")
    @Override  
    protected void onCreate(Bundle savedInstanceState) {  
        super.onCreate(savedInstanceState);  
        // initBody looks up views, so it must follow setContentView.
        setContentView(R.layout.activity_main);   
        initBody();
        
        homeRadio = (RadioButton)findViewById(R.id.radio_home);
        publishRadio = (RadioButton)findViewById(R.id.radio_fabu);
        bbsRadio = (RadioButton)findViewById(R.id.radio_bbs);
        
        meRadio = (RadioButton)findViewById(R.id.radio_me);
        aboutRadio = (RadioButton)findViewById(R.id.radio_about);

        // Starting from home means a refused login on the very first tap reverts to home.
        lastRadio = homeRadio;        
        // Intents must exist before setupIntent uses them as tab content.
        prepareIntent();
        setupIntent();
		
		appContext = (Tutor2Application) getApplication();
		// 设置切换选项卡的监听
		appContext.setTagOnCreateListener(this);
		// After appContext: a toType that selects publish or me runs the login check.
		initIntent();
		
		// Kept for checkApp, which passes it to UpdateManager.
		display = this.getWindowManager().getDefaultDisplay(); 
		checkApp();
		// Reads the cached user id and token through appContext, so it must follow its assignment.
		isTokenValidte();
    }  
    
    /**
     * 初始化整个布局:得到 RadioGroup 对象、TabHost 对象、以及为 RadioGroup 设置选项改变事件监听
     */
    private void initBody() {
        // 得到RadioGroup对象
        mRadioGroup = (RadioGroup) findViewById(R.id.radiogroup);
        // 为RadioGroup 设置选项改变事件监听
        mRadioGroup.setOnCheckedChangeListener(this);
        // 得到 TabHost
        mTabHost = (TabHost) findViewById(R.id.tabhost);
        mTabHost.setup();
        // The LocalActivityManager overload is what lets addTab accept Intent content; with only
        // the plain setup() an Intent tab fails.
        mTabHost.setup(this.getLocalActivityManager());  
    } 
  
   
    private void prepareIntent() {  
    	intentHome = new Intent(this, HomeIndexActivity.class);  
    	// Forwards this activity's "title" extra to the home tab.
    	intentHome.putExtra("title", getIntent().getStringExtra("title"));
    	
        intentpublish = new Intent(this, PublishIndexActivity.class);  
        
        intentMe = new Intent(this, MeActivity.class);

        intentBbs = new Intent(this, BbsIndexActivity.class);  
        
        intentAbout = new Intent(this, MoreActivity.class);
    }  
    
    /**
     * 添加各个选项卡
     */
    private void setupIntent() {
    	// Switching goes by tag, so this add order need not match the radio order used in
    	// selectTab.
    	mTabHost.addTab(buildTabSpec(TAB_HOME, R.string.main_head_myorder_text, R.drawable.main_footer_home_style,intentHome));
    	mTabHost.addTab(buildTabSpec(TAB_PUBLISH, R.string.main_head_myorder_text, R.drawable.main_footer_order_style,intentpublish));
    	mTabHost.addTab(buildTabSpec(TAB_ME, R.string.main_footer_publish_text, R.drawable.main_footer_publish_normal,intentMe));
 		mTabHost.addTab(buildTabSpec(TAB_BBS, R.string.main_head_me_text, R.drawable.main_footer_me_style,intentBbs));
 		mTabHost.addTab(buildTabSpec(TAB_ABOUT, R.string.main_head_more_text, R.drawable.main_footer_more_style,intentAbout));
 	}
    
    @Override  
    public void onClick(View v) {  
    }  
    	
	// 初始化intent返回数据
 	private void initIntent() {
 		Intent intent = getIntent();
 		
 		// A push launch also starts a separate HomeIndexActivity carrying the push bundle, on top
 		// of the embedded home tab.
 		if (intent.getBooleanExtra("fromPushMessage", false)) {
 			intent = new Intent(this, HomeIndexActivity.class);
 			intent.putExtra("fromPushMessage", true);
 			intent.putExtra("bundle", getIntent().getBundleExtra("bundle"));
 			startActivity(intent);
 		}
 		// Reads the original intent, not the local one replaced above; a missing toType gives 0,
 		// which selectTab ignores.
 		selectTab(getIntent().getIntExtra("toType", 0));
 	}

	// toType is the footer position: 1 home, 2 publish, 3 forum, 4 me, 5 more.
	private void selectTab(int toType) {
		RadioButton[] radios = {homeRadio, publishRadio, bbsRadio, meRadio, aboutRadio};
		// Example: toType 4 gives radios[3], meRadio; its setChecked fires onCheckedChanged, so
		// the login gate still applies.
		if(toType >= 1 && toType <= radios.length) radios[toType - 1].setChecked(true);
	}

	private TabHost.TabSpec buildTabSpec(String tag, int resLabel, int resIcon, final Intent content) {  
	    return mTabHost.newTabSpec(tag).setIndicator(getString(resLabel), getResources().getDrawable(resIcon)).setContent(content);
	}
	    
	protected void onResume() {  
		super.onResume();  
    }  
	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		// Also fires for programmatic setChecked, so reverting lastRadio re-enters here with that
		// id and reshows its tab.
		switch (checkedId) {
		case R.id.radio_home:  
			lastRadio = homeRadio;
			currentCheckedId = checkedId;
			currentTab = TAB_HOME;
            mTabHost.setCurrentTabByTag(TAB_HOME);
            break;
		case R.id.radio_fabu:  //判断是不是已登录
			if(!appContext.isLogin()) {
				// Undoes the tap before opening login; lastRadio and the tab are left unchanged.
				if(lastRadio != null) lastRadio.setChecked(true);
				
				Intent intent = new Intent(this, LoginRegisterActivity.class);  //自动冲到指定tab
				intent.putExtra("afterLoginTo", Const.KEY_LOGIN_FROM_PUBLISH);
				startActivity(intent);
				break;
			}
			else {
				lastRadio = publishRadio;
				currentCheckedId = checkedId;
				
				currentTab = TAB_PUBLISH;
		        mTabHost.setCurrentTabByTag(TAB_PUBLISH);
			}
			
		    break; 
		case R.id.radio_bbs: 
			lastRadio = bbsRadio;
			currentCheckedId = checkedId;
			
			currentTab = TAB_BBS;
		    mTabHost.setCurrentTabByTag(TAB_BBS);
		    break; 
		case R.id.radio_me: 
			//判断是不是已登录
			if(!appContext.isLogin()) {
				if(lastRadio != null) lastRadio.setChecked(true);
				
				Intent intent = new Intent(this, LoginRegisterActivity.class);
				intent.putExtra("afterLoginTo", Const.KEY_LOGIN_FROM_ME);
				startActivity(intent);
				break;
			}
			else {
				lastRadio = meRadio;
				currentCheckedId = checkedId;
				
				// 1 shows the embedded me tab; 2 opens OrgInfoActivity without changing the tab,
				// though lastRadio is already meRadio; any other value, including an unset cache,
				// goes to login.
				int userType = appContext.getProCacheInt("login_person_user_type");
				if(userType == 1) {
					currentTab = TAB_ME;
					mTabHost.setCurrentTabByTag(TAB_ME);
				}
				else if(userType == 2) {
					Intent intent = new Intent(this, OrgInfoActivity.class);
					startActivity(intent);
				}
				else {
					Intent intent = new Intent(this, LoginRegisterActivity.class);
					intent.putExtra("afterLoginTo", Const.KEY_LOGIN_FROM_ME);
					startActivity(intent);
					break;
				}
			}
			
		    break; 
		case R.id.radio_about: 
			lastRadio = aboutRadio;
			currentCheckedId = checkedId;
			
			currentTab = TAB_ABOUT;
		    mTabHost.setCurrentTabByTag(TAB_ABOUT);
		    break; 
			
		default:
			break;
		}
	}  
  
	protected void onDestroy() {  
	    super.onDestroy();  
	}  
	
	@Override  
	protected void onNewIntent(Intent intent) {  
	    super.onNewIntent(intent);  
	    // Runs before the action check, so an action below can override the tab chosen here.
	    selectTab(intent.getIntExtra("toType", 0));
	    try{  
	        String acString = intent.getAction();  
	        // A null action throws here and the catch swallows it, leaving only the toType
	        // selection.
	        if(acString.equals("on_new_intent_main_me_from_login")){ 
	        	if(lastRadio != null) lastRadio.setChecked(false);
	        	// This check passes through onCheckedChanged, and the next lines then force the me
	        	// tab whatever the user type.
	        	meRadio.setChecked(true);
	    		currentTab = TAB_ME;
	    		mTabHost.setCurrentTabByTag(TAB_ME);
	        }
	        else if(acString.equals("on_new_intent_main_me_from_publish")){
	        	publishRadio.setChecked(true);
	    		currentTab = TAB_PUBLISH;
	    		mTabHost.setCurrentTabByTag(TAB_PUBLISH);
	        }
	    }catch(Exception e){  
	    }  
	} 
	
	@Override
	public void onTabActListener(int actFlag) {
		// On logout the footer and tab return to home, matching what a logged-out user may see.
		if(actFlag == TAG_CHAGNED_LOGOUT) {
			currentCheckedId = R.id.radio_home;
			currentTab = TAB_HOME;
			homeRadio.setChecked(true);
			meRadio.setChecked(false);
			mTabHost.setCurrentTabByTag(TAB_HOME);
		}
	}
	
	public void clearTabColor() {
		homeRadio.setChecked(false);
		publishRadio.setChecked(false);
		bbsRadio.setChecked(false);
		meRadio.setChecked(false);
		aboutRadio.setChecked(false);
	}
	
	public void checkApp() {
		HttpRequestApi.http_more_isupdate(this, new NewHttpCallBack() {
			
			@Override
			public void onSuccess(Object objList) {
				MoreCheckUpdateBean checkUpdateBean  = (MoreCheckUpdateBean)objList;
				int currentVersion = getCurrentVersion();
				
				// 判断是否需要更新
				if(currentVersion < checkUpdateBean.getVersionCode()) {
					UpdateManager.getUpdateManager().checkAppUpdate(MainActivity.this, display, false);
				} 
			}
			
			@Override
			public void onFail(int stateCode, String errorInfo) {
			}
		});	
	}
	
	private int getCurrentVersion() {
		
		// Fallback if the package lookup fails; example: server version 12 is not above 100000, so
		// no update is offered.
		int versionCode = 100000;
		
		try {
			PackageInfo packageInfo = getPackageManager().getPackageInfo(getPackageName(), 0);

			versionCode = packageInfo.versionCode;

		} catch (PackageManager.NameNotFoundException e) {
			
		}
		
		return versionCode;
	}
	
	public void isTokenValidte() {
		// The cached user id and token are sent as query parameters.
		String url = HttpConst.BASE_URL + "user/addBaobiAndValidateToken?userId="+appContext.getProCacheInt("login_person_userId")+"&token="+appContext.getProCacheString("login_person_token");
		Http.get(url, new BaseAsyncHttpResponseHandler() {
	        @Override  
	        public void onSuccess(int statusCode, String content) {  
	        	JSONObject objJson;
				String errorMessage;
				try {
					objJson = new JSONObject(content);
					errorMessage = objJson.getString("errorMsg");
					// Text containing "+10" gives a type 0 welcome notice; text about changing the
					// password clears the login and gives a type 1 dialog that reopens or closes
					// the main page. A missing "errorMsg" key throws JSONException and no dialog
					// appears.
					if(errorMessage.contains("+10"))
						showMessageDialog("欢迎回来，系统奖励10个宝币", 0);
						else if(errorMessage.contains("修改密码"))
							{
								appContext.clearLogin();
								showMessageDialog("你的账号可能在另一台手机上登录，若非本人操作请尽快修改密码", 1);
							}
				} catch (JSONException e) {
					e.printStackTrace();
				}
				
	        }  
		});
	}
	 /**
	 * 提示框
	 * 
	 * @param content
	 *            提示内容
	 * @param type
	 *            为1时点击确定重新打开主页面
	 */
	public void showMessageDialog(String content, final int type) {
		final AlertDialog alertDialog;
		alertDialog = new AlertDialog.Builder(this).create();
		// Cancelling by back or an outside tap finishes MainActivity unless the dialog is a type 0 notice.
		alertDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
			@Override
			public void onCancel(DialogInterface dialog) {
				if(type != 0)
					MainActivity.this.finish();
			}
		});
		// The window content is replaced after show(), so the custom layout supersedes the
		// dialog's own.
		alertDialog.show();
		Window dialogWindow = alertDialog.getWindow(); // 获得对话框的窗口
		dialogWindow.setContentView(R.layout.alert_dialog_layout); // 设置对话框的布局
		TextView messageTv = (TextView) dialogWindow.findViewById(R.id.message); // 获得对话框之中的文本框控件
		messageTv.setText(content); // 可以修改文本框控件的内容
		Button ok = (Button) dialogWindow.findViewById(R.id.btn1); // 获得对话框之中的按钮
		ok.setText("确定"); // 可以修改按钮上的文字
		ok.setOnClickListener(new View.OnClickListener() { // 为按钮设置监听器
			@Override
			public void onClick(View v) {
				if(type == 1) {
					if(appContext.activitys != null) {
						// Needs a non-empty activitys list, since its last entry is the launch
						// context.
						Intent intent = new Intent(appContext.activitys.get(appContext.activitys.size()-1), MainActivity.class);
						startActivity(intent);
					}
				}
				// dismiss does not trigger the cancel listener, so OK never finishes MainActivity.
				alertDialog.dismiss();
			}
		});
	}  
}
