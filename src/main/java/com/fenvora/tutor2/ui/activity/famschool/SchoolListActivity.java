/*
 * Fetches the school list for the cached selected region and shows it, opening a teacher list when
 * a school is tapped. The list stays hidden from initView until a response with at least one
 * school arrives. A null or empty response, or a failure, only shows a toast and leaves the list
 * hidden.
 */
package com.fenvora.tutor2.ui.activity.famschool;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.fenvora.tutor.R;
import com.fenvora.tutor2.api.http.HttpRequestApi;
import com.fenvora.tutor2.interfacepack.NewHttpCallBack;
import com.fenvora.tutor2.module.bean.school.DownSchoolAllBean;
import com.fenvora.tutor2.module.bean.school.SchoolBean;
import com.fenvora.tutor2.ui.activity.BaseActivity;
import com.fenvora.tutor2.ui.activity.teacherstu.TeacherListActivity;
import com.fenvora.tutor2.ui.adapter.SchoolListAdapter;
import com.fenvora.tutor2.ui.widget.PullToRefreshListView;

import java.util.List;

public class SchoolListActivity extends BaseActivity {

	ListView listView;
	PullToRefreshListView refreshListView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.schoollist);
		initView();
	}

	private void initView() {

		titleTv = (TextView) findViewById(R.id.main_head_title);

		backTv = (TextView) findViewById(R.id.main_head_back);

		titleTv.setText("名校列表");

		backTv.setVisibility(View.VISIBLE);

		refreshListView = (PullToRefreshListView) findViewById(R.id.school_list);
		// Hidden until adapter() has data to show.
		refreshListView.setVisibility(View.GONE);
		refreshListView.setMode(3);
		refreshListView.setCurrentMode(3);
		TextView noDataTv = new TextView(this);
		noDataTv.setText("暂无数据");
		// Text the widget shows when the list has no rows.
		refreshListView.setEmptyView(noDataTv);
		listView = refreshListView.getRefreshableView();
		listView.setOnItemClickListener(mOnItemClickListener);
		backTv.setOnClickListener(mOnClickListener);
		requestSchool();
	}

	/**
	 * True while the school request is in flight; both callbacks clear it.
	 */
	boolean isRequesting = false;

	private void requestSchool() {
		isRequesting = true;
		showRequestDialog("正在请求名校列表...");
		HttpRequestApi.http_fam_school(SchoolListActivity.this, appContext.getProCacheString("key_pro_selected_id")
				+ "", new NewHttpCallBack() {

			@Override
			public void onSuccess(Object result) {
				isRequesting = false;
				closeDialog();
				DownSchoolAllBean bean = (DownSchoolAllBean) result;
				// Only a non-empty list reaches adapter(); the checks cover a null result as well
				// as a null school list.
				if (bean != null && bean.getSchools() != null && bean.getSchools().size() > 0) {
					adapter(bean.getSchools());
				} else {
					Toast.makeText(SchoolListActivity.this, "没有请求到学校列表,请切换城市重新查询...", Toast.LENGTH_SHORT).show();
				}
			}

			@Override
			public void onFail(int code, String msg) {
				closeDialog();
				isRequesting = false;
				Toast.makeText(SchoolListActivity.this, msg, Toast.LENGTH_SHORT).show();
			}
		});
	}

	private void adapter(List<SchoolBean> lists) {
		refreshListView.setVisibility(View.VISIBLE);
		// A new adapter is built on each call, replacing any previous one.
		SchoolListAdapter adapter = new SchoolListAdapter(lists);
		listView.setAdapter(adapter);
	}

	private View.OnClickListener mOnClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.main_head_back:
				finish();
				break;
			}
		}
	};

	private android.widget.AdapterView.OnItemClickListener mOnItemClickListener = new AdapterView.OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			// The row's tag must be a SchoolListHolder holding that row's bean.
			SchoolListAdapter.SchoolListHolder holder = (SchoolListAdapter.SchoolListHolder) view.getTag();
			SchoolBean bean = holder.bean;
			// 打开该学校的教师列表
			Intent intent = new Intent(SchoolListActivity.this, TeacherListActivity.class);
			// The teacher list gets a fixed heading plus the school name, not the school's id or
			// teacher data.
			intent.putExtra("key_home_teacher_string", "名校教师");
			intent.putExtra("key_school_teacher_string", bean.getName());
			startActivity(intent);

		}
	};
}
