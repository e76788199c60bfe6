/*
 * Shows the result of a finished exchange from the DownCommitbean passed under the "beans" extra:
 * order id, phone, item name, formatted creation time, and a greeting with the user name.
 * initIntent must run before initView, because every field shown is read from that bean. The
 * header back button finishes the screen, while the system back key opens MainActivity instead.
 */
package com.fenvora.tutor2.ui.activity.me;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.fenvora.tutor.R;
import com.fenvora.tutor2.commom.DateUtils;
import com.fenvora.tutor2.module.bean.baobi.DownCommitbean;
import com.fenvora.tutor2.ui.activity.BaseActivity;
import com.fenvora.tutor2.ui.activity.MainActivity;

public class BaobiSuccessAct extends BaseActivity {
	TextView baobi_order_id;
	TextView baobi_order_tel;
	TextView baobi_order_name;
	TextView baobi_order_time;
	TextView tips;
	DownCommitbean data;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.me_jifen_shop_order_success);
		initIntent();
		initView();
	}

	// 获取上页面数据
	public void initIntent() {
		data = (DownCommitbean) getIntent().getSerializableExtra("beans");
		if (data == null)
			finish();
	}

	private View.OnClickListener mOnClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			// 后退
			case R.id.main_head_back:
				finish();
				break;
			default:
				break;
			}
		}
	};

	public void initView() {
		titleTv = (TextView) findViewById(R.id.main_head_title);
		titleTv.setText("兑换结果");
		backTv = (TextView) findViewById(R.id.main_head_back);
		backTv.setVisibility(View.VISIBLE);
		backTv.setOnClickListener(mOnClickListener);
		baobi_order_id = (TextView) findViewById(R.id.baobi_order_id);
		// The exchange id is joined with "" so that setText receives a String whatever type the
		// getter returns.
		baobi_order_id.setText(data.getExchangeid()+"");
		baobi_order_tel = (TextView) findViewById(R.id.baobi_order_tel);
		baobi_order_tel.setText(data.getTel());
		baobi_order_name = (TextView) findViewById(R.id.baobi_order_name);
		baobi_order_name.setText(data.getName());
		baobi_order_time = (TextView) findViewById(R.id.baobi_order_time);
		// DateUtils.changeTime turns the bean's raw creation time into the text that is shown.
		baobi_order_time.setText(DateUtils.changeTime(data.getCreatetime()));
		tips = (TextView) findViewById(R.id.tips);
		tips.setText(data.getUsername()+" 先生/女士，您好。您进行的"+data.getName()+"兑换活动已操作成功，请查看如下信息，我们将在1个工作日内与您联系");

	}

	@Override
	public void onBackPressed() {
		Intent intent = new Intent(BaobiSuccessAct.this, MainActivity.class);
		startActivity(intent);
	}
}
