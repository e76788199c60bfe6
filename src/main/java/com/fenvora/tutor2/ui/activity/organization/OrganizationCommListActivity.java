/*
 * Lists the comments on one course and lets a logged-in user rate it from one to five stars and
 * post a new comment. onCreate reads the course id from the Intent, builds the views and loads up
 * to 100 comments into the comms list that it shares with OrganizationCommAdapter. Every click
 * goes through one listener, which handles back, submit, or a star whose tag carries its 1-based
 * rating. A successful submit clears the input and reloads the list.
 */
package com.fenvora.tutor2.ui.activity.organization;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.fenvora.tutor.R;
import com.fenvora.tutor2.api.http.HttpRequestApi;
import com.fenvora.tutor2.commom.Const;
import com.fenvora.tutor2.commom.StringUtils;
import com.fenvora.tutor2.commom.UIHelper;
import com.fenvora.tutor2.interfacepack.NewHttpCallBack;
import com.fenvora.tutor2.module.bean.organization.DownCommonListAllBean;
import com.fenvora.tutor2.module.bean.organization.DownCommonListBean;
import com.fenvora.tutor2.ui.activity.BaseActivity;
import com.fenvora.tutor2.ui.activity.me.LoginRegisterActivity;
import com.fenvora.tutor2.ui.adapter.OrganizationCommAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 课程评论列表，底部打分（1-5星）并发表评论
 */
public class OrganizationCommListActivity extends BaseActivity {

	private String id; // 课程id
	private String name; // 课程名

	ListView listView;
	EditText contentEdt;
	Button commitBtn;
	TextView manyiduTv;
	/**
	 * Filled in initView in the order of starIds, so stars[i] is the star for score i + 1.
	 */
	ImageView[] stars = new ImageView[5];
	/**
	 * Current rating from 1 to 5, starting at 5; showScore indexes manyidus with score - 1, so it
	 * must stay in that range.
	 */
	int score = 5;
	/**
	 * Labels for scores 1 to 5 in order, e.g. score 3 shows 一般.
	 */
	String[] manyidus = { "很不满意", "不满意", "一般", "满意", "很满意" };

	/**
	 * Shared with the adapter and refilled in place rather than replaced, so the adapter keeps
	 * pointing at the same list.
	 */
	List<DownCommonListBean> comms = new ArrayList<DownCommonListBean>();
	OrganizationCommAdapter adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.organization_commlist);
		id = getIntent().getStringExtra(Const.KEY_ORG_LESSONDETAIL_COMMON);
		name = getIntent().getStringExtra("name");
		initView();
		requestList();
	}

	private void initView() {
		titleTv = (TextView) findViewById(R.id.main_head_title);
		titleTv.setText(StringUtils.isEmpty(name) ? "课程评论" : name + " 评论");
		backTv = (TextView) findViewById(R.id.main_head_back);
		backTv.setVisibility(View.VISIBLE);
		backTv.setOnClickListener(mOnClickListener);

		listView = (ListView) findViewById(R.id.org_comment_listview);
		adapter = new OrganizationCommAdapter(this, comms);
		listView.setAdapter(adapter);
		contentEdt = (EditText) findViewById(R.id.org_comment_content);
		manyiduTv = (TextView) findViewById(R.id.org_comment_manyidu);
		commitBtn = (Button) findViewById(R.id.org_common_commit);
		commitBtn.setOnClickListener(mOnClickListener);

		int[] starIds = { R.id.org_comment_star_one, R.id.org_comment_star_two,
				R.id.org_comment_star_three, R.id.org_comment_star_four,
				R.id.org_comment_star_five };
		for (int i = 0; i < stars.length; i++) {
			stars[i] = (ImageView) findViewById(starIds[i]);
			// The tag is the star's own rating (1 to 5), which the click listener reads back as
			// the new score.
			stars[i].setTag(i + 1);
			stars[i].setOnClickListener(mOnClickListener);
		}
		showScore();
	}

	private void showScore() {
		for (int i = 0; i < stars.length; i++) {
			// Stars whose index is below score are filled: score 3 fills stars 0, 1 and 2 and
			// leaves 3 and 4 empty.
			stars[i].setImageResource(i < score ? R.drawable.rate_bar_pressed
					: R.drawable.ratingbar_normal);
		}
		manyiduTv.setText(manyidus[score - 1]);
	}

	private void requestList() {
		// Each success replaces the whole list instead of appending, so reloading after a submit
		// does not duplicate entries.
		HttpRequestApi.http_org_comm(this, id, 1, 100, new NewHttpCallBack() {

			@Override
			public void onSuccess(Object result) {
				comms.clear();
				comms.addAll(((DownCommonListAllBean) result).getCommons());
				adapter.notifyDataSetChanged();
				// An empty result still clears the list, and the toast then invites the first
				// comment.
				if (comms.size() < 1) {
					Toast.makeText(OrganizationCommListActivity.this, "暂无评论，快来发表第一条评论吧", Toast.LENGTH_SHORT).show();
				}
			}

			@Override
			public void onFail(int code, String msg) {
				Toast.makeText(OrganizationCommListActivity.this, msg, Toast.LENGTH_SHORT).show();
			}
		});
	}

	private void commit() {
		// A guest is sent to login tagged with KEY_LOGIN_FROM_ORG_COMMENT, and nothing is posted;
		// the typed text stays in the field.
		if (!appContext.isLogin()) {
			Intent intent = new Intent(this, LoginRegisterActivity.class);
			intent.putExtra(Const.KEY_LOGIN_FROM_TAG, Const.KEY_LOGIN_FROM_ORG_COMMENT);
			startActivity(intent);
			return;
		}
		// Trimmed first, so input of only spaces counts as empty and is rejected before any dialog
		// or request.
		String content = contentEdt.getText().toString().trim();
		if (StringUtils.isEmpty(content)) {
			Toast.makeText(this, "请输入评论内容", Toast.LENGTH_SHORT).show();
			return;
		}
		showRequestDialog("正在提交评论...");
		// The user id is read from the cached login value as an int and sent as a string.
		String userId = appContext.getProCacheInt("login_person_userId") + "";
		HttpRequestApi.http_org_comm_commit(this, id, score + "", content, userId, new NewHttpCallBack() {

			@Override
			public void onSuccess(Object result) {
				// The progress dialog is closed in both callbacks, so it does not stay open after
				// either outcome.
				closeDialog();
				Toast.makeText(OrganizationCommListActivity.this, "评论成功", Toast.LENGTH_SHORT).show();
				contentEdt.setText("");
				// Reloads the whole list so the new comment appears; the chosen score is kept for
				// the next comment.
				requestList();
			}

			@Override
			public void onFail(int code, String msg) {
				closeDialog();
				Toast.makeText(OrganizationCommListActivity.this, msg, Toast.LENGTH_SHORT).show();
			}
		});
	}

	private View.OnClickListener mOnClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.main_head_back:
				finish();
				break;
			case R.id.org_common_commit:
				UIHelper.hideSoftInput(v);
				commit();
				break;
			// Besides back and commit, only the stars use this listener, and each star has an
			// Integer tag, so every other id is read as a star rating.
			default:
				// 星级
				score = (Integer) v.getTag();
				showScore();
				break;
			}
		}
	};

}
