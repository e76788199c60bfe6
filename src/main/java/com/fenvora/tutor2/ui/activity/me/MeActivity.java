package com.fenvora.tutor2.ui.activity.me;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenvora.tutor.R;
import com.fenvora.tutor2.api.http.HttpConst;
import com.fenvora.tutor2.api.http.HttpRequestApi;
import com.fenvora.tutor2.application.Tutor2Application;
import com.fenvora.tutor2.commom.MainActTagChangedListener;
import com.fenvora.tutor2.interfacepack.NewHttpCallBack;
import com.fenvora.tutor2.module.bean.user.DownIndexMeBean;
import com.fenvora.tutor2.ui.activity.BaseActivity;
import com.fenvora.tutor2.ui.activity.sixin.PrivateLetterActivity;

public class MeActivity extends BaseActivity {
	private RelativeLayout myRelease;
	private RelativeLayout messageLayout;
	
	private RelativeLayout shquLayout;
	private RelativeLayout guanzhuLayout;
	private RelativeLayout pmessageLayout;
	
	TextView logoutTv;
	Tutor2Application appContext;
	MainActTagChangedListener listener;
	public static MeActivity instance;
	private TextView changeTelTv;
	private TextView nickTv;
	private TextView telTv;
	private String name;
	private String tel;
	ImageView me_logoIv;
	RelativeLayout myinfoLayout;

	TextView zhifubaoTv;
	TextView yinlianTv;
	RelativeLayout baobiR;
	

	
	TextView tag_shequ;
	TextView tag_sixin;
	TextView tag_message;
	private View.OnClickListener mOnClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View view) {
			switch (view.getId()) {

			case R.id.main_head_back:
				finish();
				break;
			case R.id.me_myorder_layout:{
				
				Intent intentOrder = new Intent(MeActivity.this,MyOrderActivity.class);
				startActivity(intentOrder);
				break;
			}
			case R.id.me_mypublish_layout:{
				
				Intent intentPublish = new Intent(MeActivity.this,MyPublishActivity2.class);
				startActivity(intentPublish);
				break;
			}
			case R.id.more_item_baobi_layout:{
				Intent baobiIntent = new Intent(MeActivity.this,MyBaobiActivity.class);
				startActivity(baobiIntent);
				break;
			}
			case R.id.me_logout:
				showNoticeDialog("你确定退出当前帐号?");
				break;
			case R.id.me_change_tel:{
				Intent intent = new Intent(MeActivity.this,TelChangeActivity.class);
				startActivity(intent);
				break;
			}
			case R.id.zhifubao:{
				
				Intent zfbIntent = new Intent(MeActivity.this,TextEditActivity.class);
				zfbIntent.putExtra("number", false);
				zfbIntent.putExtra("title", "支付宝账号绑定");
				zfbIntent.putExtra("content", "");
				zfbIntent.putExtra("emptyTips", "支付宝账号不能为空");
				startActivity(zfbIntent);
				break;
			}
			case R.id.yinlian:{
				
				Intent yinlianIntent = new Intent(MeActivity.this,TextEditActivity.class);
				yinlianIntent.putExtra("number", true);
				yinlianIntent.putExtra("title", "银联账号绑定");
				yinlianIntent.putExtra("content", "");
				yinlianIntent.putExtra("emptyTips", "银联账号不能为空");
				startActivity(yinlianIntent);
				break;
			}
			case R.id.me_message_layout:{
				Intent intentMessage = new Intent(MeActivity.this,MyMessageActivity.class);
				startActivity(intentMessage);
				break;
			}
			case R.id.me_index_myinfo:{
				Intent intent = new Intent(MeActivity.this,MyInfoActivity.class);
				startActivity(intent);
				break;
			}
			case R.id.me_myguanzhu_layout:{
				Intent intentGuanzhu = new Intent(MeActivity.this,MyGuanzhuActivity.class);
				startActivity(intentGuanzhu);
				break;
			}
			case R.id.me_pmessage_layout:{
				Intent intentPMessage = new Intent(MeActivity.this,PrivateLetterActivity.class);
				startActivity(intentPMessage);
				break;
			}
			case R.id.me_shequ_layout:{
				Intent intentShequ = new Intent(MeActivity.this,MyShequActivity.class);
				startActivity(intentShequ);
				break;
			}

			}
		}
	};
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.me);

		appContext = (Tutor2Application) getApplication();
		initData();
		initView();
		refreshInfo(false);
		setListener();
		
		
	}
	String lastPic = "";
	@Override
	protected void onResume() {

		super.onResume();

		name = appContext.getProCacheString("login_person_nick");

		tel = appContext.getProCacheString("login_person_tel");
		String pic = appContext.getProCacheString("login_person_PIC");
		if(pic != null && !pic.equals(""))
		{
			Tutor2Application.bitmapManager.setRounded(true);
			Tutor2Application.bitmapManager.loadBitmap(HttpConst.PIC_URL2 + pic, me_logoIv);
		}
		else
		{
			Tutor2Application.bitmapManager.setRounded(true);
			Tutor2Application.bitmapManager.loadBitmap("", me_logoIv);
		}
		nickTv.setText(name);
		telTv.setText("手机号码 ："+tel);
		
		refreshInfo(true);
	}

	private void initData() {
		
	}
	private String avatar;
	/**
	 * view 初始化
	 */
	private void initView() {
		titleTv = (TextView) findViewById(R.id.main_head_title);
		titleTv.setText("个人中心 ");

		backTv = (TextView) findViewById(R.id.main_head_back);
		nickTv = (TextView) findViewById(R.id.me_nick_name);
		telTv = (TextView) findViewById(R.id.me_content_tel);
		
		changeTelTv = (TextView) findViewById(R.id.me_change_tel);
		myinfoLayout = (RelativeLayout) findViewById(R.id.me_index_myinfo);
		myRelease = (RelativeLayout) findViewById(R.id.me_mypublish_layout);
		myOrder = (RelativeLayout) findViewById(R.id.me_myorder_layout);
		guanzhuLayout = (RelativeLayout) findViewById(R.id.me_myguanzhu_layout);
		messageLayout = (RelativeLayout) findViewById(R.id.me_message_layout);
		pmessageLayout = (RelativeLayout) findViewById(R.id.me_pmessage_layout);
		shquLayout = (RelativeLayout) findViewById(R.id.me_shequ_layout);
		logoutTv = (TextView) findViewById(R.id.me_logout);
		me_logoIv = (ImageView) findViewById(R.id.me_logo);
		zhifubaoTv = (TextView) findViewById(R.id.zhifubao);
		yinlianTv = (TextView) findViewById(R.id.yinlian);
		baobiR = (RelativeLayout) findViewById(R.id.more_item_baobi_layout);
		tag_shequ = (TextView) findViewById(R.id.tv_msg_count_shequ);
		tag_sixin = (TextView) findViewById(R.id.tv_msg_count_sixin);
		tag_message = (TextView) findViewById(R.id.tv_msg_count_message);
	}

	private RelativeLayout myOrder;

	/**
	 * 点击事件监听
	 */
	private void setListener() {
		changeTelTv.setOnClickListener(mOnClickListener);
		myinfoLayout.setOnClickListener(mOnClickListener);
		myRelease.setOnClickListener(mOnClickListener);
		myOrder.setOnClickListener(mOnClickListener);
		backTv.setOnClickListener(mOnClickListener);
		guanzhuLayout.setOnClickListener(mOnClickListener);
		messageLayout.setOnClickListener(mOnClickListener);
		pmessageLayout.setOnClickListener(mOnClickListener);
		shquLayout.setOnClickListener(mOnClickListener);
		logoutTv.setOnClickListener(mOnClickListener);
		zhifubaoTv.setOnClickListener(mOnClickListener);
		yinlianTv.setOnClickListener(mOnClickListener);
		baobiR.setOnClickListener(mOnClickListener);
		
	}

	public void setTagChangedListener(MainActTagChangedListener listener) {
		this.listener = listener;
	}

	/**
	 * 退出登录
	 */
	private void logOut() {
		appContext.clearLogin();
		if (appContext.tagListener != null)
			appContext.tagListener.onTabActListener(MainActTagChangedListener.TAG_CHAGNED_LOGOUT);
	}

	public void  refreshInfo(final boolean isNum){
		int userId = appContext.getProCacheInt("login_person_userId");
		HttpRequestApi.http_user_me_index(MeActivity.this, userId+"", new NewHttpCallBack() {
			
			@Override
			public void onSuccess(Object result) {
				if(result != null)
				{
					DownIndexMeBean bean = (DownIndexMeBean)result;
					doSuccess(bean,isNum);
				}
			}
			
			@Override
			public void onFail(int code, String msg) {
				
			}
		});
	}

    private void doSuccess(DownIndexMeBean bean,boolean isNum) 
    {
    	try
    	{
			if(!isNum)
			{
				appContext.setProCache("login_person_userName", bean.getUserName());
				appContext.setProCache("login_person_tel", bean.getMobilePhone());
				appContext.setProCache("login_person_PIC", bean.getHeadPic());
				if(!bean.getHeadPic().equals(""))
				{
					Tutor2Application.bitmapManager.setRounded(true);
					Tutor2Application.bitmapManager.loadBitmap(HttpConst.PIC_URL2+bean.getHeadPic(),me_logoIv);
				}
			}
			if(bean.getCommuniity()>0)
			{
				tag_shequ.setVisibility(View.VISIBLE);
			}
			else
			{
				tag_shequ.setVisibility(View.INVISIBLE);
			}
			
			if(bean.getPriMsgUnreadNum() > 0)
			{
				tag_sixin.setVisibility(View.VISIBLE);
			}  
			else 
			{

				tag_sixin.setVisibility(View.INVISIBLE);
			}
			

			if(bean.getSumUnread() >0)
			{
				tag_message.setVisibility(View.VISIBLE);
			}
			else
			{
				tag_message.setVisibility(View.INVISIBLE);
			}
    	}
    	catch(Exception e)
    	{
    		e.printStackTrace();
    	}

    }
    
    @Override
	public void onBackPressed() {
		showExitDialog();
    }
    public void showExitDialog(){
	        final AlertDialog alertDialog = new AlertDialog.Builder(this).create();
	        alertDialog.show();
	        Window dialogWindow = alertDialog.getWindow();
	        dialogWindow.setContentView(R.layout.alert_dialog_layout);
	        
	        TextView messageTv = (TextView)dialogWindow.findViewById(R.id.message);
	        messageTv.setText("   是否确定退出 ？        ");
	        
	        LinearLayout doubleLayout = (LinearLayout)dialogWindow.findViewById(R.id.two_btn_layout);
	        LinearLayout singleLayout = (LinearLayout)dialogWindow.findViewById(R.id.one_btn_layout);
	        Button ok1 = (Button)dialogWindow.findViewById(R.id.btn);
	        Button ok2 = (Button)dialogWindow.findViewById(R.id.btn2);
	        Button cacle = (Button)dialogWindow.findViewById(R.id.btn1);
	         
	        doubleLayout.setVisibility(View.VISIBLE);
	        singleLayout.setVisibility(View.GONE);
	        
	        ok2.setText("确定");
	        ok1.setText("取消");
	        ok2.setOnClickListener(new View.OnClickListener() {
	            @Override
	            public void onClick(View v) {
	            	alertDialog.dismiss();
	            	android.os.Process.killProcess(android.os.Process.myPid());
					System.exit(0);
	            }
	        });
	        ok1.setOnClickListener(new View.OnClickListener() {
	            @Override
	            public void onClick(View v) {
	            	alertDialog.dismiss();
	            }
	        });
    }
	
	private void showNoticeDialog(String message){
        final AlertDialog alertDialog = new AlertDialog.Builder(this).create();
        alertDialog.show();
        Window dialogWindow = alertDialog.getWindow();
        dialogWindow.setContentView(R.layout.alert_dialog_layout);
        
        TextView messageTv = (TextView)dialogWindow.findViewById(R.id.message);
        messageTv.setText(message);
        
        Button ok = (Button)dialogWindow.findViewById(R.id.btn1);
        Button cancle = (Button)dialogWindow.findViewById(R.id.btn_cancel);
        cancle.setText("取消");
        cancle.setVisibility(View.VISIBLE);
        
        cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            	alertDialog.dismiss();
            }
        });
        ok.setText("确 定");
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            	alertDialog.dismiss();
            	logOut();
            }
        });
    }
	
	}
