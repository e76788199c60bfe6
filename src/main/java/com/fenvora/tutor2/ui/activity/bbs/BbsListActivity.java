/*
 * Shows one board's posts page by page and lets the user open a post or go to the publish screen.
 * onCreate reads the board type from the launching Intent before building views, because the title
 * and right-hand button depend on it. The first page is requested with a progress dialog, and
 * later pages load when the user pulls up at the list bottom. Each successful response is appended
 * to the shared datas list, and initNet then advances pageNo and hands the whole list to the
 * adapter.
 */
package com.fenvora.tutor2.ui.activity.bbs;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.fenvora.tutor.R;
import com.fenvora.tutor2.api.http.HttpRequestApi;
import com.fenvora.tutor2.commom.Util;
import com.fenvora.tutor2.interfacepack.NewHttpCallBack;
import com.fenvora.tutor2.module.bean.bbs.DownListTypeAllBean;
import com.fenvora.tutor2.module.bean.bbs.DownListTypeBean;
import com.fenvora.tutor2.ui.activity.BaseActivity;
import com.fenvora.tutor2.ui.adapter.AdapterBbsList;
import com.fenvora.tutor2.ui.widget.PullToRefreshBase;
import com.fenvora.tutor2.ui.widget.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

/**
 * Bbs列表
 * 
 */
public class BbsListActivity extends BaseActivity {

	PullToRefreshListView refreshListView;
	ListView listView;

	TextView rightTv;
	/**
	 * Board type from the Intent, counted from 1; it indexes strTitle as type - 1, so it must be 1
	 * to 6, e.g. 3 gives the title 一家之长.
	 */
	private int type = 1;
	String key;
	AdapterBbsList adapter;
	/**
	 * Next page to request; starts at 1 and is advanced by initNet only after a successful
	 * non-null response, so a failed load asks for the same page again.
	 */
	int pageNo = 1;
	int pageSize = 10;

	String[] strTitle = { "请家教", "神吐槽", "一家之长", "麻辣教师", "点滴分享", "今日头条" };

	/**
	 * Grows across pages and is shared with the adapter; nothing here clears it.
	 */
	List<DownListTypeBean> datas = new ArrayList<DownListTypeBean>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.bbs_list);
		// Must run before initView, which reads type for the title.
		getIntentData();
		initView();

	}

	private void initView() {
		titleTv = (TextView) findViewById(R.id.main_head_title);
		titleTv.setText(strTitle[type - 1]);
		backTv = (TextView) findViewById(R.id.main_head_back);
		backTv.setVisibility(View.VISIBLE);
		rightTv = (TextView) findViewById(R.id.main_head_right_tv);
		// Board 1 labels its publish button 请家教; every other board uses 发帖.
		if (type == 1) {
			rightTv.setText("请家教");
		} else {
			rightTv.setText("发帖");
		}
		rightTv.setVisibility(View.VISIBLE);
		refreshListView = (PullToRefreshListView) findViewById(R.id.bbs_list);
		// 仅上拉加载更多
		refreshListView.setMode(2);
		refreshListView.setCurrentMode(2);
		listView = refreshListView.getRefreshableView();
		listView.setOnItemClickListener(mOnItemClickListener);
		rightTv.setOnClickListener(mOnClickListener);
		backTv.setOnClickListener(mOnClickListener);

		refreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener() {

			@Override
			public void onRefresh() {
				boolean hasPullFromTop = refreshListView.hasPullFromTop();
				// Only a pull from the bottom loads the next page; with no network the widget's
				// refresh state is reset so it can be pulled again.
				if (!hasPullFromTop) {
					if (Util.isNetOn()) {
						listByType(false);
					} else {
						Toast.makeText(BbsListActivity.this, "请检查网络设置", Toast.LENGTH_SHORT).show();
						refreshListView.onRefreshComplete();
					}
				}
			}
		});
	}

	private void getIntentData() {
		Intent intent = getIntent();
		type = intent.getIntExtra("key_formard_id", 1);
		key = intent.getStringExtra("key_formard_key");
		if (key != null) {
			listByKey();
		} else {
			listByType(true);
		}
	}

	private void toPublish() {
		Intent intent = new Intent(this, BBsPublishActivity.class);
		// Hands the current board type on under the same key this screen reads it from.
		intent.putExtra("key_formard_id", type);
		startActivity(intent);
	}

	/**
	 * Requests page pageNo of board type with pageSize rows; both callbacks close the dialog and
	 * end the pull state, and only a non-null success advances paging.
	 */
	private void listByType(boolean isShowDialog) {
		if (isShowDialog) {
			showRequestDialog("正在请求数据");
		}
		HttpRequestApi.http_bbs_search_type(BbsListActivity.this, type + "", pageNo + "", pageSize + "",
				new NewHttpCallBack() {

					@Override
					public void onSuccess(Object result) {
						closeDialog();
						refreshListView.onRefreshComplete();

						if (result != null) {
							DownListTypeAllBean bean = (DownListTypeAllBean) result;
							datas.addAll(bean.getLists());
							initNet();
						} else {
							Toast.makeText(BbsListActivity.this, "数据返回失败", Toast.LENGTH_SHORT).show();
						}

					}

					@Override
					public void onFail(int code, String msg) {
						closeDialog();
						refreshListView.onRefreshComplete();
						Toast.makeText(BbsListActivity.this, msg, Toast.LENGTH_SHORT).show();
					}
				});
	}

	private void listByKey() {

	}

	private AdapterView.OnItemClickListener mOnItemClickListener = new AdapterView.OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			// Expects each row view's tag to be the adapter's holder, which carries that row's
			// bean.
			AdapterBbsList.AdapterBbsListHolder holder = (AdapterBbsList.AdapterBbsListHolder) view.getTag();
			final DownListTypeBean bean = holder.bean;

			toBbsDetail(bean);
		}
	};

	private void initNet() {
		// 修改页码
		pageNo += 1;
		// The adapter is created once; later pages reuse it with the same grown list, e.g. after
		// two pages of 10 it shows 20 rows and pageNo is 3.
		if (adapter == null) {
			adapter = new AdapterBbsList(datas);
			listView.setAdapter(adapter);
		} else {
			adapter.setDatas(datas);
			adapter.notifyDataSetChanged();
		}
	}

	private View.OnClickListener mOnClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.main_head_back:
				finish();
				break;
			case R.id.main_head_right_tv:
				toPublish();
				break;
			}
		}
	};

	private void toBbsDetail(DownListTypeBean bean) {
		// Passes the post's fields as separate extras rather than the bean itself.
		Intent intent = new Intent(BbsListActivity.this, BbsDetailActivity.class);
		intent.putExtra("title", bean.getName());
		intent.putExtra("userId", bean.getUserId());
		intent.putExtra("userName", bean.getUsername());
		intent.putExtra("info", bean.getInfo());
		intent.putExtra("usericon", bean.getUsericon());
		intent.putExtra("addTime", bean.getAddtime());
		intent.putExtra("id", bean.getId());
		intent.putExtra("userType", bean.getUserType());
		startActivity(intent);
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
	}

}
