package com.fenvora.tutor2.ui.activity.organization;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.fenvora.tutor.R;
import com.fenvora.tutor2.api.http.HttpConst;
import com.fenvora.tutor2.api.http.HttpRequestApi;
import com.fenvora.tutor2.application.Tutor2Application;
import com.fenvora.tutor2.interfacepack.NewHttpCallBack;
import com.fenvora.tutor2.module.bean.organization.DownDetailCategory;
import com.fenvora.tutor2.module.bean.organization.DownDetailCityBean;
import com.fenvora.tutor2.module.bean.organization.DownOrgCourceBean;
import com.fenvora.tutor2.module.bean.organization.DownOrgDetailAddress;
import com.fenvora.tutor2.module.bean.organization.DownOrgDetailAllBean;
import com.fenvora.tutor2.module.bean.organization.DownOrgDetailAreaBean;
import com.fenvora.tutor2.module.bean.organization.UpOrgDetailBean;
import com.fenvora.tutor2.ui.activity.BaseActivity;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * 机构详情：简介、特色、按类别列出的课程（点击进入机构课程列表）和按城市、区域列出的教学地址
 */
public class OrganizationDetailActivity extends BaseActivity {

	private String id; // 机构id
	private String level; // 机构级别，2为技能证书
	private String logo;

	ImageView logoIv;
	TextView nameTv, infoTv, featureTv;
	LinearLayout courseLayout, areaLayout;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.organization_detail);
		initData();
		initView();
		requestDetail();
	}

	private void initData() {
		id = getIntent().getStringExtra("key_orgindex_orgdetail_id");
		level = getIntent().getStringExtra("key_orgindex_orgdetail_level");
		// 课程列表和课程详情按Type_org区分技能证书与其他机构
		Tutor2Application.Type_org = "2".equals(level) ? "1" : "0";
	}

	private void initView() {
		titleTv = (TextView) findViewById(R.id.main_head_title);
		titleTv.setText("机构详情");
		backTv = (TextView) findViewById(R.id.main_head_back);
		backTv.setVisibility(View.VISIBLE);
		backTv.setOnClickListener(mOnClickListener);
		logoIv = (ImageView) findViewById(R.id.logo);
		nameTv = (TextView) findViewById(R.id.org_detail_name);
		infoTv = (TextView) findViewById(R.id.org_detail_info);
		featureTv = (TextView) findViewById(R.id.org_detail_tese);
		courseLayout = (LinearLayout) findViewById(R.id.org_detail_kecheng_layout);
		areaLayout = (LinearLayout) findViewById(R.id.org_detail_area_layout);
	}

	private void requestDetail() {
		showRequestDialog("正在加载数据...");
		UpOrgDetailBean bean = new UpOrgDetailBean();
		bean.setCityID(getCurrentCityId() + "");
		bean.setDivision(Tutor2Application.Type_org == "1" ? "0" : "1");
		bean.setInsid(id);
		HttpRequestApi.http_org_detail(this, bean, new NewHttpCallBack() {

			@Override
			public void onSuccess(Object result) {
				closeDialog();
				showNetData((DownOrgDetailAllBean) result);
			}

			@Override
			public void onFail(int code, String msg) {
				closeDialog();
				Toast.makeText(OrganizationDetailActivity.this, msg, Toast.LENGTH_SHORT).show();
			}
		});
	}

	private void showNetData(DownOrgDetailAllBean bean) {
		logo = bean.getLogo();
		nameTv.setText(bean.getName());
		infoTv.setText(bean.getInfo());
		featureTv.setText(bean.getFeature());
		if (logo != null && !logo.equals("") && !logo.equals("null")) {
			ImageLoader.getInstance().displayImage(HttpConst.PIC_URL2 + logo, logoIv);
		}

		LayoutInflater inflater = LayoutInflater.from(this);
		for (DownDetailCategory cat : bean.getCats()) {
			View row = inflater.inflate(R.layout.org_detail_moban, courseLayout, false);
			((TextView) row.findViewById(R.id.org_detail_left)).setText(cat.getCategoryName());
			LinearLayout courses = (LinearLayout) row.findViewById(R.id.container);
			for (DownOrgCourceBean course : cat.getCources()) {
				Button courseBtn = new Button(this);
				courseBtn.setText(course.getCourseName());
				courseBtn.setTag(course);
				courseBtn.setOnClickListener(mOnClickListener);
				courses.addView(courseBtn);
			}
			courseLayout.addView(row);
		}

		for (DownDetailCityBean city : bean.getCitys()) {
			LinearLayout cityView = (LinearLayout) inflater.inflate(R.layout.org_detail_area, areaLayout, false);
			((TextView) cityView.findViewById(R.id.city_area)).setText(city.getCityName());
			for (DownOrgDetailAreaBean area : city.getAreas()) {
				View areaView = inflater.inflate(R.layout.org_detail_quyu, cityView, false);
				((TextView) areaView.findViewById(R.id.org_detail_quyu_tv)).setText(area.getAreaName());
				LinearLayout addresses = (LinearLayout) areaView.findViewById(R.id.org_detail_quyu_layout);
				for (DownOrgDetailAddress address : area.getAddress()) {
					TextView addressTv = (TextView) inflater.inflate(R.layout.one_text_common, addresses, false);
					addressTv.setText(address.getAddressName());
					addresses.addView(addressTv);
				}
				cityView.addView(areaView);
			}
			areaLayout.addView(cityView);
		}
	}

	private View.OnClickListener mOnClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			if (v.getId() == R.id.main_head_back) {
				finish();
			} else if (v.getTag() instanceof DownOrgCourceBean) {
				// 进入该机构此课程的课程列表
				DownOrgCourceBean course = (DownOrgCourceBean) v.getTag();
				Intent intent = new Intent(OrganizationDetailActivity.this, OrganizationLessonList.class);
				intent.putExtra("key_orgdetail_courselist_id", id);
				intent.putExtra("key_orgdetail_courselist_courseid", course.getCourseId() + "");
				intent.putExtra("pic", logo);
				startActivity(intent);
			}
		}
	};

}
