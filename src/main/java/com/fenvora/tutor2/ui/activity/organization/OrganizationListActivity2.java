/*
 * Lists the organizations that offer one course. initData reads the course id from the Intent,
 * initView sets up the list and the back button, and requestListByCourseId asks the API for
 * organizations in the current city for that id. A non-empty result fills the list through
 * AdapterOrgList2, while an empty result or a failure hides the list and shows a no-data message.
 * Tapping a row opens OrganizationDetailActivity with the organization id and a fixed level of
 * "2".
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
import com.fenvora.tutor2.module.bean.organization.DownOrgBean;
import com.fenvora.tutor2.module.bean.organization.DownOrgListByTypeBean;
import com.fenvora.tutor2.ui.activity.BaseActivity;
import com.fenvora.tutor2.ui.adapter.AdapterOrgList2;
import com.fenvora.tutor2.ui.widget.PullToRefreshListView;

public class OrganizationListActivity2 extends BaseActivity {
	/** title */
	TextView titleTv, backTv;

	/** listview and adapter */
	PullToRefreshListView refreshListView;
	AdapterOrgList2 adapter;

	TextView noDataTv;// 无数据显示空

	/** data */
	private String id;
	/**
	 * It is never assigned after this initializer, so the empty-result messages show just the
	 * spaces around an empty keyword.
	 */
	private String keyWord = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.organization_list);
		initData();
		initView();
		// The request must follow initView because its callbacks use refreshListView and noDataTv.
		requestListByCourseId();
	}

	/*********************************** 数据初始化 ***************************************/

	private void initData() {
		Intent intent = getIntent();
		id = intent.getStringExtra("key_org_cer_list");
	}

	private void initView() {
		titleTv = (TextView) findViewById(R.id.main_head_title);
		titleTv.setText("查询结果");

		backTv = (TextView) findViewById(R.id.main_head_back);
		backTv.setVisibility(View.VISIBLE);

		refreshListView = (PullToRefreshListView) findViewById(R.id.org_list);
		refreshListView.getRefreshableView().setDividerHeight(6);
		refreshListView.getRefreshableView().setOnItemClickListener(mOnItemClickListener);

		noDataTv = (TextView) findViewById(R.id.no_data);

		/****************** 设置监听 ***************/
		backTv.setOnClickListener(mOnClickListener);
	}

	/********************************** 接口数据请求及显示 ***************************************/

	/**
	 * 根据课程id搜索和查询机构列表
	 * */
	public void requestListByCourseId() {
		showRequestDialog("正在搜索中....");
		// The fixed string arguments "1" and "10" are sent on every call, and this list loads only
		// once, on creation.
		HttpRequestApi.http_org_list_by_courseid(getCurrentCityId() + "", id, "1", "10", OrganizationListActivity2.this, new NewHttpCallBack() {

			@Override
			public void onSuccess(Object result) {
				closeDialog();
				// The callback delivers an Object, which is cast to the course-list bean; any
				// other type would throw ClassCastException.
				DownOrgListByTypeBean bean = (DownOrgListByTypeBean) result;
				initNetData(bean);
			}

			@Override
			public void onFail(int code, String msg) {
				closeDialog();
				// Unlike the keyword search screen, a failure here also hides the list, so only
				// the no-data text remains.
				refreshListView.setVisibility(View.GONE);
				noDataTv.setText("没有匹配到相关的搜索结果 ");
				noDataTv.setVisibility(View.VISIBLE);
			}
		});
	}

	/**
	 * 根据课程返回的id数据信息
	 * */
	private void initNetData(DownOrgListByTypeBean bean) {
		// Zero organizations hides the list and shows a toast plus the no-data text; with keyWord
		// left empty, the text reads "没有与  相关的搜索结果 ".
		if (bean.getOrgs().length < 1) {
			Toast.makeText(this, "没有与之" + keyWord + "相关的搜索结果 ", Toast.LENGTH_SHORT).show();
			refreshListView.setVisibility(View.GONE);
			noDataTv.setText("没有与 " + keyWord + " 相关的搜索结果 ");
			noDataTv.setVisibility(View.VISIBLE);
		} else if (bean.getOrgs().length > 0) {
			adapter = new AdapterOrgList2(bean.getOrgs());
			refreshListView.getRefreshableView().setAdapter(adapter);
		}
	}

	/********************************** 点击事件 ************************************************/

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

	private AdapterView.OnItemClickListener mOnItemClickListener = new AdapterView.OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> arg0, View v, int arg2, long arg3) {
			// Row data comes from the holder that AdapterOrgList2 stores as the row view's tag,
			// not from the position argument.
			AdapterOrgList2.AdapterOrgList2Holder holder = (AdapterOrgList2.AdapterOrgList2Holder) v.getTag();
			DownOrgBean bean = holder.bean;

			// intent
			Intent intent = new Intent(OrganizationListActivity2.this, OrganizationDetailActivity.class);
			intent.putExtra("key_orgindex_orgdetail_id", bean.getId() + "");// 机构ID
			// The level is always "2" here, whereas the keyword search screen derives it from each
			// organization's type.
			intent.putExtra("key_orgindex_orgdetail_level", "2");// 机构级别
			startActivity(intent);
		}
	};

}
