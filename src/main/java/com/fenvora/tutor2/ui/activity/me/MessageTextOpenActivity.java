package com.fenvora.tutor2.ui.activity.me;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.fenvora.tutor.R;
import com.fenvora.tutor2.commom.StringUtils;
import com.fenvora.tutor2.module.bean.me.MessageInfo;
import com.fenvora.tutor2.ui.activity.BaseActivity;

public class MessageTextOpenActivity extends BaseActivity implements View.OnClickListener{

    private TextView mainHeadBack;
    private TextView mainHeadTitle;

    private TextView messageContentTv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.message_text_open_layout);
        initView();
        initIntent();
    }

    private void initIntent() {
        Intent intent = getIntent();
        MessageInfo messageInfo = (MessageInfo) intent.getSerializableExtra("message");
        if (messageInfo!=null){
            messageContentTv.setText(messageInfo.getContent());
            if (!StringUtils.isEmpty(messageInfo.getTitle())){
                mainHeadTitle.setText(messageInfo.getTitle());
            }
        }
    }

    private void initView() {
        initHeadView();
        initBody();
    }

    private void initHeadView() {
        mainHeadBack = (TextView) findViewById(R.id.main_head_back);
        mainHeadBack.setVisibility(View.VISIBLE);
        mainHeadTitle = (TextView) findViewById(R.id.main_head_title);
        mainHeadTitle.setText("消息");
        mainHeadBack.setOnClickListener(this);
    }

    private void initBody() {
        messageContentTv = (TextView) findViewById(R.id.message_content_tv);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.main_head_back:
                finish();
                break;
        }
    }
}
