/*
 * Shows the about screen: onCreate inflates the layout and connects the header back view and the
 * customer-service phone text to this activity's onClick. That handler either closes the screen or
 * passes the phone text's current contents to tel, which comes from the base activity.
 */
package com.fenvora.tutor2.ui.activity.about;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.fenvora.tutor.R;
import com.fenvora.tutor2.ui.activity.BaseActivity;

/**
 * 关于
 */
public class AboutActivity extends BaseActivity implements View.OnClickListener {
    private TextView mainHeadBack;// 头部返回
    private TextView mainHeadTitle;// 头部标题
    private TextView aboutTelphoneText;//客服二电话
    private TextView appVersion;//版本号
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.about_layout);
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
        mainHeadTitle.setText(getResources().getString(R.string.main_head_about_text));
        mainHeadBack.setOnClickListener(this);
    }
    private void initBody(){
        aboutTelphoneText = (TextView)findViewById(R.id.about_telphone_text);
        aboutTelphoneText.setOnClickListener(this);
        appVersion = (TextView)findViewById(R.id.app_version);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.main_head_back:
                finish();
                break;
            // The number handed to tel is whatever the phone text view displays at the moment of
            // the tap, so it comes from the layout rather than from code.
            case R.id.about_telphone_text:
                tel(aboutTelphoneText.getText().toString());
                break;
        }
    }
    
}
