/*
 * Shows the organizations that match a search keyword. initData reads the keyword from the Intent,
 * initView puts it in the title and wires the back and row listeners, then requestListByKey sends
 * the keyword with the current city id to the search API. Success fills the list through
 * AdapterOrgKeyList, while an empty result or a failure shows the no-data text. Tapping a row
 * opens OrganizationDetailActivity with that organization's id and a level taken from its type
 * string.
 */
package com.fenvora.tutor2.ui.activity.organization;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;
import android.widget.Toast;

import com.fenvora.tutor.R;
import com.fenvora.tutor2.api.http.HttpRequestApi;
import com.fenvora.tutor2.interfacepack.NewHttpCallBack;
import com.fenvora.tutor2.module.bean.organization.DowmOrgKeySearchAllBean;
import com.fenvora.tutor2.module.bean.organization.DownOrgKeySearchBean;
import com.fenvora.tutor2.module.bean.organization.UpOrgKeySearch;
import com.fenvora.tutor2.ui.activity.BaseActivity;
import com.fenvora.tutor2.ui.adapter.AdapterOrgKeyList;
import com.fenvora.tutor2.ui.widget.PullToRefreshListView;

public class OrganizationListActivity extends BaseActivity {
	/** title */
	TextView titleTv, backTv;

	/** listview and adapter */
	PullToRefreshListView refreshListView;
	AdapterOrgKeyList adapter;

	TextView noDataTv;// 无数据显示空

	/** data */
	private String keyWord;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.organization_list);
		initData();
		initView();
		// The request comes after initView because requestListByKey and its callbacks use
		// refreshListView and noDataTv, which initView looks up.
		requestListByKey();
	}

	/* ***********************************数据初始化************************************************ */

	private void initView() {
		titleTv = (TextView) findViewById(R.id.main_head_title);
		titleTv.setText(keyWord + "  " + "查询结果");

		backTv = (TextView) findViewById(R.id.main_head_back);
		backTv.setVisibility(View.VISIBLE);

		refreshListView = (PullToRefreshListView) findViewById(R.id.org_list);
		// ListView divider height is given in pixels, so rows sit 6 px apart.
		refreshListView.getRefreshableView().setDividerHeight(6);

		noDataTv = (TextView) findViewById(R.id.no_data);

		/****************** 设置监听 ***************/
		refreshListView.getRefreshableView().setOnItemClickListener(mOnItemClickListener);
		backTv.setOnClickListener(mOnClickListener);
	}

	/**
	 * 通过上一个Activity传商的值获取数据
	 * */
	public void initData() {
		Intent it = getIntent();
		keyWord = it.getStringExtra("key_orgsearch_orglist_key");
	}

	/***********************************
	 * 接口数据请求及显示
	 ************************************************/

	/**
	 * 根据关键字搜索数据
	 * */
	private void requestListByKey() {
		// Resets to the list-visible state before each request, so a no-data message left from an
		// earlier request is hidden again.
		refreshListView.setVisibility(View.VISIBLE);
		noDataTv.setVisibility(View.GONE);

		UpOrgKeySearch bean = new UpOrgKeySearch();
		bean.setKeyword(keyWord);
		showRequestDialog("正在请求  " + keyWord + "的数据");
		// The city id becomes a String by concatenating an empty string; the callback runs later,
		// after the progress dialog has been shown.
		HttpRequestApi.http_org_key_search(OrganizationListActivity.this, getCurrentCityId() + "", bean, new NewHttpCallBack() {

			@Override
			public void onSuccess(Object result) {
				closeDialog();
				// The callback delivers an Object, which is cast to the search result bean; any
				// other type would throw ClassCastException here.
				DowmOrgKeySearchAllBean bean = (DowmOrgKeySearchAllBean) result;
				initNetData(bean);
			}

			@Override
			public void onFail(int code, String msg) {
				// Failure closes the dialog and shows a no-results message containing the keyword;
				// the code and msg arguments are not used.
				closeDialog();
				noDataTv.setText("没有与之之 " + keyWord + " 相关的搜索结果");
				noDataTv.setVisibility(View.VISIBLE);
			}
		});
	}

	/**
	 * 将返回的数据进行封装
	 * */
	private void initNetData(DowmOrgKeySearchAllBean bean) {
		// An empty results array hides the list and shows both a toast and the no-data text; any
		// non-empty array gets a new adapter built from it.
		if (bean.getResults().length < 1 ) {
			Toast.makeText(this, "没有与之" + keyWord + "相关的搜索结果 ", Toast.LENGTH_SHORT).show();
			refreshListView.setVisibility(View.GONE);
			noDataTv.setText("没有与 " + keyWord + " 相关的搜索结果 ");
			noDataTv.setVisibility(View.VISIBLE);
		} else if (bean.getResults().length > 0) {
			adapter = new AdapterOrgKeyList(bean.getResults());
			refreshListView.getRefreshableView().setAdapter(adapter);
		}
	}

	/* ********************************** 点击事件 ************************************************ */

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

	/**
	 * 通过关键字查询
	 * */
	private AdapterView.OnItemClickListener mOnItemClickListener = new AdapterView.OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> arg0, View view, int position, long id) {
			// Row data comes from the holder that AdapterOrgKeyList stores as the row view's tag,
			// not from position.
			AdapterOrgKeyList.AdapterOrgKeyListHolder holder = (AdapterOrgKeyList.AdapterOrgKeyListHolder) view.getTag();
			DownOrgKeySearchBean bean = holder.bean;

			// intent
			Intent intent = new Intent(OrganizationListActivity.this, OrganizationDetailActivity.class);
			intent.putExtra("key_orgindex_orgdetail_id", bean.getInsId() + "");
			// The level is the first comma-separated entry of the type string, e.g. type "3,5"
			// sends level "3", type "4" sends "4", and an empty type sends the default "6".
			String str = bean.getType();
			if (!str.equals("")) {// 数据不为空的时候
				String sub = str;
				if (str.contains(",")) {
					String[] arr = str.split(",");
					sub = arr[0];
				}
				intent.putExtra("key_orgindex_orgdetail_level", sub + "");
			} else {
				intent.putExtra("key_orgindex_orgdetail_level", "6");
			}
			startActivity(intent);
		}
	};

}
