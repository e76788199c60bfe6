package com.fenvora.tutor2.ui.activity.me;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.fenvora.tutor.R;
import com.fenvora.tutor2.api.http.BaseAsyncHttpResponseHandler;
import com.fenvora.tutor2.api.http.Http;
import com.fenvora.tutor2.api.http.HttpConst;
import com.fenvora.tutor2.application.Tutor2Application;
import com.fenvora.tutor2.commom.DateUtils;
import com.fenvora.tutor2.module.bean.baobi.DownBaobiBean;
import com.fenvora.tutor2.module.bean.baobi.DownBaobiDetailBean;
import com.fenvora.tutor2.ui.activity.BaseActivity;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MyBaobiActivity extends BaseActivity{
	
	ImageView logoIv;
	TextView nameTv;
	TextView sumTv;
	Button duihuanTv;
	TextView recordNoTv;
	LinearLayout contanerLayout;
	LinearLayout container2;
	private View.OnClickListener mOnClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View view) {
			switch (view.getId()) {
			case R.id.main_head_back:
				finish();
				break;
			case R.id.bottom:{
				
				Intent intent = new Intent(MyBaobiActivity.this,JifenShopActivity.class);
				startActivity(intent);
				break;
			}
			
				
			}
		}
	};
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.me_baobi);

		appContext = (Tutor2Application) getApplication();
		initView();
	}

	private void initView() {
		
		duihuanTv = (Button)findViewById(R.id.bottom);
		
		recordNoTv = (TextView)findViewById(R.id.record_no);
		titleTv = (TextView) findViewById(R.id.main_head_title);
		titleTv.setText("我的宝币");
		backTv = (TextView) findViewById(R.id.main_head_back);
		backTv.setOnClickListener(mOnClickListener);
		backTv.setVisibility(View.VISIBLE);
		logoIv = (ImageView)findViewById(R.id.logo);
		
		String pic = appContext.getProCacheString("login_person_PIC");
		if(pic != null && !pic.equals(""))
		{
			Tutor2Application.bitmapManager.loadBitmap(HttpConst.PIC_URL2+pic, logoIv);
		}
		
		
		nameTv = (TextView)findViewById(R.id.name);
		sumTv = (TextView)findViewById(R.id.baobi_sum);
		String name = appContext.getProCacheString("login_person_nick");
		nameTv.setText(name);
		
		duihuanTv.setOnClickListener(mOnClickListener);
		contanerLayout = (LinearLayout)findViewById(R.id.container);
		container2 = (LinearLayout)findViewById(R.id.container2);
		requestBaobiInfo();
	}

	private void requestBaobiInfo() {
		String url = HttpConst.BASE_URL + "user/my_baobi?user_id="+appContext.getProCacheInt("login_person_userId")+"";
		showRequestDialog("数据请求中...");
		Http.get(this, url, new BaseAsyncHttpResponseHandler() {
			@Override
			public void onFailure(int error) {
				closeDialog();
			}
			
			@Override
			public void onSuccess(int statusCode, String content) {
				closeDialog();
				parseBaobi(content);
				if(data.getStateCode() != 0)
				{
					Toast.makeText(MyBaobiActivity.this, "获取宝币信息失败，请稍后重试", Toast.LENGTH_SHORT).show();
				}
				else
				{
					showNet();
				}
			}
		});

	}

	public void showNet()
	{
		sumTv.setText(data.getBaobi()+"");
		if(data.getDetail() != null && data.getDetail().size()>0)
		{
			container2.setVisibility(View.GONE);
			for(int i=0;i<data.getDetail().size();i++)
			{
				addRecord(data.getDetail().get(i).getAddtime());
			}
		}
		else
		{
			recordNoTv.setVisibility(View.VISIBLE);
		}
	}
	
	public void addRecord(String time)
	{
		View oneRecord = getLayoutInflater().inflate(R.layout.history_baobi, null);
		TextView timeTv = (TextView)oneRecord.findViewById(R.id.time);
		timeTv.setText(DateUtils.changeTime(time));

		contanerLayout.addView(oneRecord);
	}
	
	DownBaobiBean data = new DownBaobiBean();
	public void parseBaobi(String content)
	{
		try
		{
			JSONObject j = new JSONObject(content);
			int code = j.getInt("stateCode");
			
			if(code == 0)
			{
				data.setBaobi(j.getInt("baobi"));
				if(!j.isNull("detail"))
				{
					JSONArray jsona = new JSONArray(j.getString("detail"));
					List<DownBaobiDetailBean> details = new ArrayList<DownBaobiDetailBean>();
					for(int i=0;i<jsona.length();i++)
					{
						DownBaobiDetailBean bean = new DownBaobiDetailBean();
						bean.setAddtime(jsona.getJSONObject(i).getString("addtime"));
						details.add(bean);
					}
					data.setDetail(details);
				}
			}
			else
			{
				data.setBaobi(0);
				data.setStateCode(999);
			}
			
		}
		catch(JSONException e)
		{
			data.setBaobi(0);
			data.setStateCode(999);
		}
	}
}
