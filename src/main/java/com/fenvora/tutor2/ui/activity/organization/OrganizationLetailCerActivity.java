/*
 * Shows one certificate course's detail screen. initData reads the course id, name, content and
 * phone number from the launching Intent, initView finds the views and fills in the name and
 * content, and setListener routes the back, phone and comment taps to one shared click listener.
 * That listener finishes the screen, passes the number to tel, or opens the comment list for the
 * course id.
 */
package com.fenvora.tutor2.ui.activity.organization;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.fenvora.tutor.R;
import com.fenvora.tutor2.ui.activity.BaseActivity;

public class OrganizationLetailCerActivity extends BaseActivity {
	/**
	 * Phone number from the "tel" extra; it is null when the launching Intent has no such extra,
	 * which the click handler checks for.
	 */
	String tel;// tel
	Button telBtn;
	TextView comment;

	/** content */
	TextView title;
	TextView content;

	/** data */
	String id;
	String courseName;
	String contentStr;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.organization_certificate_lesson_detail);
		// initData must run before initView, because initView writes courseName and contentStr
		// into the TextViews; in the other order both would be set to null and show nothing.
		initData();
		initView();
		// setListener runs last because it attaches listeners to views that initView looks up;
		// called earlier, those fields would still be null.
		setListener();
	}

	private void initView() {
		titleTv = (TextView) findViewById(R.id.main_head_title);
		titleTv.setText("技能证书");

		backTv = (TextView) findViewById(R.id.main_head_back);
		backTv.setVisibility(View.VISIBLE);

		title = (TextView) findViewById(R.id.org_cer_detail_lesson_title);
		content = (TextView) findViewById(R.id.org_cer_detail_lesson_content);
		comment = (TextView) findViewById(R.id.org_cer_lesson_comment);
		telBtn = (Button) findViewById(R.id.tel);

		title.setText(courseName);
		content.setText(contentStr);

	}

	private void setListener() {
		backTv.setOnClickListener(mOnClickListener);
		comment.setOnClickListener(mOnClickListener);
		telBtn.setOnClickListener(mOnClickListener);
	}

	/**
	 * 通过Intent获取用户带来的数据
	 * */
	private void initData() {
		Intent intent = getIntent();
		id = intent.getStringExtra("key_org_lesson_lessondetail_id");
		courseName = intent.getStringExtra("key_org_lesson_lessondetail_name");
		contentStr = intent.getStringExtra("key_org_lesson_lessondetail_content");
		tel = intent.getStringExtra("tel");
	}

	/**
	 * One listener serves all three clickable views and dispatches on view id; any other id
	 * reaches default and is ignored.
	 */
	private View.OnClickListener mOnClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.main_head_back:
				finish();
				break;

			case R.id.tel://call tel
				// Null and the empty string both count as no number, e.g. an Intent without a
				// "tel" extra gives null and shows the toast instead of calling tel.
				if (tel!=null&&!tel.equals("")) {
					tel(tel);
				}else {
					Toast.makeText(OrganizationLetailCerActivity.this, "未获取到电话号码，请联系客户电话", Toast.LENGTH_SHORT).show();
				}
				break;

			case R.id.org_cer_lesson_comment:// 课程详情评论
				Intent intent = new Intent(OrganizationLetailCerActivity.this, OrganizationCommListActivity.class);
				// The course id from the launching Intent is forwarded so the comment list knows
				// which course to load; it is null if that extra was absent.
				intent.putExtra("key_org_lessondetail_common", id);
				startActivity(intent);
				break;

			default:
				break;
			}
		}
	};
}
