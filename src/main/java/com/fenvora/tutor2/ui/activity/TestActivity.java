/*
 * Splash screen that fades its layout in over two seconds and then routes onward. The cached
 * "is_first_use" value picks the target: -1 hides both buttons and leads to WelcomePageActivity,
 * any other value leads to MainActivity. Three initGogal calls start right away, without waiting
 * for the fade.
 */
package com.fenvora.tutor2.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.Button;

import com.fenvora.tutor.R;
import com.fenvora.tutor2.application.Tutor2Application;

// 启动页面
public class TestActivity extends BaseActivity {
	

	/**
	 * The inflated root is kept so the fade can run on the whole screen.
	 */
	private View view;
	
	//是否第一次使用
	int isFirst = 1;

	private Button searchTutorBtn, doTutorBtn; //找家教、托长	
	private Tutor2Application appContext;
	
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		view = View.inflate(this, R.layout.app_enter_layout, null);
		setContentView(view);
		
		appContext = (Tutor2Application)getApplication();
		
		initView();
		
		// Overwrites the default of 1 declared above.
		isFirst = appContext.getProCacheInt("is_first_use");
		
		// Both branches run the same 0.3-to-1.0 alpha fade; only the target after it differs.
		if(isFirst == -1) {
			searchTutorBtn.setVisibility(View.GONE);
			doTutorBtn.setVisibility(View.GONE);
			AlphaAnimation aa = new AlphaAnimation(0.3f, 1.0f);  
	        aa.setDuration(2000); 
	        view.startAnimation(aa); 
	        aa.setAnimationListener(new Animation.AnimationListener() {
				@Override
				public void onAnimationEnd(Animation animation) {
					if(isFirst == -1)
						redirectToWelcome();
				}
				@Override
				public void onAnimationStart(Animation animation) {
				}
	
				@Override
				public void onAnimationRepeat(Animation animation) {
				}
	
			});
		} else {
			AlphaAnimation aa = new AlphaAnimation(0.3f, 1.0f);  
	        aa.setDuration(2000); 
	        view.startAnimation(aa); 
	        aa.setAnimationListener(new Animation.AnimationListener() {
				@Override
				public void onAnimationEnd(Animation animation) {
					doSearchTutor();
				}
	
				@Override
				public void onAnimationStart(Animation animation) {
				}
	
				@Override
				public void onAnimationRepeat(Animation animation) {
				}
	
			});
		}
		
		// Called while the fade is still running.
		initGogalCource();
		initGogalCity();
		initGogalTcourse();
	}
	
	/**
	 * 初始化View
	 */
	private void initView() {
		searchTutorBtn = (Button) findViewById(R.id.search_tutor_btn);
		doTutorBtn = (Button) findViewById(R.id.do_tutor_btn);
	}
	
	private void doSearchTutor() {
		Intent mainIntent = new Intent(TestActivity.this, MainActivity.class);
		startActivity(mainIntent);
		// Finishing removes the splash from the back stack, so Back does not return to it.
		finish();
		
	}
	
	private void redirectToWelcome() {

		Intent welcomeIntent = new Intent(TestActivity.this, WelcomePageActivity.class);
		startActivity(welcomeIntent);
		// Same as in doSearchTutor: the splash closes once the next screen starts.
		finish();
	}
}
