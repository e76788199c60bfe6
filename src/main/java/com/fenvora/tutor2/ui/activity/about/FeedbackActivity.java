/*
 * Collects feedback text and posts it to the server's save_feedback endpoint. The submit button
 * hides the keyboard and calls submit, which rejects blank input, shows the progress overlay and
 * calls feedBack. feedBack either stops early for users whose cached type is 2 or posts the text
 * with the cached user id. The HTTP callbacks never touch views directly: they send a Message to
 * mHandler, which hides the overlay and shows a success or failure toast, closing the screen on
 * success.
 */
package com.fenvora.tutor2.ui.activity.about;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.fenvora.tutor.R;
import com.fenvora.tutor2.api.http.BaseAsyncHttpResponseHandler;
import com.fenvora.tutor2.api.http.Http;
import com.fenvora.tutor2.api.http.HttpConst;
import com.fenvora.tutor2.api.http.parse.BaseParse;
import com.fenvora.tutor2.commom.StringUtils;
import com.fenvora.tutor2.commom.UIHelper;
import com.fenvora.tutor2.module.bean.user.DownBaseBean;
import com.fenvora.tutor2.ui.activity.BaseActivity;
import com.loopj.android.http.RequestParams;
import com.umeng.socialize.utils.Log;

/**
 * 意见反馈
 */
public class FeedbackActivity extends BaseActivity implements View.OnClickListener {

    private TextView mainHeadBack;// 头部返回
    private TextView mainHeadTitle;// 头部标题
    private EditText feedbackContentEt;// 意见反馈模块
    private Button feedbackSubmit;// 提交
    private FrameLayout progressBarLayout; //进度条
    private LinearLayout progressBarBgLayout; //进度条背景
    private TextView progressTipsText; //进度条提示 

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.feedback_layout);
        initView();
    }

    /**
     * 初始化view
     */
    private void initView() {
        initHeadView();
        initBody();
    }

    private void initHeadView() {
        mainHeadBack = (TextView) findViewById(R.id.main_head_back);
        mainHeadTitle = (TextView) findViewById(R.id.main_head_title);
        mainHeadTitle.setText(getResources().getString(R.string.main_head_feedback_text));
        mainHeadBack.setOnClickListener(this);
        progressBarLayout = (FrameLayout) findViewById(R.id.progress_bar_layout);
        progressBarBgLayout = (LinearLayout) findViewById(R.id.progress_bar_bg_layout);
        // Alpha 30 of 255 makes the overlay backdrop mostly see-through, and giving it a click
        // listener makes it clickable, so it takes taps that land on it while it is visible.
        progressBarBgLayout.getBackground().setAlpha(30);
        progressBarBgLayout.setOnClickListener(this);
        progressTipsText = (TextView) findViewById(R.id.progress_tips_text);
        progressTipsText.setText("提交");
    }

    private void initBody() {
        feedbackContentEt = (EditText) findViewById(R.id.feedback_content_et);
        feedbackSubmit = (Button) findViewById(R.id.feedback_submit);
        feedbackSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UIHelper.hideSoftInput(v);
                submit();
            }
        });
        
        
        // backTv is found by the same id as mainHeadBack, so this listener replaces the one set in
        // initHeadView; tapping back still just finishes the activity.
        backTv = (TextView) findViewById(R.id.main_head_back);
        backTv.setVisibility(View.VISIBLE);
        backTv.setOnClickListener(new View.OnClickListener() {
            
            @Override
            public void onClick(View v) {
                    finish();
            }
        });
        
        feedbackContentEt.setOnClickListener(new View.OnClickListener() {
            
            @Override
            public void onClick(View v) {
                feedbackContentEt.setHint("");
            }
        });
    }

   private void submit() { 
       // Trimming means input of only spaces or newlines counts as empty and shows the prompt
       // instead of sending a request.
       String feedbackContent = feedbackContentEt.getText().toString().trim();
       if(StringUtils.isEmpty(feedbackContent)) 
       {
           Toast.makeText(this, "请输入您的意见", Toast.LENGTH_SHORT).show();
       } 
       else 
       {
           progressBarLayout.setVisibility(View.VISIBLE);
           feedBack();
       }
   }

    @Override
    public void onClick(View v) {
        UIHelper.hideSoftInput(v);
        switch (v.getId()) {
            case R.id.main_head_back:
                finish();
                break;
        }
    }
    
    /**
     * A no-argument Handler runs on the thread that created the activity, so the HTTP callbacks
     * route their view updates through here. arg1 0 marks a feedback result and what 0 means the
     * server returned stateCode 0; any other what, including a network failure, shows the failure
     * toast and leaves the text in place for another try.
     */
    private Handler mHandler = new Handler() {
    
        @Override
            public void handleMessage(Message msg) {
        
                // The overlay is hidden before checking the result, so it disappears on both
                // success and failure.
                progressBarLayout.setVisibility(View.GONE);
                
                switch (msg.arg1) {
                case 0:
                    if (msg.what == 0) {
                        Toast.makeText(FeedbackActivity.this, "提交成功，感谢您宝贵的意见", Toast.LENGTH_SHORT).show();
                        //清空输入框
                        feedbackContentEt.setText("");
                        finish();
                    }else{
                        Toast.makeText(FeedbackActivity.this, "提交失败", Toast.LENGTH_SHORT).show();
                    }
                break;
                }
        
            }
        
        };
        
        public void feedBack(){
            // Users whose cached type is 2 are told to call customer service instead; the overlay
            // shown by submit has to be hidden here because no request, and so no handler message,
            // follows.
            if(appContext.getProCacheInt("login_person_user_type") == 2){
                Toast.makeText(this, "机构用户意见可联系客服电话", Toast.LENGTH_SHORT).show();
                progressBarLayout.setVisibility(View.GONE);
                return;
            }
            String url = HttpConst.BASE_URL + "user/save_feedback";
            RequestParams params = new RequestParams();
            // The text is read from the field again rather than passed in from submit, so it is
            // trimmed the same way a second time.
            params.put("feedback_content", feedbackContentEt.getText().toString().trim());
            int userId = appContext.getProCacheInt("login_person_userId");
            // Concatenating an empty string sends the id as its decimal text, e.g. 42 becomes
            // "42".
            params.put("user_id", userId + "");
            Http.post(url, new BaseAsyncHttpResponseHandler(){

                @Override
                public void onFailure(int error) {
                    Message msg = new Message();
                    msg.arg1 = 0;
                    msg.what = 1; //请求失败
                    mHandler.sendMessage(msg);
                }

                @Override
                public void onSuccess(int statusCode, String content) {
                    Log.e("tester--", content);
                    DownBaseBean bean = BaseParse.parseBase(content);
                    Message msg = new Message();
                    msg.arg1 = 0;
                    // Only stateCode 0 counts as success; every other code maps to what 1, the
                    // same value a transport failure sends.
                    if(bean.getStateCode() == 0){
                        msg.what = 0;
                    }else{
                        msg.what = 1;
                    }
                    
                    mHandler.sendMessage(msg);
                
                }}, params);
        }
        
   

}
