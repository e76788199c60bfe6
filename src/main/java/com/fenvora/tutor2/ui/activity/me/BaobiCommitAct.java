/*
 * Collects a phone number and address for redeeming one shop item and submits the exchange
 * request. The item arrives as a serialized DownGoodsBean under the "beans" extra, and onCreate
 * reads it before initView, which needs its name for the prompt. On submit, the item id, price,
 * cached user id, phone and address go to HttpRequestApi. On success, the returned DownCommitbean
 * gets the entered phone and is passed to BaobiSuccessAct under the same "beans" key, and this
 * screen finishes.
 */
package com.fenvora.tutor2.ui.activity.me;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.fenvora.tutor.R;
import com.fenvora.tutor2.api.http.HttpRequestApi;
import com.fenvora.tutor2.api.http.parse.baobi.DownGoodsBean;
import com.fenvora.tutor2.commom.StringUtils;
import com.fenvora.tutor2.interfacepack.NewHttpCallBack;
import com.fenvora.tutor2.module.bean.baobi.DownCommitbean;
import com.fenvora.tutor2.ui.activity.BaseActivity;

public class BaobiCommitAct extends BaseActivity {
	Button commitBtn;
	TextView tipsTv;
	EditText telEdt;
	EditText addressEdt;
	DownGoodsBean data;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.me_jifen_shop_order_input);
		getIntentData();
		initView();
	}

	// 获取intent 数据
	public void getIntentData() {
		// The key "beans" matches the extra that JifenShopDetailAct puts when it starts this
		// screen.
		data = (DownGoodsBean) getIntent().getSerializableExtra("beans");
		if (data == null)
			finish();
	}

	// 接收点击事件
	private View.OnClickListener mOnClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			// 后退
			case R.id.main_head_back:
				finish();
				break;
			// 提交
			case R.id.commit:
				submit();
				break;
			default:
				break;
			}
		}
	};

	public void initView() {
		titleTv = (TextView) findViewById(R.id.main_head_title);
		titleTv.setText("信息填写");
		backTv = (TextView) findViewById(R.id.main_head_back);
		backTv.setVisibility(View.VISIBLE);
		backTv.setOnClickListener(mOnClickListener);
		commitBtn = (Button) findViewById(R.id.commit);
		commitBtn.setOnClickListener(mOnClickListener);
		tipsTv = (TextView) findViewById(R.id.tips);
		tipsTv.setText("您好，先生/女士,您正在进行兑换 " + data.getName() + "活动，请填写如下信息");
		telEdt = (EditText) findViewById(R.id.tel_edt);
		addressEdt = (EditText) findViewById(R.id.dizhi_edt);
	}

	public void submit() {
		final String tel = telEdt.getText().toString().trim();
		// Only emptiness is checked here, so any non-blank text such as "abc" passes, and the
		// address field has no check at all.
		if (StringUtils.isEmpty(tel))
		{
			Toast.makeText(BaobiCommitAct.this, "请输入正确的手机号码", Toast.LENGTH_SHORT)
					.show();
			return ;
		}

		String address = addressEdt.getText().toString().trim();
		// The cached user id is an int and is joined with "" to make the string that the request
		// takes.
		String user_id = appContext.getProCacheInt("login_person_userId")+"";
		showRequestDialog ("正在请求网络数据");
		HttpRequestApi.http_index_Baobicommit(BaobiCommitAct.this, data.getId()+"",
				user_id, data.getPrice()+"", tel, address, new NewHttpCallBack() {
					@Override
					public void onSuccess(Object obj) {
						toSuccess((DownCommitbean) obj,tel);
					}

					@Override
					public void onFail(int errorNo, String strMsg) {
						closeDialog();
						Toast.makeText(BaobiCommitAct.this, strMsg,
								Toast.LENGTH_SHORT).show();
					}
				});
	}
	

	
	public void toSuccess(DownCommitbean bean,String tel){
		Intent intent = new Intent (this,BaobiSuccessAct.class);
		// The phone is stored on the response bean because the success screen reads it from that
		// bean, not from this screen.
		bean.setTel(tel);
		intent.putExtra("beans", bean);
		startActivity(intent);
		finish();
	}
}
