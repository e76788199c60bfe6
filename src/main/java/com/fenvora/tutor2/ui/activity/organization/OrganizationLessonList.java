/*
 * Lists one organization's courses for one subject. onCreate reads the organization id, subject id
 * and logo name from the Intent, shows the logo right away and requests the first page of at most
 * 60 courses. On success doGetSuccess fills the organization name and intro and, when the list is
 * not empty, sets an AdapterOrgLesson on the ListView. Tapping a row takes the course bean from
 * the row's view tag and opens a detail screen chosen by Type_org, passing the course fields and
 * the organization phone.
 */
package com.fenvora.tutor2.ui.activity.organization;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.fenvora.tutor.R;
import com.fenvora.tutor2.api.http.HttpConst;
import com.fenvora.tutor2.api.http.HttpRequestApi;
import com.fenvora.tutor2.application.Tutor2Application;
import com.fenvora.tutor2.interfacepack.NewHttpCallBack;
import com.fenvora.tutor2.module.bean.organization.DownOrgLessonListAllBean;
import com.fenvora.tutor2.module.bean.organization.DownOrgLessonListBean;
import com.fenvora.tutor2.module.bean.organization.UpOrgLessonList;
import com.fenvora.tutor2.ui.activity.BaseActivity;
import com.fenvora.tutor2.ui.adapter.AdapterOrgLesson;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * 机构下课程列表界面 -- 对应高考/初中 下的课程列表 都是一致
 */
public class OrganizationLessonList extends BaseActivity {

	ImageView orgLogo; // 机构logo
	TextView orgName; // 机构名字
	TextView info; // 机构介绍
	private ListView grView;

	/**
	 * Image name from the Intent; it is appended to PIC_URL2 to form the image URL.
	 */
	String logo;// 机构logo

	/**
	 * Starts empty and is overwritten by the phone from the course-list response.
	 */
	String tel = "";
	String infoContent; // 机构简介

	AdapterOrgLesson adapter;

	/**
	 * Replaced by the response object before doGetSuccess reads it.
	 */
	DownOrgLessonListAllBean datas = new DownOrgLessonListAllBean();

	private String insid; // 机构id
	private String courseId; // 科目id

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.organization_lesson_list);

		initIntent();
		initView();
		setListener();
		requestLesson();

		// The logo comes from the Intent, not the response, so it can show before the request
		// finishes; it is skipped when null, empty or the text "null".
		if (logo != null && !logo.equals("") && !logo.equals("null")) {
			ImageLoader.getInstance().displayImage(HttpConst.PIC_URL2 + logo,
					orgLogo);
		}

	}

	private void initIntent() {
		insid = getIntent().getStringExtra(
				"key_orgdetail_courselist_id");
		courseId = getIntent().getStringExtra(
				"key_orgdetail_courselist_courseid"); // 科目id
		logo = getIntent().getStringExtra("pic");
	}

	private void initView() {
		titleTv = (TextView) this.findViewById(R.id.main_head_title);
		titleTv.setText("机构课程列表");
		backTv = (TextView) this.findViewById(R.id.main_head_back);
		backTv.setVisibility(View.VISIBLE);
 

		// 机构信息
		orgName = (TextView) findViewById(R.id.org_lesson_list_name);
		orgLogo = (ImageView) findViewById(R.id.org_lesson_list_log);
		info = (TextView) findViewById(R.id.org_lesson_list_introduce);

		grView = (ListView) findViewById(R.id.org_lesson_list_listview);

	}

	private void setListener() {
		grView.setOnItemClickListener(mOnItemClickListener);
		backTv.setOnClickListener(mOnClickListener);
	}

	private void requestLesson() {
		showRequestDialog("正在请求课程列表");

		// The Type_org "1" branch sends the subject id as major_id with an empty course_id; any
		// other case sends it as course_id with an empty major_id.
		UpOrgLessonList bean = new UpOrgLessonList();
		// 判断 是中考 高考
		if (Tutor2Application.Type_org == "1") {
			// 高考
			bean.setMajor_id(courseId);
			bean.setCourse_id("");
		} else {
			bean.setMajor_id("");
			bean.setCourse_id(courseId);
		}
		bean.setInsid(insid); // 机构id
		// Only page 1 of size 60 is requested, so an organization with more than 60 courses shows
		// just the first 60.
		bean.setPage_num("1");
		bean.setPage_size("60");

		HttpRequestApi.http_org_lession_list(this, bean,
				new NewHttpCallBack() {

					@Override
					public void onSuccess(Object result) {
						closeDialog();

						DownOrgLessonListAllBean bean = (DownOrgLessonListAllBean) result;
						datas = bean;
						doGetSuccess();
					}

					@Override
					public void onFail(int code, String msg) {
						closeDialog();

						Toast.makeText(OrganizationLessonList.this, msg,
								Toast.LENGTH_SHORT).show();
					}
				});

	}

	/**
	 * 请求成功
	 */
	public void doGetSuccess() {

		// The header fields are filled before the empty check, so the name and intro still show
		// when the organization has no courses.
		infoContent = datas.getInfo();

		orgName.setText(datas.getName()); // 机构名字
		info.setText(datas.getInfo()); // 机构简介
		tel = datas.getTel();

		// A missing or empty course array shows a toast, and no adapter is set.
		if (datas == null || datas.getBeans() == null
				|| datas.getBeans().length <= 0) {
			Toast.makeText(this, "该机构没有开对应的课程,尝试选择其他机构",
					Toast.LENGTH_SHORT).show();
			return;
		}

		adapter = new AdapterOrgLesson(datas.getBeans());
		grView.setAdapter(adapter);
	}

	/**
	 * 跳转到详情界面
	 */
	public void toLessonDetail(DownOrgLessonListBean bean) {
		Intent intent; 
		
		// The Type_org "1" branch opens OrganizationLetailCerActivity; any other case opens
		// OrganizationLessonDetailActivity.
		if (Tutor2Application.Type_org == "1") {
			// 高考详情界面
			 intent = new Intent(this,
			 OrganizationLetailCerActivity.class);
		}else{
			// 中考详情界面
			 intent = new Intent(this,
			 OrganizationLessonDetailActivity.class);
		}
		
		// The id and name keys match the extras OrganizationLessonDetailActivity reads in
		// initData; the content and tel extras are not read there.
		intent.putExtra("key_org_lesson_lessondetail_id", bean.getId()
				+ "");
		intent.putExtra("key_org_lesson_lessondetail_name", bean.getTitle()
				+ "");
		intent.putExtra("key_org_lesson_lessondetail_content", bean.getCourse_description()
				+ "");
		
		
		// If tel is null, an empty string is sent.
		intent.putExtra("tel", tel == null ? "" : tel);
		startActivity(intent);
	}

	private View.OnClickListener mOnClickListener = new View.OnClickListener() {

		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.main_head_back: { // 标题栏返回按钮
				finish();
				break;
			}
			}
		}
	};

	/**
	 * 课程列表Item Listener
	 */
	private AdapterView.OnItemClickListener mOnItemClickListener = new AdapterView.OnItemClickListener() {

		public void onItemClick(AdapterView<?> arg0, View view, int arg2,
				long arg3) {
			// Relies on the adapter storing an AdapterOrgLessonHolder with its bean as each row's
			// tag; the row position is not used.
			AdapterOrgLesson.AdapterOrgLessonHolder h = (AdapterOrgLesson.AdapterOrgLessonHolder) view
					.getTag();

			DownOrgLessonListBean bean = h.bean;
			 
			toLessonDetail(bean);
		}
	};

}
