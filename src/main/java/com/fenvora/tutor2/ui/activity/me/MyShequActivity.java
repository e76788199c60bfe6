/*
 * Shows two tabs of the user's community activity, topics they posted and their replies, in one
 * list view. request() loads topics through HttpRequestApi, and requestHuifu() loads replies with
 * a direct POST. Both fill the shared datas list and display it through showNet. The tab buttons
 * recolour the indicators and start the matching load. Each load increments requestSeq and its
 * callbacks compare against the captured value, so only the latest request's response changes the
 * list. Tapping a row opens BbsDetailActivity with the row bean's fields as extras.
 */
package com.fenvora.tutor2.ui.activity.me;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.fenvora.tutor.R;
import com.fenvora.tutor2.api.http.BaseAsyncHttpResponseHandler;
import com.fenvora.tutor2.api.http.Http;
import com.fenvora.tutor2.api.http.HttpConst;
import com.fenvora.tutor2.api.http.HttpRequestApi;
import com.fenvora.tutor2.api.http.parse.bbs.BBSParse;
import com.fenvora.tutor2.interfacepack.NewHttpCallBack;
import com.fenvora.tutor2.module.bean.bbs.DownMyBbsAllBean;
import com.fenvora.tutor2.module.bean.bbs.DownMyBbsBean;
import com.fenvora.tutor2.ui.activity.BaseActivity;
import com.fenvora.tutor2.ui.activity.bbs.BbsDetailActivity;
import com.fenvora.tutor2.ui.adapter.AdapterMyShequ;
import com.fenvora.tutor2.ui.widget.PullToRefreshListView;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;
import java.util.List;

public class MyShequActivity extends BaseActivity {

	PullToRefreshListView myPullToRefreshListView;
	ListView myListView;
	AdapterMyShequ adapter;
	TextView tag1;
	TextView tag2;
	Button tag11;
	Button my_huifu;
	AdapterMyShequ adapter2;
	PullToRefreshListView r2;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.me_shequ);
		initView();
		setListener();
		request();
	}

	private void initView() {
		tag1 = (TextView) findViewById(R.id.tag1);
		tag2 = (TextView) findViewById(R.id.tag2);
		tag11 = (Button) findViewById(R.id.tag11);

		titleTv = (TextView) findViewById(R.id.main_head_title);
		titleTv.setText("我的社区");
		backTv = (TextView) findViewById(R.id.main_head_back);
		backTv.setVisibility(View.VISIBLE);
		myPullToRefreshListView = (PullToRefreshListView) findViewById(R.id.me_shequ_listview);
		myListView = myPullToRefreshListView.getRefreshableView();
		myListView.setDividerHeight(15);
		// userId is the logged-in user from the cache, while userName, info, usericon, addTime and
		// id come from the tapped row's bean.
		myListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				AdapterMyShequ.AdapterMyShequHolder holder = (AdapterMyShequ.AdapterMyShequHolder) view
						.getTag();
				Intent intent = new Intent(MyShequActivity.this,
						BbsDetailActivity.class);
				intent.putExtra("title", holder.bean.getName());
				int userId = appContext.getProCacheInt("login_person_userId");
				intent.putExtra("userId", userId);
				intent.putExtra("userName",holder.bean.getUsername());
				intent.putExtra("info", holder.bean.getInfo());
				intent.putExtra("usericon", holder.bean.getUsericon());
				intent.putExtra("addTime", holder.bean.getAddtime());
				intent.putExtra("id", holder.bean.getId());

				startActivity(intent);
			}
		});
		my_huifu = (Button) findViewById(R.id.my_huifu);
		my_huifu.setOnClickListener(mOnClickListener);
		tag11.setOnClickListener(mOnClickListener);

		r2 = (PullToRefreshListView) findViewById(R.id.me_huifu_listview);
		// This list's rows open the detail screen with the same extras as myListView.
		r2.getRefreshableView().setOnItemClickListener(
				new AdapterView.OnItemClickListener() {

					@Override
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {
						AdapterMyShequ.AdapterMyShequHolder holder = (AdapterMyShequ.AdapterMyShequHolder) view
								.getTag();
						Intent intent = new Intent(MyShequActivity.this,
								BbsDetailActivity.class);

						intent.putExtra("title", holder.bean.getName());
						int userId = appContext.getProCacheInt("login_person_userId");
						intent.putExtra("userId", userId);
						intent.putExtra("userName",holder.bean.getUsername());
						intent.putExtra("info", holder.bean.getInfo());
						intent.putExtra("usericon", holder.bean.getUsericon());
						intent.putExtra("addTime", holder.bean.getAddtime());
						intent.putExtra("id", holder.bean.getId());

						startActivity(intent);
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
			case R.id.tag11:
				// The selected tab's indicator and text get 0xFFFF7800, and the other tab's get
				// 0xFF959595.
				tag1.setBackgroundColor(0xFFFF7800);
				tag2.setBackgroundColor(0xFF959595);
				tag11.setTextColor(0xFFFF7800);
				my_huifu.setTextColor(0xFF959595);
				request();

				break;

			case R.id.my_huifu:
				tag1.setBackgroundColor(0xFF959595);
				tag2.setBackgroundColor(0xFFFF7800);
				my_huifu.setTextColor(0xFFFF7800);
				tag11.setTextColor(0xFF959595);
				requestHuifu();
				break;

			default:
				break;
			}
		}
	};

	private void setListener() {
		backTv.setOnClickListener(mOnClickListener);
	}

	List<DownMyBbsBean> datas = new ArrayList<DownMyBbsBean>();
	int pageNo = 1;
	int pageSize = 50;

	private void request() {
		// The auth id gets a prefix from the cached user type: type 2 gives "I", type 1 gives "U",
		// and any other type closes the screen with no request. For example, type 1 with id 42
		// sends "U42".
		int id = appContext.getProCacheInt("login_person_userId");
		int type = appContext.getProCacheInt("login_person_user_type");
		String userid = "";
		if (type == 2) {
			userid = "I" + id;
		} else if (type == 1) {
			userid = "U" + id;
		} else {
			finish();
			return;
		}
		final int seq = ++requestSeq;
		showRequestDialog("正在获取我发过的话题");

		HttpRequestApi.http_bbs_list(this, userid, pageNo + "", pageSize + "",
				new NewHttpCallBack() {

					@Override
					public void onSuccess(Object result) {
						// The dialog is dismissed before the sequence check, so even an outdated
						// response closes it.
						closeDialog();
						if (seq != requestSeq) {
							return;
						}
						// A null result leaves the current rows untouched. A failure only shows
						// the message and does not check the sequence.
						if (result != null) {
							DownMyBbsAllBean sult = (DownMyBbsAllBean) result;
							datas.clear();
							datas.addAll(sult.getDatas());
							showNet();
						}
					}

					@Override
					public void onFail(int state, String msg) {
						closeDialog();
						Toast.makeText(MyShequActivity.this, msg,
								Toast.LENGTH_SHORT).show();
					}
				});
	}

	/**
	 * A new adapter is built on every load, so the most recently requested tab replaces the rows
	 * in myListView.
	 */
	private void showNet() {
		adapter = null;
		adapter = new AdapterMyShequ(datas);
		myListView.setAdapter(adapter);
	}

	private void showNet2() {
		if (datas.size() < 10) {
			myPullToRefreshListView.setMode(4);
		}
	}

	/**
	 * pageNo2 is the reply page number and is never changed here. requestSeq is shared by both
	 * tabs, so starting either load makes any response still pending from the other stale.
	 */
	int pageNo2 = 1;
	int requestSeq = 0;

	/**
	 * Unlike request(), any type other than 1 gets the "I" prefix here. No progress dialog is
	 * shown; a network failure clears the list and shows a short message.
	 */
	private void requestHuifu() {
		String url = HttpConst.BASE_URL + "community/list_mycomment";
		int type = appContext.getProCacheInt("login_person_user_type");
		int userId = appContext.getProCacheInt("login_person_userId");
		String auth;
		if (type == 1) {
			auth = "U" + userId;
		} else {
			auth = "I" + userId;
		}
		// page_size reuses the topics' pageSize of 50.
		RequestParams params = new RequestParams();
		params.put("auth", auth);
		params.put("page_size", pageSize + "");
		params.put("page_num", pageNo2 + "");
		final int seq = ++requestSeq;

		Http.post(MyShequActivity.this, url,
				new BaseAsyncHttpResponseHandler() {

					@Override
					public void onFailure(int error) {
						// A failure from an outdated request is ignored. Only the latest one
						// clears the list.
						if (seq != requestSeq) {
							return;
						}
						datas.clear();
						showNet();
						Toast.makeText(MyShequActivity.this, "获取我的回复失败",
								Toast.LENGTH_SHORT).show();
					}

					@Override
					public void onSuccess(int statusCode, String content) {
						if (seq != requestSeq) {
							return;
						}
						DownMyBbsAllBean bean = BBSParse.parseMyList(content);
						// Only state code 0 replaces the rows. Any other code leaves datas and the
						// list as they were, with no message.
						if (bean.getStateCode() == 0) {
							datas.clear();
							datas.addAll(bean.getDatas());
							showNet();
						}

					}
				}, params);

	}

}
