/*
 * Shows one shop item's image, name, price in 宝币 and introduction. The exchange button forwards
 * the same DownGoodsBean to BaobiCommitAct under the "beans" extra. onCreate reads the bean first,
 * because initView fills every field from it; setListener then attaches clicks to the views that
 * initView found. The back button only finishes this screen.
 */
package com.fenvora.tutor2.ui.activity.me;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenvora.tutor.R;
import com.fenvora.tutor2.api.http.HttpConst;
import com.fenvora.tutor2.api.http.parse.baobi.DownGoodsBean;
import com.fenvora.tutor2.application.Tutor2Application;
import com.fenvora.tutor2.ui.activity.BaseActivity;
import com.nostra13.universalimageloader.core.ImageLoader;

public class JifenShopDetailAct extends BaseActivity {
	ImageView logo;
	TextView nameTv;
	TextView priceTv;
	TextView infoTv;
	Button commit;
	DownGoodsBean data;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.me_jifen_shop_detail);
		appContext=(Tutor2Application)getApplication();
		getIntentData();
		initView();
		setListener();
	}
	
	//获取intent 数据
	public void getIntentData(){
		data = (DownGoodsBean) getIntent().getSerializableExtra("beans");
	}
	
	//接收点击事件
	private View.OnClickListener mOnClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			// 后退
			case R.id.main_head_back:
				finish();
				break;
				//提交
			case R.id.duihuan_btn:
				querenduihuan();
				break;
			default:
				break;
			}
		}
	};

	public void initView() {
		titleTv = (TextView) findViewById(R.id.main_head_title);
		titleTv.setText("商品详情");
		backTv = (TextView) findViewById(R.id.main_head_back);
		backTv.setVisibility(View.VISIBLE);
		logo = (ImageView) findViewById(R.id.logo);
		nameTv = (TextView) findViewById(R.id.name);
		priceTv = (TextView) findViewById(R.id.price);
		infoTv = (TextView) findViewById(R.id.info);
		commit = (Button) findViewById(R.id.duihuan_btn);
		// The image is loaded only for a non-null, non-empty path, which is appended to
		// HttpConst.PIC_URL2 to form the full address; otherwise the logo keeps what the layout
		// gives it.
		if(data.getPicUrl()!=null && !data.getPicUrl().equals(""))
		{
			ImageLoader.getInstance().displayImage(HttpConst.PIC_URL2 + data.getPicUrl(),
					logo);
		}
		nameTv.setText(data.getName());
		priceTv.setText((data.getPrice())+"宝币");
		infoTv.setText((data.getIntroduce()));
	}
	
	public void setListener(){
		backTv.setOnClickListener(mOnClickListener);
		commit.setOnClickListener(mOnClickListener);
	}
	
	/**
	 * Passes the bean unchanged and does not finish, so backing out of the commit screen returns
	 * here.
	 */
	public void querenduihuan(){
		Intent intent = new Intent (this,BaobiCommitAct.class);
		intent.putExtra("beans", data);
		startActivity(intent);
	}

}
