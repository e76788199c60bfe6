/*
 * Shows one private-message conversation with another user: it loads the messages, polls for new
 * ones and sends replies. initData picks the first request from the "isLoadMsgId" extra. Every
 * network callback wraps its result in a Message whose arg1 names the request kind and whose what
 * is 0 for success or 1 for failure, and mHandler handles all of them on the main thread. The
 * first history or msgId response starts a thread that asks for a msgId refresh every 5 seconds
 * until onDestroy sets isStopRefreshMessage. privateLetterInfos is the list the adapter draws into
 * contentLayout: polled items are appended only when newer than its last item, and pulled older
 * items are inserted at index 0.
 */
package com.fenvora.tutor2.ui.activity.sixin;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.fenvora.tutor.R;
import com.fenvora.tutor2.api.http.HttpRequestApi;
import com.fenvora.tutor2.commom.Const;
import com.fenvora.tutor2.commom.StringUtils;
import com.fenvora.tutor2.commom.Util;
import com.fenvora.tutor2.interfacepack.NewHttpCallBack;
import com.fenvora.tutor2.module.bean.sixin.PrivateLetterInfo;
import com.fenvora.tutor2.module.bean.sixin.PrivateLetterInfoResult;
import com.fenvora.tutor2.module.bean.sixin.ResultInfo;
import com.fenvora.tutor2.ui.activity.BaseActivity;
import com.fenvora.tutor2.ui.activity.MainActivity;
import com.fenvora.tutor2.ui.activity.me.LoginRegisterActivity;
import com.fenvora.tutor2.ui.adapter.PrivateLetterInfoListAdapter;
import com.fenvora.tutor2.ui.widget.PullToRefreshBase;
import com.fenvora.tutor2.ui.widget.PullToRefreshScrollView;

import java.util.ArrayList;

/**
 * 私信详情
 */
public class PrivateLetterDetailActivity extends BaseActivity implements View.OnClickListener {
	
	private int LISTVIEW_ACTION_SCROLL = 0x01;
	/**
	 * Sent as the page-size argument, the string "100", by each of the three list requests.
	 */
	private static final int PAGE_SIZE = 100;
		
	private TextView mainHeadBack;
	private TextView mainHeadTitle;
	private EditText etChatContent;
	private Button btSend;
	
	private PrivateLetterInfoListAdapter privateLetterListAdapter;
	private PullToRefreshScrollView privateLetterListView;
	
	private FrameLayout listViewProgressBarLayout;
	private LinearLayout progressBarBgLayout;
	private TextView progressTipsText;
	
	/**
	 * The adapter receives this same list reference when it is built, so handler cases change the
	 * list first and then call notifyDataSetChanged or insertView.
	 */
	private ArrayList<PrivateLetterInfo> privateLetterInfos = new ArrayList<PrivateLetterInfo>();
	
	/**
	 * Read from the "fromPushMessage" extra; when true, both the header back view and the back key
	 * open MainActivity with toType 4 before finishing.
	 */
	private boolean fromPushPrivateLetter = false;
	
	private LinearLayout contentLayout;
	
	/**
	 * Starts from the intent extra, and is overwritten with the first item's lastcomtime just
	 * before a pull refresh sends it to the by-lasttime request.
	 */
	private String lastTime;
	/**
	 * Starts from the intent extra and is replaced by the first item's id after each history
	 * response; getListByMsgId and refreshByLastTime both send it.
	 */
	private String msgId;
	/**
	 * Id of the other user in the conversation, passed to the adapter and sent by the history,
	 * msgId and send requests.
	 */
	private String toId;
	private boolean hasMore = true;
	
	/**
	 * Reset to false at the start of each merge and set true when the response added at least one
	 * item; it is then passed to the adapter's notifyDataSetChanged.
	 */
	private boolean isPost = false;
	/**
	 * From the "isLoadMsgId" extra: true loads with requestHistory and reloads history after a
	 * successful send, false loads with getListByMsgId.
	 */
	private boolean isLoadMsgId;
	/**
	 * A Thread object can be started only once, so this flag keeps refreshMesssageThread.start to
	 * a single call; it is never reset, not even by onNewIntent.
	 */
	private boolean isRunning = false;
	
	private boolean isStopRefreshMessage;
	
	/**
	 * Checks the stop flag, sleeps 5000 ms, then posts a refresh message, so a stop set during a
	 * sleep still lets one more message out; for example, a stop at 2 s into the sleep posts at 5
	 * s and then the loop exits. Any exception, including an interrupt, ends polling for good.
	 */
	private Thread refreshMesssageThread = new Thread() {

		@Override
		public void run() {
			try {
				while(isStopRefreshMessage ==false) {
					sleep(5000);
					Message message = new Message();
					message.arg1 = Const.HANDLER_TYPE_EXECUTE_REFRESH_PRIVATE_LETTER;
					mHandler.sendMessage(message);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}

		}
	};

	
	 /**
	  * Switches on arg1, not what; what is only the success flag set by the callbacks.
	  */
	 private Handler mHandler = new Handler() {


	        public void handleMessage(Message msg) {
	        	// Runs for every message, scroll and poll ticks included, so a pull-to-refresh
	        	// spinner ends on whichever message comes next.
	        	privateLetterListView.onRefreshComplete();
	        	PrivateLetterInfoResult privateLetterInfoResult = null;
	            switch (msg.arg1) {
	            
	            case Const.LISTVIEW_ACTION_SCROLL:	            	
	            	// Posted by the edit-box click thread 500 ms after a tap on the input field.
	            	privateLetterListView.refreshableView.fullScroll(ScrollView.FOCUS_DOWN);
	            	
	            	break;
	            	
	            // Response to requestHistory, the first load when isLoadMsgId is set and also the
	            // reload after a successful send.
	            case Const.HANDLER_TYPE_USER_PRIVATE_LETTER:   
	            		if(isRunning ==false){
	            			isRunning = true;
	            			refreshMesssageThread.start();
	            		}
	            		
	            		listViewProgressBarLayout.setVisibility(View.GONE);
	            		
	            		// On failure (what 1) this case only hides the progress layout and shows
	            		// no toast.
	            		if(msg.what == 0){	
	            			 privateLetterInfoResult = (PrivateLetterInfoResult)msg.obj;
		                	
		                	if(privateLetterInfoResult != null){ 
		                		isPost =false;
		                		if(privateLetterInfoResult.getPrivateLetterInfos()!=null&&privateLetterInfoResult.getPrivateLetterInfos().size()>0){
		                			// 倒着取值
		                			PrivateLetterInfo release =null;
		                			if(privateLetterInfos.size()>0){
		                				
		                				// The last item is fixed before the loop, so every
		                				// response item is compared with the same pre-merge newest
		                				// time.
		                				release = privateLetterInfos.get(privateLetterInfos.size()-1);
		                				
		                				// Walks the response from the end and appends items whose
		                				// time is greater than release's; items with an empty time
		                				// are skipped. Example: the list ends at 1000 and the
		                				// response is [1200, 1100, 900]: 900 is skipped, 1100 is
		                				// appended, then 1200, so the list ends 1000, 1100, 1200.
		                				for(int i=privateLetterInfoResult.getPrivateLetterInfos().size()-1;i>=0;i--){
			                				PrivateLetterInfo privateLetterInfo = privateLetterInfoResult.getPrivateLetterInfos().get(i);
			                				
			                				if(!StringUtils.isEmpty(privateLetterInfo.getLastcomtime())&&!StringUtils.isEmpty(release.getLastcomtime()) &&Long.parseLong(privateLetterInfo.getLastcomtime()) >Long.parseLong(release.getLastcomtime())){
				                				privateLetterInfos.add(privateLetterInfo);
				                				isPost =true;
				                			}
			                			}
		                			}else{
		                				// With nothing shown yet, the whole response is copied in
		                				// its own order with no time filter.
		                				for(int i=0;i<privateLetterInfoResult.getPrivateLetterInfos().size();i++){
		                					PrivateLetterInfo privateLetterInfo = privateLetterInfoResult.getPrivateLetterInfos().get(i);
		                					privateLetterInfos.add(privateLetterInfo);
			                			}
		                				isPost = true;
		                			}
		                			
		                		}
		                		
		                		if(privateLetterInfos.size()>0){		                		
	    		                	// 这个id是第一页的的Id
	    		                	msgId = privateLetterInfos.get(0).getMsgId();
	    		                	
	    		                	// msgId now holds the first item's id, which the 5-second poll
	    		                	// sends through getListByMsgId.
	    		                	privateLetterListAdapter.notifyDataSetChanged(isPost);
	                			}else{
	                				int stateCode = privateLetterInfoResult.getStateCode();
	        	                	String message = privateLetterInfoResult.getErrorMsg();
	        	                	if(StringUtils.isEmpty(message)){
	        	                	}		            		 			            		
		            		 		    	                	
	        	                	// Comparing the string form with "4" is the same test as
	        	                	// stateCode == 4; this case opens the login screen but does
	        	                	// not call clearLogin.
	        	                	if(new StringBuilder(String.valueOf(stateCode)).toString().equals("4")){		            			
		            					Intent mIntent = new Intent(PrivateLetterDetailActivity.this,LoginRegisterActivity.class);			 					
		            					startActivity(mIntent);
		            					Toast.makeText(PrivateLetterDetailActivity.this, "你的账号在异地登陆或者登陆超过有效期，请重新登陆", Toast.LENGTH_SHORT).show();
		            				}
	                			}
		                		
		                	}
	            		}
	            		
	    	            break;
	            
	            // Response to a pull from the top, which asks for messages older than the first
	            // item's time.
	            case Const.HANDLER_TYPE_REFRESH_PRIVATE_LETTER: {
	            	listViewProgressBarLayout.setVisibility(View.GONE);
        		     				
            		if(msg.what == 0){
            			privateLetterInfoResult = (PrivateLetterInfoResult)msg.obj;
	                	
	                	if(privateLetterInfoResult != null){  
	                		if(privateLetterInfoResult.getPrivateLetterInfos().size()>0){
	                			privateLetterInfos.get(0).getDateStr();
		            			// Each item goes to index 0 of both the list and the adapter, so
		            			// the response order is reversed at the top. Example: a response
		            			// [800, 700] in front of 900 gives 700, 800, 900.
		            			for(int i=0;i<privateLetterInfoResult.getPrivateLetterInfos().size();i++){
		            				PrivateLetterInfo privateLetterInfo = privateLetterInfoResult.getPrivateLetterInfos().get(i);
		            				privateLetterInfo.setShowProgressBar(false);
		            				privateLetterInfos.add(0,privateLetterInfo);		            				
		            				privateLetterListAdapter.insertView(0,privateLetterInfo);
		            			}
		                	}
	                	
		                	// The list is checked only after the merge, so an empty response with
		                	// items already shown skips the login check.
		                	if(privateLetterInfos.size()<=0){
		                		
		                		int stateCode = privateLetterInfoResult.getStateCode();
			                	String message = privateLetterInfoResult.getErrorMsg();
			                	if(StringUtils.isEmpty(message)){
			                		message = "该登录已失效，请重新登录";
			                	}		            		 			            		
		            		 		    	                	
			                	if(new StringBuilder(String.valueOf(stateCode)).toString().equals("4")){	
			                		Toast.makeText(PrivateLetterDetailActivity.this, message, Toast.LENGTH_SHORT).show();
			                		// Clears the stored login before opening the login screen,
			                		// unlike the history case.
			                		appContext.clearLogin();
		            				
		            				Intent mIntent = new Intent(PrivateLetterDetailActivity.this,LoginRegisterActivity.class);			 					
		            				startActivity(mIntent);
		            				Toast.makeText(PrivateLetterDetailActivity.this, "你的账号在异地登陆或者登陆超过有效期，请重新登陆", Toast.LENGTH_SHORT).show();
		            			}
		                	}
	                	}
            			
	                	
            		}else{
        		        	Toast.makeText(PrivateLetterDetailActivity.this,"获取数据失败,请稍后再试", Toast.LENGTH_SHORT).show();
	            		 
	            	}
            		
            		break;
            		
            	}
	            
	            // Response to getListByMsgId, from the first load when isLoadMsgId is false and
	            // from every poll tick. It merges like the history case but also hides each item's
	            // progress bar, and it does not update msgId.
	            case Const.HANDLER_TYPE_MSGID_PRIVATE_LETTER:
            		// Starts polling here too, so polling begins whichever request made the first
            		// load.
            		if(isRunning ==false){
            			isRunning = true;
            			refreshMesssageThread.start();
            		}
	            	
            		listViewProgressBarLayout.setVisibility(View.GONE);
        		     				
            		if(msg.what == 0){
            			privateLetterInfoResult = (PrivateLetterInfoResult)msg.obj;
	                	
	                	if(privateLetterInfoResult != null){  
	                		isPost =false;
	                		if(privateLetterInfoResult.getPrivateLetterInfos()!=null&&privateLetterInfoResult.getPrivateLetterInfos().size()>0){
	                			// 倒着取值
	                			PrivateLetterInfo release =null;
	                			if(privateLetterInfos.size()>0){
	                				
	                				release = privateLetterInfos.get(privateLetterInfos.size()-1);
	                				
	                				for(int i=privateLetterInfoResult.getPrivateLetterInfos().size()-1;i>=0;i--){
		                				PrivateLetterInfo privateLetterInfo = privateLetterInfoResult.getPrivateLetterInfos().get(i);
		                				privateLetterInfo.setShowProgressBar(false);
		                				if(!StringUtils.isEmpty(privateLetterInfo.getLastcomtime())&&!StringUtils.isEmpty(release.getLastcomtime()) &&Long.parseLong(privateLetterInfo.getLastcomtime()) >Long.parseLong(release.getLastcomtime())){
			                				privateLetterInfos.add(privateLetterInfo);
			                				isPost =true;
			                			}
		                			}
	                			}else{
	                				for(int i=0;i<privateLetterInfoResult.getPrivateLetterInfos().size();i++){
	                					PrivateLetterInfo privateLetterInfo = privateLetterInfoResult.getPrivateLetterInfos().get(i);
	                					privateLetterInfo.setShowProgressBar(false);
	                					privateLetterInfos.add(privateLetterInfo);
		                			}
	                				isPost = true;
	                			}
	                			
	                		}
	                		
	                		if(privateLetterInfos.size()>0){		                		
    		                	privateLetterListAdapter.notifyDataSetChanged(isPost);
                			}else{
                				int stateCode = privateLetterInfoResult.getStateCode();
        	                	String message = privateLetterInfoResult.getErrorMsg();
        	                	if(StringUtils.isEmpty(message)){
        	                		message = "该登录已失效，请重新登录";
        	                	}		            		 			            		
		            		 		    	                	
        	                	if(new StringBuilder(String.valueOf(stateCode)).toString().equals("4")){	
        	                		Toast.makeText(PrivateLetterDetailActivity.this, message, Toast.LENGTH_SHORT).show();
        	                		appContext.clearLogin();
        	            				
        	            			Intent mIntent = new Intent(PrivateLetterDetailActivity.this,LoginRegisterActivity.class);			 					
        	            			startActivity(mIntent);
        	            			Toast.makeText(PrivateLetterDetailActivity.this, "你的账号在异地登陆或者登陆超过有效期，请重新登陆", Toast.LENGTH_SHORT).show();
        	            		}
                			}
	                		
	                	}
            		}
            		
            		break;
	            
	            	
	            case Const.HANDLER_TYPE_SEND_PRIVATE_LETTER:
	            	if(msg.what == 0){
                		//success
	            		ResultInfo resultInfo = (ResultInfo)msg.obj;
                		if(resultInfo!=null){
        	            	int stateCode = resultInfo.getStateCode();
        	            	String message = resultInfo.getErrorMsg();
        	            	
	    	                // With isLoadMsgId false, no reload happens here, and the sent message
	    	                // waits for the next 5-second poll.
	    	                if(stateCode  == 0){	    	                	
	    	                	if(isLoadMsgId){
	    	                		requestHistory(toId);
	    					}
	    				}
	        			if(StringUtils.isEmpty(message)){
	            		 	message = "该登录已失效，请重新登录";
	            		 	
	            	 	}		            		 			            		 		
	            			
	            		// A state code of 4 clears the login even when stateCode 0 handling did
	            		// not run; other non-zero codes give no message.
	            		if(4 == stateCode ){
	            			//清除登录
	            			Toast.makeText(PrivateLetterDetailActivity.this, message, Toast.LENGTH_SHORT).show();
	            			appContext.clearLogin();
	            			
	            			Intent mIntent = new Intent(PrivateLetterDetailActivity.this,LoginRegisterActivity.class);			 					
	            			startActivity(mIntent);
	            			Toast.makeText(PrivateLetterDetailActivity.this, "你的账号在异地登陆或者登陆超过有效期，请重新登陆", Toast.LENGTH_SHORT).show();
	            		}
                		}
            		}else{
            			Toast.makeText(PrivateLetterDetailActivity.this, "发送失败...", Toast.LENGTH_SHORT).show();
            			
            		}
            		break;
            	// Sent by the polling thread, so each tick makes a network request from the main
            	// thread's handler.
            	case Const.HANDLER_TYPE_EXECUTE_REFRESH_PRIVATE_LETTER:
                	// 刷新私信
            		getListByMsgId();
            		break;	            	
               
	            }
	        }
	  };
	  
	  @Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.private_letter_detail_layout);
		// Must run before initData, which calls setMsgId on the adapter and changes the visibility
		// of views created here.
		initView();
		initIntent();
		initData();
	}
	  
	 @Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// Keeps the new intent and empties the screen, then reruns the whole load for the
		// conversation it names.
		setIntent(intent);
		mainHeadTitle.setText(intent.getStringExtra("toName"));
		privateLetterInfos.clear();
		contentLayout.removeAllViews();
		privateLetterListAdapter = new PrivateLetterInfoListAdapter(PrivateLetterDetailActivity.this,appContext,contentLayout,privateLetterInfos,privateLetterListView.refreshableView,mHandler);
		// Reads the extras of the new intent, since setIntent has replaced the one getIntent
		// returns.
		initData();
	}
	 
	private void initIntent() {
		fromPushPrivateLetter = getIntent().getBooleanExtra("fromPushMessage", false);
	}

	@Override
	protected void onResume() {
		super.onResume();
	}
	  
	private void initData() {
		
		// Called again from onNewIntent, so every field here follows the latest intent.
		isLoadMsgId = getIntent().getBooleanExtra("isLoadMsgId", false);
		
		lastTime =  getIntent().getStringExtra("lastTime");
		msgId =  getIntent().getStringExtra("msgId");
		toId =  getIntent().getStringExtra("toId");
		
		// With the network off nothing is requested, and polling stays off because only a response
		// starts it.
		if (Util.isNetOn()) {
			
			privateLetterListAdapter.setMsgId(msgId);
			privateLetterListAdapter.setToId(toId);
			
			listViewProgressBarLayout.setVisibility(View.VISIBLE);
			loadData(false);
			
			// Marks the conversation read on the server only when the intent named a message id.
			if(!StringUtils.isEmpty(msgId)){			
				// 修改之后状态
				initState(msgId);
			}
		}

	}

	/**
	 * true fetches messages older than lastTime; false makes the first load through one of the two
	 * endpoints chosen by isLoadMsgId.
	 */
	private void loadData(boolean isRefresh){
		
		if(isRefresh){
			refreshByLastTime();
		}else {
			if(isLoadMsgId){
				requestHistory(toId);
			}else{
				getListByMsgId();
			}
		}
	}
	
	
	public void getMsgId(){
		
	}
	
	
	
	public void  sendMessage(){
		// The request reads the edit box itself, so it has to run before the box is cleared on the
		// next line; clearing first would send empty text.
		sendMessageRequest(etChatContent.getText().toString());
		etChatContent.setText("");
		
		// The scroll runs before any send response arrives, so it only moves to what is already
		// shown.
		refresh();
		
	}
	
	public void refresh(){
		
		// A posted Runnable goes straight to its run method and does not pass through
		// handleMessage, so onRefreshComplete is not called for it.
		mHandler.post(new Runnable(){
			@Override
			public void run(){
				privateLetterListView.refreshableView.fullScroll(ScrollView.FOCUS_DOWN);
			}
			
		});
		
	}
	
	
	private void initView() {
		initHeadView();
		initBody();
	}

	private void initHeadView() {
		mainHeadBack = (TextView)findViewById(R.id.main_head_back);
		mainHeadTitle = (TextView)findViewById(R.id.main_head_title);
		mainHeadTitle.setText(getIntent().getStringExtra("toName"));
		
		mainHeadBack.setOnClickListener(this);
		mainHeadBack.setVisibility(View.VISIBLE);
		
		listViewProgressBarLayout = (FrameLayout)findViewById(R.id.progress_bar_layout);
		progressBarBgLayout = (LinearLayout)findViewById(R.id.progress_bar_bg_layout);
		// Alpha 30 out of 255 leaves the overlay background mostly see-through.
		progressBarBgLayout.getBackground().setAlpha(30);
		// The click listener makes the overlay clickable, so taps while it shows do not reach the
		// views under it; onClick ignores this id.
		progressBarBgLayout.setOnClickListener(this);
		progressTipsText = (TextView)findViewById(R.id.progress_tips_text);
		progressTipsText.setText("处理中");
	}
	
	
	private void initBody() {
		etChatContent = (EditText)findViewById(R.id.et_chat_content);
		btSend = (Button)findViewById(R.id.bt_send);
		btSend.setOnClickListener(this);
		
		privateLetterListView = (PullToRefreshScrollView)findViewById(R.id.sessionlist);
		//创建一个LinearLayout
		contentLayout = (LinearLayout)this.getLayoutInflater().inflate(R.layout.private_letter_detail_content_layout, null);
		privateLetterListView.refreshableView.addView(contentLayout);
		
		privateLetterListAdapter = new PrivateLetterInfoListAdapter(PrivateLetterDetailActivity.this,appContext,contentLayout,privateLetterInfos,privateLetterListView.refreshableView,mHandler);	
		privateLetterListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener() {
    		@Override
            public void onRefresh() {
	            // Only pulls from the top fetch anything, and nothing is requested while the list
	            // is empty.
	            if (privateLetterListView.hasPullFromTop()) {
	            	if(!Util.isNetOn()){
	            		Toast.makeText(PrivateLetterDetailActivity.this, "网络未开启,请检查网络设置", Toast.LENGTH_SHORT).show();
	            		privateLetterListView.onRefreshComplete();
	            		return;
	            	}
	    			
	    			if (privateLetterInfos.size() > 0) {
	    				// The first item's time becomes the cursor for fetching messages older
	    				// than it.
	    				lastTime = privateLetterInfos.get(0).getLastcomtime();
	    				loadData(true);
	    				
	    			}
	            }
	        }
		}); 
		
		//添加编辑框监听
		etChatContent.addTextChangedListener(new TextWatcher(){


			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				
				// The send button turns on for any non-empty text, whitespace included.
				if(s.length() == 0){
					btSend.setEnabled(false);
				}else{
					btSend.setEnabled(true);
				}
				
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
				
			}

			@Override
			public void afterTextChanged(Editable s) {
				
			}
			
		});
		
		//添加鼠标点击监听
		etChatContent.setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View v) {
				// Waits on a new thread so the 500 ms delay does not block the main thread, then
				// hands the scroll to mHandler.
				new Thread(){
		        	public void run(){
		        		try {
							sleep(500);
							Message msg = new Message();
			            	msg.arg1=Const.LISTVIEW_ACTION_SCROLL;
			            	mHandler.sendMessage(msg);
						} catch (InterruptedException e) {
							e.printStackTrace();
						}
		        	}
		        }.start();
				
			}

		});
		
		
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.main_head_back: {
			//BACK
			if (fromPushPrivateLetter) {
				// Opens the main screen with toType 4 before finishing when the screen came from a
				// push.
				Intent intent = new Intent(this,	MainActivity.class);
				intent.putExtra("toType", 4);
				startActivity(intent);
			}
			finish();
			break;
		}
		case R.id.bt_send: {
			sendMessage();
			break;
		}
		default:
			break;
		}		
	}
	
	
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if(keyCode == KeyEvent.KEYCODE_BACK){
			// Handles the back key only in the push case; otherwise the default back behavior
			// runs.
			if (fromPushPrivateLetter) {
				Intent intent = new Intent(this,	MainActivity.class);
				intent.putExtra("toType", 4);
				startActivity(intent);
				finish();
				return true;
			}
			
		}
		return super.onKeyDown(keyCode, event);
	}

	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Stops the polling loop after its current sleep, so one more refresh message can still be
		// posted.
		isStopRefreshMessage = true;
	}

	private void requestHistory(String userId) {
			
		 // A cached id of -1 means no one is logged in, so the login screen opens and no request
		 // is sent.
		 int myUserId = appContext.getProCacheInt("login_person_userId");
		 if(myUserId==-1){
				//不为登陆状态
				
				Intent mIntent = new Intent(PrivateLetterDetailActivity.this,LoginRegisterActivity.class);			    
			    startActivity(mIntent);
			}else{		
				// Sends the other user's id, the cached user id as a string, and a page size of
				// 100; a failure posts what 1 and no obj.
				HttpRequestApi.http_sixin_list(this, userId, new StringBuilder(String.valueOf(myUserId)).toString(), String.valueOf(PAGE_SIZE), new NewHttpCallBack() {

				
					@Override
					public void onSuccess(Object result) {
						Message msg = new Message();
						msg.arg1 = Const.HANDLER_TYPE_USER_PRIVATE_LETTER;
						msg.what = 0;
						msg.obj = result;
						mHandler.sendMessage(msg);
						
					}

					@Override
					public void onFail(int code, String msg) {
						Message msg1 = new Message();
						msg1.arg1 = Const.HANDLER_TYPE_USER_PRIVATE_LETTER;
						msg1.what = 1;
						mHandler.sendMessage(msg1);
						
					}
				});
			}
	}
	
	
	private void refreshByLastTime(){
			
		int userId = appContext.getProCacheInt("login_person_userId");
		
		if(userId==-1){
			//不为登陆状态
			
			Intent mIntent = new Intent(PrivateLetterDetailActivity.this,LoginRegisterActivity.class);			    
		    startActivity(mIntent);
		}else{
			// Sends the cached user id, the page size, lastTime and msgId; the result reaches the
			// HANDLER_TYPE_REFRESH_PRIVATE_LETTER case.
			HttpRequestApi.http_sixin_list_by_lasttime(this, new StringBuilder(String.valueOf(userId)).toString(), String.valueOf(PAGE_SIZE), lastTime, msgId, new NewHttpCallBack() {

				
				@Override
				public void onSuccess(Object result) {
					Message msg = new Message();
					msg.arg1 = Const.HANDLER_TYPE_REFRESH_PRIVATE_LETTER;
					msg.what = 0;
					msg.obj = result;
					mHandler.sendMessage(msg);
					
				}

				@Override
				public void onFail(int code, String msg) {
					Message msg1 = new Message();
					msg1.arg1 = Const.HANDLER_TYPE_REFRESH_PRIVATE_LETTER;
					msg1.what = 1;
					mHandler.sendMessage(msg1);
					
				}
			});
		}

	}
	
	// 更新私信
		private void getListByMsgId() {
			 // The user id is used only for the login check; the request itself sends the page
			 // size, msgId and toId.
			 int id = appContext.getProCacheInt("login_person_userId");
				
			 if(id==-1){
					//不为登陆状态
					
					Intent mIntent = new Intent(PrivateLetterDetailActivity.this,LoginRegisterActivity.class);			    
				    startActivity(mIntent);
				}else{
					HttpRequestApi.http_sixin_list_by_msgId(this, String.valueOf(PAGE_SIZE), msgId, toId, new NewHttpCallBack() {

					@Override
					public void onSuccess(Object result) {
						Message msg = new Message();
						msg.arg1 = Const.HANDLER_TYPE_MSGID_PRIVATE_LETTER;
						msg.what = 0;
						msg.obj = result;
						mHandler.sendMessage(msg);
						
					}

					@Override
					public void onFail(int code, String msg) {
						Message msg1 = new Message();
						msg1.arg1 = Const.HANDLER_TYPE_MSGID_PRIVATE_LETTER;
						msg1.what = 1;
						mHandler.sendMessage(msg1);
						
					}
				});
			}

		}

	//改变进入私信详细页面的私信未读状态
	private void initState(String msgId) {
		
		// Fire-and-forget: both callbacks are empty, so the result of the read-state change is
		// never checked.
		int id = appContext.getProCacheInt("login_person_userId");
		if(id==-1){
			//不为登陆状态
			
			Intent mIntent = new Intent(PrivateLetterDetailActivity.this,LoginRegisterActivity.class);			    
		    startActivity(mIntent);
		}else{
			HttpRequestApi.http_sixin_change_state(this, new StringBuilder(String.valueOf(id)).toString(), msgId, new NewHttpCallBack() {

				
				@Override
				public void onSuccess(Object result) {
					
				}

				@Override
				public void onFail(int code, String msg) {
					
					
				}
			});
		}

	}
	
	// 发送私信
		public void sendMessageRequest(String content) {
			
			
			 // The request sends the trimmed text of the edit box, so surrounding spaces are
			 // dropped from the message.
			 int  myUserId = appContext.getProCacheInt("login_person_userId");
			 if(myUserId==-1){
					//不为登陆状态
					
					Intent mIntent = new Intent(PrivateLetterDetailActivity.this,LoginRegisterActivity.class);			    
				    startActivity(mIntent);
				}else{
					
					HttpRequestApi.http_sixin_list_send_msg(this,  new StringBuilder(String.valueOf(myUserId)).toString(),toId, etChatContent.getText().toString().trim(), new NewHttpCallBack() {

					
					@Override
					public void onSuccess(Object result) {
						Message msg1 = new Message();
						msg1.arg1 = Const.HANDLER_TYPE_SEND_PRIVATE_LETTER;
						msg1.what = 0;
						msg1.obj = result;
						mHandler.sendMessage(msg1);
						
					}

					@Override
					public void onFail(int code, String msg) {
						Message msg1 = new Message();
						msg1.arg1 = Const.HANDLER_TYPE_SEND_PRIVATE_LETTER;
						msg1.what = 1;
						mHandler.sendMessage(msg1);
						
					}
				});
			}

		}

}
