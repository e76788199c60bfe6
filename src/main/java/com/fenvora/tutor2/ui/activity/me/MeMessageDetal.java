package com.fenvora.tutor2.ui.activity.me;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.fenvora.tutor.R;
import com.fenvora.tutor2.module.bean.user.DownMessageBean;
import com.fenvora.tutor2.ui.activity.BaseActivity;

public class MeMessageDetal extends BaseActivity {
	
	/** 详情 */
	TextView titleMessageTv;
	private TextView timeTv;
	private TextView contentTv;
	private View.OnClickListener mOnClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View view) {
			switch (view.getId()) {
			case R.id.main_head_back:
				finish();
				break;
			}
		}
	};
	DownMessageBean messageBean;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.me_message_detail);

		initData();
		// 没有消息数据时已调用 finish()，不再初始化界面
		if (messageBean == null) {
			return;
		}
		initView();
		setListener();
		
		
	}

	private void initView() {
		titleTv = (TextView) findViewById(R.id.main_head_title);
		titleTv.setText("系统消息");

		backTv = (TextView) findViewById(R.id.main_head_back);
		backTv.setVisibility(View.VISIBLE);

		timeTv = (TextView) findViewById(R.id.message_detail_time);
		titleMessageTv = (TextView) findViewById(R.id.message_detail_title);
		contentTv = (TextView) findViewById(R.id.message_detail_content);
		
		timeTv.setText(messageBean.getTime());
		contentTv.setText("    "+ messageBean.getContent());
		titleMessageTv.setText(messageBean.getTitle());
	}

	/**
	 * 点击事件监听
	 */
	private void setListener() {
		backTv.setOnClickListener(mOnClickListener);
	}

	private void initData() {
		messageBean = (DownMessageBean)getIntent().getSerializableExtra("key_message_messagedetail_bean");
		if(messageBean == null)
		{
			finish();
		}
	}
}
