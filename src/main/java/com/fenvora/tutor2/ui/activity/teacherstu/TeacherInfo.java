/*
 * Shows a user's profile page in two passes: fields passed in the launching Intent are shown at
 * once, then a GET request fetches the latest publication and extra user details and fills in the
 * rest. initView must run first, because showUserInfo, showPublishData and the response handler
 * all write to the views it binds. parseInfo turns the response body into a DownTeacherInfoBean;
 * the handler then stores its two inner beans in the bean and userBean fields, which
 * showPublishData reads.
 */
package com.fenvora.tutor2.ui.activity.teacherstu;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.fenvora.tutor.R;
import com.fenvora.tutor2.api.http.BaseAsyncHttpResponseHandler;
import com.fenvora.tutor2.api.http.Http;
import com.fenvora.tutor2.api.http.HttpConst;
import com.fenvora.tutor2.application.Tutor2Application;
import com.fenvora.tutor2.module.bean.teacherstu.DownTeacherInfoBean;
import com.fenvora.tutor2.module.bean.teacherstu.DownUserBean;
import com.fenvora.tutor2.module.bean.user.DownPublishBean;
import com.fenvora.tutor2.ui.activity.BaseActivity;

import org.json.JSONException;
import org.json.JSONObject;

public class TeacherInfo extends BaseActivity{
	ImageView logoIv;
	TextView nameTv,verify_statusTv,sexTv,schoolTv,xueliTv,zhuanyeTv,jiguanTv;
	LinearLayout fabuContaner,shequContainer;
	TextView noFabuTv,noShequTv;
	DownPublishBean bean=new DownPublishBean();
	DownUserBean userBean=new DownUserBean();
	/**
	 * Degree labels indexed by degreeId minus one, so ids 1 to 5 map to these entries; the
	 * fallback text in showUserInfo is the same as the last entry.
	 */
	String [] degressName={"专科","本科","硕士","博士","其他"};
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.private_letter_record_layout);//借用一下
		initView();
		showUserInfo();
		requestProfile();
	}
	
	private View.OnClickListener mOnClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.main_head_back:
				finish();
				break;
			default:
				break;
			}
		}
	};
	
	

	public void initView() {
		// titleTv and backTv are not declared here, so they come from BaseActivity.
		titleTv = (TextView) findViewById(R.id.main_head_title);
		titleTv.setText("个人详情");
		backTv = (TextView) findViewById(R.id.main_head_back);
		backTv.setVisibility(View.VISIBLE);
		backTv.setOnClickListener(mOnClickListener);
		
		logoIv=(ImageView) findViewById(R.id.iv_profile_avartar);
		nameTv=(TextView) findViewById(R.id.user_name);
		verify_statusTv=(TextView) findViewById(R.id.verify_status);
		sexTv=(TextView) findViewById(R.id.tv_sex_background);
		schoolTv=(TextView) findViewById(R.id.tv_school);
		xueliTv=(TextView) findViewById(R.id.tv_xueli);
		jiguanTv=(TextView) findViewById(R.id.tv_jiguan);
		zhuanyeTv=(TextView) findViewById(R.id.tv_professional);
		fabuContaner=(LinearLayout) findViewById(R.id.container_history);
		shequContainer=(LinearLayout) findViewById(R.id.container_history_shequ);
		noFabuTv=(TextView) findViewById(R.id.no_fabu);
		noShequTv=(TextView) findViewById(R.id.no_shequ);
	}
	
	
	public void requestProfile(){
		String url=HttpConst.BASE_URL+"search/personalDetail_info"+"?userId="+getIntent().getStringExtra("userId");
		showRequestDialog("正在请求数据");
		Http.get(url, new BaseAsyncHttpResponseHandler() {
			@Override
			public void onSuccess(int statusCode, String content) {
				closeDialog();
				DownTeacherInfoBean result=parseInfo(content);
				// When stateCode is 0, parseInfo always supplies a non-null demo bean and user
				// bean, so any other code, including the 999 set on a parse error, ends in the
				// toast.
				if(result.getStateCode()==0&&result.getDemoInfo()!=null){
					bean=result.getDemoInfo();
					userBean=result.getUserInfo();
					showPublishData();
				}else{
					Toast.makeText(TeacherInfo.this, result.getErrorMsg(), Toast.LENGTH_SHORT).show();
				}
			}
			@Override
			public void onFailure(int error) {
				// On failure the dialog is closed but no message is shown, and the page keeps only
				// the Intent-based fields.
				closeDialog();

			}
		});
	}
	
	
	public void showUserInfo(){
		Intent intent=getIntent();
		String logo=getIntent().getStringExtra("pic");
		// With no picture name the loader gets an empty path and is switched to rounded mode;
		// otherwise the name is appended to PIC_URL2.
		if(logo==null||logo.equals("")){
			Tutor2Application.bitmapManager.setRounded(true);
			Tutor2Application.bitmapManager.loadBitmap("", logoIv);
		}else{
			Tutor2Application.bitmapManager.loadBitmap(HttpConst.PIC_URL2+logo, logoIv);
		}
		String name=getIntent().getStringExtra("userName");
		nameTv.setText(name);
		// Only a value of 0, which is also the default when the extra is missing, sets the label;
		// any other value leaves the layout's own text.
		if(getIntent().getIntExtra("isVar", 0)==0){
			verify_statusTv.setText("未认证");
		}
		
		
		schoolTv.setText(intent.getStringExtra("school"));
		
		// Only 1 selects the first label; 0, a missing extra or any other number selects the
		// second.
		if(intent.getIntExtra("sex", 0)==1){
			sexTv.setText("男");
		}else{
			sexTv.setText("女");
		}
		
		// A missing extra defaults to 2, which shows index 1; for example 4 shows index 3, while 0
		// or 6 fails the range check and falls back.
		int degreeId=intent.getIntExtra("xueli", 2);
		if(degreeId<=degressName.length&&degreeId>=1){
			xueliTv.setText(degressName[degreeId-1]);
		}else{
			xueliTv.setText("其他");
		}
	}
	
	public void showPublishData(){
		// An id of 0 means no publication was parsed, so the empty-state label is shown instead of
		// a row.
		if(bean!=null&&bean.getId()!=0){
			View view=getLayoutInflater().inflate(R.layout.left_title_right_time, null);
			TextView title=(TextView) view.findViewById(R.id.title);
			TextView time=(TextView) view.findViewById(R.id.time);
			title.setText(bean.getTitleInfo());
			time.setText(bean.getUpdateTime());
			noFabuTv.setVisibility(View.GONE);
			// Existing rows are cleared first, so a repeated call still leaves only one row.
			fabuContaner.removeAllViews();
			fabuContaner.addView(view);
			view.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View arg0) {
				}
			});
		}else{
			noFabuTv.setVisibility(View.VISIBLE);
		}
		// Hometown and major are filled even when there is no publication, using the empty-string
		// defaults parseInfo sets for missing values.
		jiguanTv.setText(userBean.getHometown());
		zhuanyeTv.setText(userBean.getMajor());
	}
	
	
	public DownTeacherInfoBean parseInfo(String content){
		DownTeacherInfoBean bean=new DownTeacherInfoBean();
		try{
			JSONObject json=new JSONObject(content);
			// A missing or non-numeric stateCode throws here and ends in the catch block, giving
			// code 999.
			int code=json.getInt("stateCode");
			bean.setStateCode(code);
			if(code==0){
				DownUserBean user=new DownUserBean();
				if(!json.isNull("userInfo")&&!json.getString("userInfo").equals("")){
					// The nested object is read as text and then parsed again into its own
					// JSONObject.
					JSONObject userJson=new JSONObject(json.getString("userInfo"));
					// Each field treats JSON null and the empty string alike and falls back to a
					// default: sex 0, hometown and major empty, degreeId 2.
					if(!userJson.isNull("sex")&&!userJson.getString("sex").equals("")){
						user.setSex(userJson.getInt("sex"));
					}else{
						user.setSex(0);
					}
					if(!userJson.isNull("hometown")&&!userJson.getString("hometown").equals("")){
						user.setHometown(userJson.getString("hometown"));
					}else{
						user.setHometown("");
					}
					if(!userJson.isNull("degreeId")&&!userJson.getString("degreeId").equals("")){
						user.setDegreeId(userJson.getInt("degreeId"));
					}else{
						user.setDegreeId(2);
					}
					if(!userJson.isNull("major")&&!userJson.getString("major").equals("")){
						user.setMajor(userJson.getString("major"));
					}else{
						user.setMajor("");
					}
				}
				
				DownPublishBean demo=new DownPublishBean();
				// Demo fields are set only when present, so any that are missing keep whatever
				// DownPublishBean holds by default.
				if(!json.isNull("DemInfo")&&!json.getString("DemInfo").equals("")){
					JSONObject demoJson=new JSONObject(json.getString("DemInfo"));
					if(!demoJson.isNull("titleInfo")&&!demoJson.getString("titleInfo").equals("")){
						demo.setTitleInfo(demoJson.getString("titleInfo"));
					}
					if(!demoJson.isNull("updateTime")&&!demoJson.getString("updateTime").equals("")){
						demo.setUpdateTime(demoJson.getString("updateTime"));
					}
					if(!demoJson.isNull("id")&&!demoJson.getString("id").equals("")){
						demo.setId(demoJson.getInt("id"));
					}
				}
				bean.setDemoInfo(demo);
				bean.setUserInfo(user);
			}else{
				// If errorMsg is missing on an error response, getString throws and the code is
				// replaced with 999.
				bean.setErrorMsg(json.getString("errorMsg"));
			}
			
		}catch(JSONException e){
			bean.setStateCode(999);
			bean.setErrorMsg("请求网络错误，请稍后重试");
			e.printStackTrace();
		}
		return bean;
	}
}
