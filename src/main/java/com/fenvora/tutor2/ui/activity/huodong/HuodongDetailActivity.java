/*
 * Shows one activity's details and lets a logged-in user vote on it, register for it or follow it.
 * onCreate reads the id, type, name and info extras, then initView wires the views and calls
 * request, which fetches the vote ratios. parseDetail turns the reply into the shared data field,
 * and initNet fills the text, the progress bars and either the vote or the register controls. The
 * type string decides both the request's type parameter and what the commit button does. Each
 * action sends a GET with the cached user id and, on stateCode 0, calls request again to refresh
 * the ratios; without a login it opens LoginRegisterActivity instead.
 */
package com.fenvora.tutor2.ui.activity.huodong;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.fenvora.tutor.R;
import com.fenvora.tutor2.api.http.BaseAsyncHttpResponseHandler;
import com.fenvora.tutor2.api.http.Http;
import com.fenvora.tutor2.api.http.HttpConst;
import com.fenvora.tutor2.api.http.parse.BaseParse;
import com.fenvora.tutor2.module.bean.huodong.ActivityDetail;
import com.fenvora.tutor2.module.bean.user.DownBaseBean;
import com.fenvora.tutor2.ui.activity.BaseActivity;
import com.fenvora.tutor2.ui.activity.me.LoginRegisterActivity;

import org.json.JSONException;
import org.json.JSONObject;

public class HuodongDetailActivity extends BaseActivity {
	RelativeLayout loveVoteLayout, hateVoteLayout;
	Button commit;
	ActivityDetail data;
	RadioGroup radioGroup;
	TextView title;// 标题
	TextView content;// 内容
	LinearLayout detailLayout;
	TextView love;// 喜欢比例
	TextView hate;// 不喜欢比例
	ProgressBar lovePro, hatePro;// 喜欢和不喜欢比例
	/**
	 * Activity id from the intent; -1 means the extra was absent.
	 */
	int id;
	/**
	 * Overwritten in initIntent by the activitytype extra; the value 投票 selects the vote flow and
	 * any other value selects the registration flow.
	 */
	String type = "投票";
	String info, name;
	/**
	 * Vote choice sent as vote_id: 1 for the love radio button and 2 for any other checked button;
	 * it stays 1 until the selection changes.
	 */
	int hateOrLike = 1;
	boolean is = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.huodong_detail);
		initIntent();
		initView();
	}

	private void initIntent() {
		id = getIntent().getIntExtra("activityid", -1);
		type = getIntent().getStringExtra("activitytype");
		name = getIntent().getStringExtra("activityname");
		info = getIntent().getStringExtra("activityinfo");
		// finish() only schedules the close, so onCreate still goes on to run initView and request
		// afterwards.
		if (id == -1) {
			finish();
		}

	}

	// 初始化控件
	private void initView() {
		backTv = (TextView) findViewById(R.id.main_head_back);
		backTv.setVisibility(View.VISIBLE);
		backTv.setOnClickListener(mOnClickListener);
		titleTv = (TextView) findViewById(R.id.main_head_title);
		titleTv.setText("活动详情");
		title = (TextView) findViewById(R.id.title);
		content = (TextView) findViewById(R.id.content);
		love = (TextView) findViewById(R.id.lovevo);
		hate = (TextView) findViewById(R.id.lovevo2);
		lovePro = (ProgressBar) findViewById(R.id.progress1);
		hatePro = (ProgressBar) findViewById(R.id.progress2);
		commit = (Button) findViewById(R.id.commit);
		loveVoteLayout = (RelativeLayout) findViewById(R.id.isV1);
		hateVoteLayout = (RelativeLayout) findViewById(R.id.isV2);

		detailLayout = (LinearLayout) findViewById(R.id.l1);

		commit.setOnClickListener(mOnClickListener);
		findViewById(R.id.guanzhu).setOnClickListener(mOnClickListener);

		radioGroup = (RadioGroup) findViewById(R.id.radio);
		radioGroup
				.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
					@Override
					public void onCheckedChanged(RadioGroup group, int checkedId) {
						if (checkedId == R.id.radio_love) {
							hateOrLike = 1;
						} else {
							hateOrLike = 2;
						}
					}
				});
		// The detail request starts only after every view field is bound, because initNet writes
		// into those fields when the reply arrives.
		request();
	}

	/**
	 * 获取活动详情，投票情况
	 */
	private void request() {
		showRequestDialog("正在获取数据");
		// Maps the type string to the server's numeric type: 投票 gives 1, anything else gives 2.
		int actType;
		if (type.equals("投票")) {
			actType = 1;
		} else {
			actType = 2;
		}
		int userId = appContext.getProCacheInt("login_person_userId");
		String url = HttpConst.BASE_URL + "activity/activity_choice?activity_id="
				+ id + "&type=" + actType + "&user_id=" + userId;
		Http.get(this, url, new BaseAsyncHttpResponseHandler() {
			@Override
			public void onFailure(int error) {
				closeDialog();
				Toast.makeText(HuodongDetailActivity.this, "获取数据错误，请稍后重试..",
						Toast.LENGTH_SHORT).show();
			}

			@Override
			public void onSuccess(int statusCode, String content) {
				Log.e("", "activity_choice === " + content);
				closeDialog();
				data = parseDetail(content);
				// parseDetail never returns null, so only the stateCode decides; a non-zero server
				// code and a parse failure both arrive here as 999.
				if (data != null && data.getStateCode() == 0) {
					initNet();
				} else {
					Toast.makeText(HuodongDetailActivity.this, "获取数据错误，请稍后重试.",
							Toast.LENGTH_SHORT).show();
				}
			}
		});
	}

	private void initNet() {
		// The title and body come from the intent extras, not from the response, which only
		// supplies the vote ratios.
		title.setText(name);
		content.setText(info);
		title.setVisibility(View.VISIBLE);
		content.setVisibility(View.VISIBLE);
		if (!type.equals("投票")) {
			commit.setText("报名");
			loveVoteLayout.setVisibility(View.GONE);
			hateVoteLayout.setVisibility(View.GONE);
			radioGroup.setVisibility(View.GONE);
		} else {
			commit.setText("投票");
			loveVoteLayout.setVisibility(View.VISIBLE);
			hateVoteLayout.setVisibility(View.VISIBLE);
			radioGroup.setVisibility(View.VISIBLE);
		}
		detailLayout.setVisibility(View.VISIBLE);
		// Ratios are fractions scaled to percent: a loveVote of 0.5 shows 50.0% and sets progress
		// 50, while the int cast truncates, so 0.257 gives progress 25.
		love.setText(data.getLoveVote() * 100.0 + "%");
		hate.setText(data.getHateVote() * 100.0 + "%");
		lovePro.setProgress((int) (data.getLoveVote() * 100.0));
		hatePro.setProgress((int) (data.getHateVote() * 100.0));
	}

	private View.OnClickListener mOnClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.guanzhu:
				guanzhu();
				break;

			case R.id.commit:
				if (type.equals("投票")) {
					touPiao();
				} else {
					baoming();
				}
				break;

			case R.id.main_head_back:
				finish();
				break;
			}
		}
	};

	public void touPiao() {
		// Without a login this only opens the login screen and sends no vote, so the user has to
		// tap again after logging in.
		if (!appContext.isLogin()) {
			Intent intent = new Intent(HuodongDetailActivity.this,
					LoginRegisterActivity.class);
			startActivity(intent);
		} else {
			int userId = appContext.getProCacheInt("login_person_userId");
			String url = HttpConst.BASE_URL
					+ "activity/activity_vote?activity_id=" + id + "&vote_id="
					+ hateOrLike + "&user_id=" + userId;
			Http.get(this, url, new BaseAsyncHttpResponseHandler() {
				@Override
				public void onFailure(int error) {
					Toast.makeText(HuodongDetailActivity.this, "投票失败,请稍后重试",
							Toast.LENGTH_SHORT).show();
				}

				@Override
				public void onSuccess(int statusCode, String content) {
					DownBaseBean bean = BaseParse.parseBase(content);
					// A successful vote shows the reward dialog and reloads the detail, so the
					// bars show the new ratios.
					if (bean.getStateCode() == 0) {
						showMessageDialog("投票成功，系统奖励10宝币");
						request();
					} else {
						Toast.makeText(HuodongDetailActivity.this,
								"投票失败：" + bean.getErrorMsg(), Toast.LENGTH_SHORT)
								.show();
					}
				}
			});
		}
	}

	public void baoming() {
		if (!appContext.isLogin()) {
			Intent intent = new Intent(HuodongDetailActivity.this,
					LoginRegisterActivity.class);
			startActivity(intent);
		} else {
			int userId = appContext.getProCacheInt("login_person_userId");
			String url = HttpConst.BASE_URL
					+ "activity/activity_apply?activity_id=" + id
					+ "&user_id=" + userId;
			Http.get(this, url, new BaseAsyncHttpResponseHandler() {
				@Override
				public void onFailure(int error) {
					Toast.makeText(HuodongDetailActivity.this, "报名失败,请稍后重试",
							Toast.LENGTH_SHORT).show();
				}

				@Override
				public void onSuccess(int statusCode, String content) {
					DownBaseBean bean = BaseParse.parseBase(content);
					if (bean.getStateCode() == 0) {
						showMessageDialog("报名成功，系统奖励10宝币");
						request();
					} else {
						Toast.makeText(HuodongDetailActivity.this,
								"报名失败：" + bean.getErrorMsg(), Toast.LENGTH_SHORT)
								.show();
					}
				}
			});
		}
	}

	public void guanzhu() {
		if (!appContext.isLogin()) {
			Intent intent = new Intent(HuodongDetailActivity.this,
					LoginRegisterActivity.class);
			startActivity(intent);
		} else {
			int userId = appContext.getProCacheInt("login_person_userId");
			String url = HttpConst.BASE_URL
					+ "activityfavorite/save_activity_favorite?collectionId=" + id
					+ "&userId=" + userId;
			Http.get(this, url, new BaseAsyncHttpResponseHandler() {
				@Override
				public void onFailure(int error) {
					Toast.makeText(HuodongDetailActivity.this, "关注失败,请稍后重试",
							Toast.LENGTH_SHORT).show();
				}

				@Override
				public void onSuccess(int statusCode, String content) {
					DownBaseBean bean = BaseParse.parseBase(content);
					if (bean.getStateCode() == 0) {
						Toast.makeText(HuodongDetailActivity.this, "关注成功",
								Toast.LENGTH_SHORT).show();
						request();
					} else {
						Toast.makeText(HuodongDetailActivity.this,
								"关注失败：" + bean.getErrorMsg(), Toast.LENGTH_SHORT)
								.show();
					}
				}
			});
		}
	}

	public ActivityDetail parseDetail(String content) {
		ActivityDetail bean = new ActivityDetail();
		try {
			JSONObject j = new JSONObject(content);
			int code = j.getInt("stateCode");
			bean.setStateCode(code);
			if (code == 0) {
				// Absent or null ratios become 0.0, which shows 0.0% and an empty progress bar.
				if (!j.isNull("hateVote")) {
					bean.setHateVote(j.getDouble("hateVote"));
				} else {
					bean.setHateVote(0.0);
				}
				if (!j.isNull("loveVote")) {
					bean.setLoveVote(j.getDouble("loveVote"));
				} else {
					bean.setLoveVote(0.0);
				}
			} else {
				// Any non-zero server code is replaced by 999, so callers cannot tell a server
				// error from malformed JSON.
				bean.setStateCode(999);
			}
		} catch (JSONException e) {
			bean.setStateCode(999);
			e.printStackTrace();
		}
		return bean;
	}

	// 在baseactivity
	@Override
	public void showMessageDialog(String content) {
		final AlertDialog alertDialog = new AlertDialog.Builder(this).create();
		// show() runs before setContentView so the window exists, and the custom layout replaces
		// the one the dialog installs when it is shown.
		alertDialog.show();
		Window dialogWindow = alertDialog.getWindow();
		dialogWindow.setContentView(R.layout.alert_dialog_layout);
		TextView messageTv = (TextView) dialogWindow.findViewById(R.id.message);
		messageTv.setText(content);
		Button ok2 = (Button) dialogWindow.findViewById(R.id.btn1);
		ok2.setText("确定");
		// The button only dismisses the dialog; any refresh is started by the caller.
		ok2.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				alertDialog.dismiss();
			}
		});
	}
}
