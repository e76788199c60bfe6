/*
 * Shows the logged-in user's private-letter conversations in a pull-to-refresh list, loaded 20 at
 * a time. loadData requests one page. Both it and del turn their network callbacks into Messages
 * for mHandler, which updates the list, the paging state and the overlays. The fields currentPage,
 * currentInitModel and hasMore are shared paging state: callers set refresh or append mode and the
 * page before calling loadData, and the handler advances the page. Deleting goes from long click
 * to dialog to delMessage to del, then reloads page 1. Login state code 4 goes through login() to
 * the login screen.
 */
package com.fenvora.tutor2.ui.activity.sixin;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.fenvora.tutor.R;
import com.fenvora.tutor2.api.http.HttpRequestApi;
import com.fenvora.tutor2.commom.Const;
import com.fenvora.tutor2.commom.DateUtils;
import com.fenvora.tutor2.commom.StringUtils;
import com.fenvora.tutor2.commom.Util;
import com.fenvora.tutor2.interfacepack.NewHttpCallBack;
import com.fenvora.tutor2.module.bean.sixin.PrivateLetterUserInfo;
import com.fenvora.tutor2.module.bean.sixin.PrivateLetterUserInfoListAdapter;
import com.fenvora.tutor2.module.bean.sixin.PrivateLetterUserInfoResult;
import com.fenvora.tutor2.module.bean.sixin.ResultInfo;
import com.fenvora.tutor2.ui.activity.BaseActivity;
import com.fenvora.tutor2.ui.activity.MainActivity;
import com.fenvora.tutor2.ui.activity.me.LoginRegisterActivity;
import com.fenvora.tutor2.ui.widget.PullToRefreshBase;
import com.fenvora.tutor2.ui.widget.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的私信
 */
public class PrivateLetterActivity extends BaseActivity implements View.OnClickListener {

    //main标题栏
    private TextView mainHeadBack;
    private TextView mainHeadTitle;
    
    //主体
    private LinearLayout bodyLayout;
    //空布局
    private FrameLayout emptyLayout;
    private TextView emptyTipsText;
    //处理中
    private FrameLayout progressBarLayout;
    private LinearLayout progressBarBgLayout;
    private TextView progressTipsText;
    
    private PullToRefreshListView privateLetterListView;
    
	private PrivateLetterUserInfoListAdapter privateLetterUserInfoListAdapter;
    /**
     * The adapter holds this same list, and the handler only clears or adds to it in place before
     * notifying, so the field must not be reassigned.
     */
    private List<PrivateLetterUserInfo> privateLetterInfos = new ArrayList<PrivateLetterUserInfo>();
    
    /**
     * Comes from the "fromPushMessage" extra; when true, the back button opens MainActivity with
     * toType 4 before finishing.
     */
    private boolean fromPushPrivateLetter = false;
    /**
     * Lets onStart skip the first start, whose data request is already made by initData from
     * onCreate.
     */
    private boolean hasStartedOnce = false;
    
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.private_letter_layout);
		// Views must be bound before initData, because initData changes their visibility and
		// loadData's results are shown in them.
		initView();
		initIntent();
		initData();
	}

	private void initIntent() {
		Intent intent = getIntent();
		this.fromPushPrivateLetter = intent.getBooleanExtra("fromPushMessage", false);
	}

	private void initData() {
		// Without network no request is made, and the empty layout is shown instead; tapping it
		// retries through onClick.
		if(!Util.isNetOn()){
			bodyLayout.setVisibility(View.VISIBLE);
			emptyLayout.setVisibility(View.VISIBLE);
		}else {
			progressBarLayout.setVisibility(View.VISIBLE);
			loadData();
		}
	}
    
	private void initView() {
		initHeadView();
		initBody();
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// Resets to refresh mode from page 1. getIntent() is not replaced here, so
		// fromPushPrivateLetter and onStart's isRefresh still read the creating intent.
		this.currentInitModel = true;
		this.currentPage = 1;
		initData();
	}
	
	private void initHeadView() {
		mainHeadBack = (TextView)findViewById(R.id.main_head_back);
		mainHeadTitle = (TextView)findViewById(R.id.main_head_title);
		mainHeadTitle.setText("我的私信");
		mainHeadBack.setOnClickListener(this);
		mainHeadBack.setVisibility(View.VISIBLE);
		
		bodyLayout = (LinearLayout)findViewById(R.id.body_layout);
		
		//空布局
		emptyLayout = (FrameLayout)findViewById(R.id.empty_layout);
		emptyTipsText = (TextView)findViewById(R.id.empty_tips_text);
		emptyLayout.setOnClickListener(this);
		
		//处理中
		progressBarLayout = (FrameLayout)findViewById(R.id.progress_bar_layout);
		progressBarBgLayout = (LinearLayout)findViewById(R.id.progress_bar_bg_layout);
		// An alpha of 30 out of 255 makes the overlay background mostly transparent; the click
		// listener makes it clickable, so taps on the overlay go nowhere and do not reach the
		// list.
		progressBarBgLayout.getBackground().setAlpha(30);
		progressBarBgLayout.setOnClickListener(this);
		progressTipsText = (TextView)findViewById(R.id.progress_tips_text);
		progressTipsText.setText("处理中");
		
	}

	private void initBody() {
		privateLetterListView = (PullToRefreshListView)findViewById(R.id.private_letter_list);
		//设置adapter
		privateLetterUserInfoListAdapter = new PrivateLetterUserInfoListAdapter(appContext, privateLetterInfos);
		privateLetterListView.refreshableView.setAdapter(privateLetterUserInfoListAdapter);
		//设置监听器
		privateLetterListView.refreshableView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
				// List positions are offset by one from list indices. With 3 items, positions 1–3
				// map to indices 0–2, and position 4 fails the size check and is ignored.
				if(privateLetterInfos.size() > 0 && privateLetterInfos.size() > position - 1){
					PrivateLetterUserInfo privateLetterUserInfo = privateLetterInfos.get(position - 1);
					Intent privateLetterIntent = new Intent(PrivateLetterActivity.this, PrivateLetterDetailActivity.class);
					// The detail screen gets the conversation's time as a timestamp and the ids as
					// strings.
					privateLetterIntent.putExtra("lastTime", DateUtils.getTimeStamp(privateLetterUserInfo.getDateStr()));
					privateLetterIntent.putExtra("msgId", String.valueOf(privateLetterUserInfo.getMsgId()));
					privateLetterIntent.putExtra("toId", String.valueOf(privateLetterUserInfo.getToId()));
					privateLetterIntent.putExtra("toName", privateLetterUserInfo.getUserName());
					startActivity(privateLetterIntent);
					//设置未读数
					privateLetterUserInfo.setNoReadSum("0");
					privateLetterUserInfoListAdapter.notifyDataSetChanged();
				}
			}
		});
		privateLetterListView.refreshableView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
			@Override
			public boolean onItemLongClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
				if(privateLetterInfos.size() > 0 && privateLetterInfos.size() > position - 1){
					PrivateLetterUserInfo privateLetterUserInfo = privateLetterInfos.get(position - 1);
					showDelTipsDialog(String.valueOf(privateLetterUserInfo.getToId()));
				}
				// Returning true consumes the long press, so the item-click handler does not also
				// open the detail screen.
				return true;
			}
		});
		privateLetterListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener() {
			@Override
			public void onRefresh() {
				// Tells a pull-down refresh apart from a pull-up load of the next page.
				boolean hasPullFromTop = privateLetterListView.hasPullFromTop();
				if(hasPullFromTop){
					if(!Util.isNetOn()){
						Toast.makeText(PrivateLetterActivity.this, "网络未开启，请检查网络设置", Toast.LENGTH_SHORT).show();
						privateLetterListView.onRefreshComplete();
					}else{
						//下拉刷新
						currentInitModel = true;
						currentPage = 1;
						loadData();
					}
				}else {
					if(!Util.isNetOn()){
						Toast.makeText(PrivateLetterActivity.this, "网络未开启，请检查网络设置", Toast.LENGTH_SHORT).show();
						privateLetterListView.onRefreshComplete();
					}else {
						//上拉加载
						int page = 0;
						if(hasMore){
							page = currentPage-1;
						}else {
							page = currentPage;
						}
						if(privateLetterInfos.size() < page*PAGE_SIZE){
							Toast.makeText(PrivateLetterActivity.this, "已经加载全部数据", Toast.LENGTH_SHORT).show();
							privateLetterListView.onRefreshComplete();
						}else {
							// Append mode makes the handler keep the current items and add the new
							// page after them.
							currentInitModel = false;
							loadData();
						}
					}
				}
			}
		});
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.empty_layout://空布局点击重新刷新
			if(!Util.isNetOn()){
				// Re-shows the retry prompt and keeps it clickable so the user can try again once
				// the network is back.
				emptyLayout.setVisibility(View.VISIBLE);
				emptyTipsText.setText("点击屏幕 重新加载");
				emptyLayout.setClickable(true);
				Toast.makeText(PrivateLetterActivity.this, "无网络可用，请检查网络是否正常", Toast.LENGTH_SHORT).show();
				return;
			}
			progressBarLayout.setVisibility(View.VISIBLE);
			loadData();
			break;
		case R.id.main_head_back:
			// When the screen came from a push, it returns to MainActivity with toType 4 rather
			// than just closing.
			if(this.fromPushPrivateLetter ){
				Intent intent = new Intent(this, MainActivity.class);
				intent.putExtra("toType", 4);
				startActivity(intent);
			}
			finish();
			break;

		default:
			break;
		}
	}
	
	//分页参数
	private static final int PAGE_SIZE = 20;
	private int currentPage = 1;
	private boolean currentInitModel = false; //刷新 还是 加载
	private boolean hasMore = false;//是否有更多的记录
	public void loadData() {
		//用户登录后的数据
		int userId = appContext.getProCacheInt("login_person_userId");
		if(userId == -1){
			Intent intent = new Intent(this, LoginRegisterActivity.class);
			startActivity(intent);
		}else {
			// currentPage is sent unchanged; only the handler moves it forward, and only when a
			// full page arrives.
			HttpRequestApi.http_sixin_list_my(this, new StringBuilder(String.valueOf(userId)).toString(), String.valueOf(currentPage), String.valueOf(PAGE_SIZE), new NewHttpCallBack() {
				@Override
				public void onSuccess(Object result) {
					// Both callbacks post to mHandler with arg1 naming the operation and what as 0
					// for success (result in obj) or 1 for failure, so the UI is touched in
					// handleMessage.
					Message msg1 = new Message();
					msg1.arg1 = Const.HANDLER_TYPE_GET_MESSAGE_LIST;
					msg1.what = 0;
					msg1.obj = (PrivateLetterUserInfoResult)result;
					mHandler.sendMessage(msg1);
				}
				@Override
				public void onFail(int code,String msg) {
					Message msg1 = new Message();
					msg1.arg1 = Const.HANDLER_TYPE_GET_MESSAGE_LIST;
					msg1.what = 1;
					mHandler.sendMessage(msg1);
				}
			});
		}
	}

	// Handler的实例化, 主要是接受子线程的消息并更新UI
	private Handler mHandler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			switch (msg.arg1) {
			case Const.HANDLER_TYPE_DEL_MESSAGE://删除私信
				if(msg.what == 0){
					ResultInfo resultInfo = (ResultInfo)msg.obj;
					if(resultInfo != null){
						// Success leaves the overlay up with new text and reloads page 1 in
						// refresh mode; the list response then hides the overlay.
						if(resultInfo.getStateCode() == 0){
							Toast.makeText(PrivateLetterActivity.this, "删除成功", Toast.LENGTH_SHORT).show();
							progressTipsText.setText("刷新数据中");
							//刷新数据
							currentInitModel = true;
							currentPage = 1;
							loadData();
						}else {
							progressBarLayout.setVisibility(View.GONE);
							String msgInfo = resultInfo.getErrorMsg();
							if(StringUtils.isEmpty(msgInfo)){
								msgInfo = "删除失败,请稍后再试";
							}
							Toast.makeText(PrivateLetterActivity.this, msgInfo, Toast.LENGTH_SHORT).show();
						}
					}else {
						progressBarLayout.setVisibility(View.GONE);
						Toast.makeText(PrivateLetterActivity.this, "删除失败", Toast.LENGTH_SHORT).show();
					}
				}else {
					progressBarLayout.setVisibility(View.GONE);
					Toast.makeText(PrivateLetterActivity.this, "删除失败", Toast.LENGTH_SHORT).show();
				}
				break;
			case Const.HANDLER_TYPE_GET_MESSAGE_LIST://联系人列表
				// Whatever the outcome, a list response ends the refresh animation and hides both
				// overlays.
				emptyLayout.setVisibility(View.GONE);
				progressBarLayout.setVisibility(View.GONE);
				privateLetterListView.onRefreshComplete();
				if(msg.what == 0){
					PrivateLetterUserInfoResult privateLetterUserInfoResult = (PrivateLetterUserInfoResult)msg.obj;
					if(privateLetterUserInfoResult != null){
						// Exactly PAGE_SIZE items means more may follow, so the next page number
						// is stored; this happens before the state code is checked.
						if(privateLetterUserInfoResult.getPrivateLetterUserInfos().size() == PAGE_SIZE){
							hasMore = true;
							currentPage = currentPage + 1;
						}else {
							hasMore = false;
						}
						// In refresh mode the old items are dropped even when the state code then
						// turns out to be an error.
						if(currentInitModel){
							privateLetterInfos.clear();//先清空原来的数据
							privateLetterUserInfoListAdapter.notifyDataSetChanged();
						}
						int stateCode = privateLetterUserInfoResult.getStateCode();
						String message = privateLetterUserInfoResult.getErrorMsg();
						if(StringUtils.isEmpty(message)){
							message = "该登录已失效，请重新登录";
						}
						// State code 4 means the login has expired. The response is not added, and
						// login() hands off to the login screen.
						if(4 == stateCode){
							Toast.makeText(PrivateLetterActivity.this, message, Toast.LENGTH_SHORT).show();
							login();
							break;
						}
						if(stateCode == 0){
							privateLetterInfos.addAll(privateLetterUserInfoResult.getPrivateLetterUserInfos());
							privateLetterUserInfoListAdapter.notifyDataSetChanged();
						}else {
							Toast.makeText(PrivateLetterActivity.this, message, Toast.LENGTH_SHORT).show();
						}
					}else {
						Toast.makeText(PrivateLetterActivity.this, "获取数据失败,请稍后再试", Toast.LENGTH_SHORT).show();
					}
				}else {
					Toast.makeText(PrivateLetterActivity.this, "获取数据失败,请稍后再试", Toast.LENGTH_SHORT).show();
				}
				break;
			case Const.HANDLER_TYPE_LOGIN://登陆
				// Clears the stored login and opens the login screen with extras that send the
				// user back to the private-letter list afterwards, then closes this screen.
				appContext.clearLogin();
				Intent intent = new Intent(PrivateLetterActivity.this,LoginRegisterActivity.class);
				intent.putExtra("hideLoginButtomLayout", true);
				intent.putExtra("afterLoginTo", Const.ACTION_PRIVATE_LETTER_LIST);
				startActivity(intent);
				finish();
				break;

			default:
				break;
			}
		};
	};

	/**
	 * 弹出确认删除对话框
	 */
	private void showDelTipsDialog(final String toId) {
		// The custom layout is set after show(), so it replaces the content AlertDialog puts in
		// its window when first shown.
		final AlertDialog alertDialog = new AlertDialog.Builder(this).create();
		alertDialog.show();
		Window dialogWindow = alertDialog.getWindow();
		dialogWindow.setContentView(R.layout.alert_dialog_layout);
		TextView message = (TextView) dialogWindow.findViewById(R.id.message);
		message.setText("您要删除改条私信会话吗?");
		// Only btn1 gets a listener; confirming dismisses the dialog and then starts the delete.
		Button ok = (Button) dialogWindow.findViewById(R.id.btn1);
		ok.setText("确 定");
		ok.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				alertDialog.dismiss();
				delMessage(toId);
			}
		});
	}

	/**
	 * 删除
	 */
	private void delMessage(String toId) {
		// The tip text is reset because a reload after a successful delete changes it to "刷新数据中".
		progressTipsText.setText("处理中");
		progressBarLayout.setVisibility(View.VISIBLE);
		del(toId);
	}
	
	@Override
	protected void onStart() {
		super.onStart();
		Intent i = getIntent();
		// This reads the creating intent; with isRefresh set, each later start reloads page 1 in
		// refresh mode. The first start is left to the request from initData.
		boolean isRefresh = i.getBooleanExtra("isRefresh", false);
		if (isRefresh && hasStartedOnce) {
			currentInitModel = true;
			currentPage = 1;
			loadData();
		}
		hasStartedOnce = true;
	};
	
	public void del(String toId) {
		int userid = appContext.getProCacheInt("login_person_userId");
		if(userid == -1){
			Intent intent = new Intent(this, LoginRegisterActivity.class);
			startActivity(intent);
		}else {
			// The result comes back through HANDLER_TYPE_DEL_MESSAGE, where success triggers a
			// page-1 reload.
			HttpRequestApi.delMessage(this, new StringBuilder(String.valueOf(userid)).toString(), new StringBuilder(String.valueOf(toId)).toString(), new NewHttpCallBack() {
				@Override
				public void onSuccess(Object result) {
					Message msg1 = new Message();
					msg1.arg1 = Const.HANDLER_TYPE_DEL_MESSAGE;
					msg1.what = 0;
					msg1.obj = (ResultInfo)result;
					mHandler.sendMessage(msg1);
				}
				@Override
				public void onFail(int code,String msg) {
					Message msg1 = new Message();
					msg1.arg1 = Const.HANDLER_TYPE_DEL_MESSAGE;
					msg1.what = 1;
					mHandler.sendMessage(msg1);
				}
			});

		}
	}
	
	public void login() {
		// Posts the login message from a background thread after 300 ms, so the expiry toast
		// appears before the activity finishes. If the thread is interrupted, no message is sent
		// and the screen stays.
		new Thread() {
            @Override
            public void run() {
                try {
                	sleep(300);
                	
                	Message msg = new Message();
    				msg.arg1 = Const.HANDLER_TYPE_LOGIN;
    				mHandler.sendMessage(msg);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }.start();
	}
}
