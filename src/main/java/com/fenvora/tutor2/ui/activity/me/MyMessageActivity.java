/*
 * Lists the user's messages with pull-down refresh and pull-up paging, marks a message read when
 * it is opened, and deletes one after a long press and confirmation. Each server call posts
 * through Http, and its callback turns the outcome into a Message for mHandler. In that Message,
 * arg1 names the request and what is 0 for a received response or 1 for a transport failure, so
 * all list and overlay updates happen in handleMessage. The paging state currentPage, hasMore and
 * currentInitModel is shared between the refresh listener and the handler. Read markers live in
 * the static MessageListAdapter.itemChecked map, keyed by list index.
 */
package com.fenvora.tutor2.ui.activity.me;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.fenvora.tutor.R;
import com.fenvora.tutor2.api.http.BaseAsyncHttpResponseHandler;
import com.fenvora.tutor2.api.http.Http;
import com.fenvora.tutor2.api.http.HttpConst;
import com.fenvora.tutor2.commom.Const;
import com.fenvora.tutor2.commom.StringUtils;
import com.fenvora.tutor2.commom.Util;
import com.fenvora.tutor2.module.bean.me.MessageInfo;
import com.fenvora.tutor2.module.bean.sixin.ResultInfo;
import com.fenvora.tutor2.module.bean.user.MessageInfoResult;
import com.fenvora.tutor2.ui.activity.BaseActivity;
import com.fenvora.tutor2.ui.activity.MainActivity;
import com.fenvora.tutor2.ui.activity.order.OrderInfoActivity;
import com.fenvora.tutor2.ui.adapter.MessageListAdapter;
import com.fenvora.tutor2.ui.widget.PullToRefreshBase;
import com.fenvora.tutor2.ui.widget.PullToRefreshListView;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的消息界面
 */
public class MyMessageActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Used both as the requested page size and as the test for more data: only a response of
     * exactly 20 items counts as a full page.
     */
    private static final int PAGE_SIZE = 20;

    /** 标题栏 返回按钮 **/
    private TextView mainHeadBack;
    /** 标题栏 标题 **/
    private TextView mainHeadTitle;


    /** body **/
    private LinearLayout bodyLayout;

    /** 空数据提示 **/
    private FrameLayout emptyLayout;
    /**
     * Gets the retry prompt when the empty layout is tapped while offline.
     */
    private TextView emptyTipsText;

    /** 加载中 **/
    private FrameLayout progressBarLayout;
    /**
     * Background of the progress overlay, made mostly transparent in initHeadView.
     */
    private LinearLayout progressBarBgLayout;
    /**
     * Switches between the processing text and the refreshing text while a delete and its reload
     * run.
     */
    private TextView progressTipsText;

    /** 消息列表 **/
    private PullToRefreshListView messageListView;
    /**
     * Reads messageInfos directly, so every change to that list needs notifyDataSetChanged before
     * it shows.
     */
    private MessageListAdapter messageListAdapter;

    /** 消息集合 **/
    private List<MessageInfo> messageInfos = new ArrayList<MessageInfo>();

    /**
     * Read once from the launching intent in initIntent; when true, both the header back button
     * and the back key open MainActivity with toType 4 before finishing.
     */
    private boolean fromPushMessage = false;

    /** 是否是初始化状态 **/
    private boolean currentInitModel = false;
    //当前页
    private int currentPage = 1;
    //是否还有下一页
    private boolean hasMore = false;

    //请求列表
    public final int HANDLER_TYPE_GET_MESSAGE_LIST = 1;
    //重新登录
    public final int HANDLER_TYPE_LOGIN = 2;
    //删除消息
    public final int HANDLER_TYPE_DEL_MESSAGE = 3;

    /**
     * Waits 300 ms on a worker thread, then hands HANDLER_TYPE_LOGIN to mHandler, so clearing the
     * login and starting the login screen run on the handler's thread.
     */
    public void login(){
        new Thread(){
            public void run() {
                try {
                    sleep(300);
                    Message msg = new Message();
                    msg.arg1 = HANDLER_TYPE_LOGIN;
                    mHandler.sendMessage(msg);

                } catch (InterruptedException e) {

                    e.printStackTrace();
                }
            };
        }.start();
    }

    /**
     * Created while the activity is constructed, so it handles messages on that thread's looper.
     * arg1 picks the request type and what tells a parsed response (0) from a transport failure
     * (1).
     */
    private Handler mHandler = new Handler(){
        public void handleMessage(Message msg) {
            switch(msg.arg1){
                //请求列表回调
                case HANDLER_TYPE_GET_MESSAGE_LIST:
                    // Runs for every list outcome, so the spinner, the empty layout and the pull
                    // animation are all cleared before the result is examined.
                    emptyLayout.setVisibility(View.GONE);
                    progressBarLayout.setVisibility(View.GONE);
                    messageListView.onRefreshComplete();
                    switch (msg.what) {
                        case 0://请求成功
                            MessageInfoResult messageInfoResult = (MessageInfoResult) msg.obj;
                            if (messageInfoResult!=null && messageInfoResult.getStateCode() == 0) {
                                //1、判断是否还有下一页的数据
                                if(messageInfoResult.getMessageInfos().size() == PAGE_SIZE){
                                    hasMore = true;
                                    currentPage++;
                                }else{
                                    hasMore = false;
                                }
                                //2、清空list，重新加载数据
                                if(currentInitModel){
                                    messageInfos.clear();
                                }
                                //3、加载数据
                                messageInfos.addAll(messageInfoResult.getMessageInfos());

                                // Clears every index to false first, then the loop below sets true
                                // for each message whose read flag is 1, so markers always match
                                // the current list order.
                                initMessageStatue();

                                if(messageInfos.size()>0){
                                    bodyLayout.setVisibility(View.VISIBLE);

                                    for(int i=0;i<messageInfos.size();i++){
                                        MessageInfo messageInfo = messageInfos.get(i);
                                        if(messageInfo.getRead() == 1){
                                            setMessageStatue(i);
                                        }
                                    }
                                    messageListAdapter.notifyDataSetChanged();

                                }else{
                                    int stateCode = messageInfoResult.getStateCode();
                                    String message = messageInfoResult.getErrorMsg();
                                    if(StringUtils.isEmpty(message)){
                                        message = "该登录已失效，请重新登录";
                                    }
                                    if(4 == stateCode){
                                        Toast.makeText(MyMessageActivity.this,message,Toast.LENGTH_SHORT).show();
                                    }else{
                                        messageListAdapter.notifyDataSetChanged();
                                    }
                                }
                            } else if (messageInfoResult != null && 4 == messageInfoResult.getStateCode()) {
                                String message = messageInfoResult.getErrorMsg();
                                if(StringUtils.isEmpty(message)){
                                    message = "该登录已失效，请重新登录";
                                }
                                Toast.makeText(MyMessageActivity.this,message,Toast.LENGTH_SHORT).show();
                            } else {
                                Toast.makeText(MyMessageActivity.this, "获取数据失败,请稍后再试", Toast.LENGTH_SHORT).show();
                            }

                            break;
                        case 1: //请求失败
                            Toast.makeText(MyMessageActivity.this, "获取数据失败,请稍后再试", Toast.LENGTH_SHORT).show();
                            break;
                    }
                    break;

                //重新登录
                case HANDLER_TYPE_LOGIN:
                    // Clears the stored login, then starts LoginRegisterActivity with afterLoginTo
                    // set to Const.ACTION_MESSAGE and closes this screen.
                    appContext.clearLogin();
                    Intent intent = new Intent(MyMessageActivity.this,LoginRegisterActivity.class);
                    intent.putExtra("afterLoginTo", Const.ACTION_MESSAGE);
                    startActivity(intent);
                    finish();
                    break;

                //删除消息
                case HANDLER_TYPE_DEL_MESSAGE:
                    switch (msg.what) {
                        case 0://请求成功
                            // A result arrived; stateCode 0 means the delete succeeded and
                            // anything else is shown as an error.
                            ResultInfo resultInfo = (ResultInfo) msg.obj;
                            if (resultInfo!=null) {
                                if(resultInfo.getStateCode() == 0){
                                    Toast.makeText(MyMessageActivity.this,"删除成功",Toast.LENGTH_SHORT).show();

                                    // The overlay is left visible here; it is hidden by the
                                    // list-result branch once the reload answers.
                                    progressTipsText.setText("刷新数据中");
                                    //删除成功后，重新从服务器加载数据
                                    currentInitModel = true;
                                    currentPage = 1;
                                    loadData();
                                }else{
                                    // The overlay shown in delMessage must be hidden on every
                                    // failure path, since no reload follows.
                                    progressBarLayout.setVisibility(View.GONE);
                                    String message = resultInfo.getErrorMsg();
                                    if(StringUtils.isEmpty(message)){
                                        message = "删除失败,请稍后再试";
                                    }
                                    Toast.makeText(MyMessageActivity.this,message,Toast.LENGTH_SHORT).show();
                                }

                            } else {
                                progressBarLayout.setVisibility(View.GONE);
                                Toast.makeText(MyMessageActivity.this, "删除失败,请稍后再试", Toast.LENGTH_SHORT).show();
                            }

                            break;
                        case 1: //请求失败
                            progressBarLayout.setVisibility(View.GONE);
                            Toast.makeText(MyMessageActivity.this, "删除失败,请稍后再试", Toast.LENGTH_SHORT).show();
                            break;
                    }
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.me_message);

        // initView must run before initData, which changes the layouts it binds.
        this.initView();
        this.initIntent();
        this.initData();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        currentInitModel = true;
        currentPage = 1;
        initData();
    }


    private void initIntent() {
        fromPushMessage = getIntent().getBooleanExtra("fromPushMessage", false);
    }

    private void initData() {
        // Offline, the empty layout is shown; its click handler retries the load.
        if (!Util.isNetOn() ) {
            progressBarLayout.setVisibility(View.GONE);
            bodyLayout.setVisibility(View.VISIBLE);
            emptyLayout.setVisibility(View.VISIBLE);
        }else {
            this.loadData();
        }
    }

    /**
     * Requests currentPage, which only the handler advances, after a full page.
     */
    private void loadData() {
        requestMessage(String.valueOf(PAGE_SIZE),String.valueOf(currentPage));
    }

    /**
     * itemChecked is a static map, so markers are shared by every MessageListAdapter instance and
     * are keyed only by index.
     */
    private void initMessageStatue(){
        for(int i=0;i<messageInfos.size();i++){
            MessageListAdapter.itemChecked.put(i, false);

        }
        messageListAdapter.notifyDataSetChanged();
    }

    /**
     * Only the given index is set to true; an index outside the list changes nothing. Example:
     * with 3 messages, position 5 is ignored.
     */
    private void setMessageStatue(int position){
        for(int i=0;i<messageInfos.size();i++){
            if(i == position){
                MessageListAdapter.itemChecked.put(i, true);
            }
        }
        messageListAdapter.notifyDataSetChanged();
    }

    private void initView() {
        this.initHeadView();
        this.initBody();
    }

    private void initHeadView() {
        mainHeadBack = (TextView) findViewById(R.id.main_head_back);
        mainHeadBack.setVisibility(View.VISIBLE);
        mainHeadTitle = (TextView) findViewById(R.id.main_head_title);
        mainHeadTitle.setText("消息");

        mainHeadBack.setOnClickListener(this);

        bodyLayout = (LinearLayout) findViewById(R.id.body_layout);

        emptyLayout = (FrameLayout) findViewById(R.id.empty_layout);
        emptyTipsText = (TextView) findViewById(R.id.empty_tips_text);
        emptyLayout.setOnClickListener(this);

        progressBarLayout = (FrameLayout) findViewById(R.id.progress_bar_layout);
        progressBarLayout.setVisibility(View.VISIBLE);
        progressBarBgLayout = (LinearLayout) findViewById(R.id.progress_bar_bg_layout);
        // Drawable alpha runs from 0 to 255, so 30 leaves the background faint.
        progressBarBgLayout.getBackground().setAlpha(30);
        // The listener makes the overlay clickable, so it takes taps while shown; onClick has no
        // case for its id, so those taps do nothing.
        progressBarBgLayout.setOnClickListener(this);
        progressTipsText = (TextView) findViewById(R.id.progress_tips_text);

        progressTipsText.setText("处理中");
    }

    private void initBody() {
        messageListView = (PullToRefreshListView) findViewById(R.id.message_list);
        messageListAdapter = new MessageListAdapter(this,messageInfos);
        messageListView.refreshableView.setAdapter(messageListAdapter);

        messageListView.refreshableView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                // The message index is position-1 because the code treats list position 0 as a row
                // before the first message. Example: tapping position 3 opens messageInfos.get(2).
                if(messageInfos.size()>0&& messageInfos.size()>position-1){
                    MessageInfo messageInfo = messageInfos.get(position-1);
                    // An unread message is marked at once in itemChecked and reported to the
                    // server without waiting for a reply.
                    if(messageInfo.getRead() == 0){
                        setMessageStatue(position-1);
                        chageReadState(messageInfo.getMessageId(),String.valueOf(messageInfo.getType()));
                    }
                    //点击list后跳转
                    if(1 == messageInfo.getType()){
                        Intent intent = new Intent(MyMessageActivity.this,OrderInfoActivity.class);
                        intent.putExtra("orderId", messageInfo.getRefid());
                        startActivity(intent);
                    }else{
                        Intent intent = new Intent(MyMessageActivity.this,MessageTextOpenActivity.class);
                        intent.putExtra("message",messageInfo);
                        startActivity(intent);
                    }
                }
            }
        });

        messageListView.refreshableView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {

            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view,
                                           int position, long id) {
                if(messageInfos.size()>0&& messageInfos.size()>position-1){
                    MessageInfo messageInfo = messageInfos.get(position-1);
                    showDelTipsDialog(messageInfo.getMessageId(),messageInfo.getType());
                }
                // Returning true consumes the long press, so no item click follows it.
                return true;
            }
        });

        messageListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // hasPullFromTop tells a pull-down refresh from a pull-up load-more.
                boolean hasPullFromTop = messageListView.hasPullFromTop();
                if(hasPullFromTop){//下拉刷新
                    if(!Util.isNetOn()){
                        Toast.makeText(MyMessageActivity.this, "请检查网络设置", Toast.LENGTH_SHORT).show();
                        messageListView.onRefreshComplete();
                    }else{
                        currentInitModel = true;
                        currentPage = 1;
                        loadData();
                    }
                }else{//上拉加载更多
                    if(!Util.isNetOn()){
                        Toast.makeText(MyMessageActivity.this, "请检查网络设置", Toast.LENGTH_SHORT).show();
                        messageListView.onRefreshComplete();
                    }else{
                        // page is the number of pages already loaded: after a full page
                        // currentPage has already moved one page ahead, so it is taken back by
                        // one. Example: two pages (40 items) give currentPage 3 and page 2, 40 is
                        // not below 40, so page 3 is requested; if page 2 returned only 7, page
                        // stays 2 and 27 < 40 shows the all-loaded toast.
                        int page;
                        if(hasMore){
                            page = currentPage-1;
                        }else{
                            page = currentPage;
                        }
                        if(messageInfos.size() < page*PAGE_SIZE){
                            Toast.makeText(MyMessageActivity.this, "已经加载全部数据", Toast.LENGTH_SHORT).show();
                            messageListView.onRefreshComplete();
                        }else{
                            // Append mode, so the next page is added after the existing messages.
                            currentInitModel = false;
                            loadData();
                        }
                    }
                }
            }
        });
    }

    /**
     * Only the OK button gets a listener; it closes the dialog before starting the delete.
     */
    private void  showDelTipsDialog(final String messageid,final int type){
        final AlertDialog alertDialog = new AlertDialog.Builder(this).create();
        alertDialog.show();
        Window dialogWindow = alertDialog.getWindow();
        dialogWindow.setContentView(R.layout.alert_dialog_layout);
        TextView message = (TextView) dialogWindow.findViewById(R.id.message);
        message.setText("您要删除改条消息吗?");
        Button ok = (Button) dialogWindow.findViewById(R.id.btn1);
        ok.setText("确 定");
        ok.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
                delMessage(messageid,type);

            }
        });
    }

    /**
     * Shows the overlay, then calls the String overload with type converted to text.
     */
    private void delMessage(String messageid,int type) {
        progressTipsText.setText("处理中");
        progressBarLayout.setVisibility(View.VISIBLE);

        // Calls the two-String overload, not this method, so there is no recursion.
        this.delMessage(messageid,String.valueOf(type));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // With the network back, this reloads currentPage without changing currentInitModel.
            case R.id.empty_layout:
                if(!Util.isNetOn()){
                    emptyLayout.setVisibility(View.VISIBLE);
                    emptyTipsText.setText("点击屏幕 重新加载");
                    emptyLayout.setClickable(true);
                    Toast.makeText(this, "无网络可用，请检查网络是否正常", Toast.LENGTH_SHORT).show();
                }else{
                    loadData();
                }
                break;
            case R.id.main_head_back:
                if(fromPushMessage){
                    Intent intent = new Intent(MyMessageActivity.this,MainActivity.class);
                    intent.putExtra("toType", 4);
                    startActivity(intent);
                }
                finish();
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only when the screen came from a push message is the back key redirected; otherwise
        // default back handling applies.
        if (keyCode == KeyEvent.KEYCODE_BACK && fromPushMessage) {
            Intent intent = new Intent(MyMessageActivity.this,MainActivity.class);
            intent.putExtra("toType", 4);
            startActivity(intent);
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 请求消息
     */
    public void requestMessage(String pageSize,String pageNum) {
        // Posts userId from the cached login id, with page_size and page_num, to the message list
        // endpoint.
        String url = HttpConst.BASE_URL + "message/found_message";
        RequestParams params = new RequestParams();
        int id = appContext.getProCacheInt("login_person_userId");
        params.put("userId", id + "");
        params.put("page_size", pageSize);
        params.put("page_num", pageNum);

        Http.post(this, url, new BaseAsyncHttpResponseHandler() {

            @Override
            public void onFailure(int error) {
                Message msg = new Message();
                msg.arg1 = HANDLER_TYPE_GET_MESSAGE_LIST;
                msg.what = 1;
                mHandler.sendMessage(msg);
            }

            @Override
            public void onSuccess(int statusCode, String content) {
                // The result may be null; handleMessage checks for that before reading stateCode.
                MessageInfoResult result = MessageInfoResult.parse(content);
                Message msg = new Message();
                msg.arg1 = HANDLER_TYPE_GET_MESSAGE_LIST;
                msg.what = 0;
                msg.obj = result;
                mHandler.sendMessage(msg);
            }
        }, params);
    }

    /**
     * 删除消息
     */
    public void delMessage(String messageid, String type) {
        // Sends only the message id and its type; the result goes to mHandler under
        // HANDLER_TYPE_DEL_MESSAGE.
        String url = HttpConst.BASE_URL + "message/alter_message_state";
        RequestParams params = new RequestParams();
        params.put("messageid", messageid);
        params.put("type", type);

        Http.post(this, url, new BaseAsyncHttpResponseHandler() {

            @Override
            public void onFailure(int error) {
                Message msg = new Message();
                msg.arg1 = HANDLER_TYPE_DEL_MESSAGE;
                msg.what = 1;
                mHandler.sendMessage(msg);
            }

            @Override
            public void onSuccess(int statusCode, String content) {
                ResultInfo result = ResultInfo.parse(content);
                Message msg = new Message();
                msg.arg1 = HANDLER_TYPE_DEL_MESSAGE;
                msg.what = 0;
                msg.obj = result;
                mHandler.sendMessage(msg);
            }
        }, params);
    }

    /**
     * 修改消息阅读状态
     */
    public void chageReadState(String messageid, String type) {
        // Both callbacks are empty, so a failed request leaves the message unread on the server
        // while the list already shows it as read.
        String url = HttpConst.BASE_URL + "message/read_message";
        RequestParams params = new RequestParams();
        params.put("messageid", messageid);
        params.put("type", type);

        Http.post(this, url, new BaseAsyncHttpResponseHandler() {

            @Override
            public void onFailure(int error) {
            }

            @Override
            public void onSuccess(int statusCode, String content) {
            }
        }, params);
    }
}
