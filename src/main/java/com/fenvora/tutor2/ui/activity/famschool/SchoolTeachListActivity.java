/*
 * Shows a list of teachers handed in by the caller rather than fetched, and opens a detail screen
 * for a tapped teacher. initView runs first because intentData writes the title into titleTv.
 * intentData then reads the school name and a Bundle holding the teacher list. Without that Bundle
 * the screen finishes at once.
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
import com.fenvora.tutor2.module.bean.teacherstu.TeacherListBean;
import com.fenvora.tutor2.ui.activity.BaseActivity;
import com.fenvora.tutor2.ui.activity.teacherstu.TeacherStuDetail;
import com.fenvora.tutor2.ui.adapter.AdapterSchoolTeacher;
import com.fenvora.tutor2.ui.widget.PullToRefreshListView;

import java.util.List;

/**
 * 名校教师列表
 * 
 */
public class SchoolTeachListActivity extends BaseActivity {

	ListView listView;
	PullToRefreshListView refreshListView;

	AdapterSchoolTeacher schoolTeaAdapter;

	/**
	 * Comes from the launching Intent's Bundle and may be null.
	 */
	List<TeacherListBean> lists;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.school_teacher_list);
		initView();
		intentData();
	}

	private void initView() {

		titleTv = (TextView) findViewById(R.id.main_head_title);
		backTv = (TextView) findViewById(R.id.main_head_back);
		backTv.setVisibility(View.VISIBLE);
		backTv.setOnClickListener(mOnClickListener);
		refreshListView = (PullToRefreshListView) findViewById(R.id.school_teacher_list);
		refreshListView.setMode(3);
		refreshListView.setCurrentMode(3);
		refreshListView.setVisibility(View.VISIBLE);
		listView = refreshListView.getRefreshableView();
		listView.setVisibility(View.VISIBLE);
		listView.setOnItemClickListener(mOnItemClickListener);
		
	}

	@SuppressWarnings("unchecked")
	private void intentData() {
		String name = getIntent().getStringExtra("key_school_techer_name");
		// A missing name extra shows as the text null after the dashes.
		titleTv.setText("名校教师--" + name);
		Bundle b = getIntent().getBundleExtra("key_school_techer_list");
		if (b == null) {
			// finish() does not return early; the else branch is what keeps the list from being
			// read.
			finish();
		} else {
			// The same key names both the Bundle extra and the entry inside it.
			lists = (List<TeacherListBean>) b.get("key_school_techer_list");
			// An empty list only shows a short toast. A null list is
			// passed on to adapter() unchanged.
			if (lists != null && lists.size() < 1) {
				Toast.makeText(this, " 很抱歉，该学校无教师发布消息,尝试其他名校吧...", Toast.LENGTH_SHORT).show();
			} else {
				adapter();
			}
		}
	}

	private void adapter() {
		schoolTeaAdapter = new AdapterSchoolTeacher(lists);
		listView.setAdapter(schoolTeaAdapter);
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
			// Unlike the other lists, this expects the row tag to be the bean itself, not a
			// holder.
			final TeacherListBean bean = (TeacherListBean) view.getTag();
			// 跳转到信息详情界面。
			Intent intent = new Intent(SchoolTeachListActivity.this, TeacherStuDetail.class);
			// The bean goes in as a Serializable inside a Bundle, stored under the same key as the
			// Bundle extra.
			Bundle b = new Bundle();
			b.putSerializable("key_schoolteacher_techerdetail_info", bean);
			intent.putExtra("key_schoolteacher_techerdetail_info", b);
			startActivity(intent);
		}
	};
}
