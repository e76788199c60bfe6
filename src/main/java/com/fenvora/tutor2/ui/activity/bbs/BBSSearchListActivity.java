/*
 * Shows community search results for one keyword. onCreate runs initIntent, initView and
 * requestNet in that order, so the keyword is read before the request uses it. The request fills
 * the shared datas list in place and notifies the adapter. Tapping a row takes the item from the
 * row's tag holder and opens BbsDetailActivity with that post's fields as extras.
 */
package com.fenvora.tutor2.ui.activity.bbs;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;
import android.widget.Toast;

import com.fenvora.tutor.R;
import com.fenvora.tutor2.api.http.HttpRequestApi;
import com.fenvora.tutor2.interfacepack.NewHttpCallBack;
import com.fenvora.tutor2.module.bean.bbs.DownBBSSearchBean;
import com.fenvora.tutor2.module.bean.bbs.DownBBSSearchListBean;
import com.fenvora.tutor2.ui.activity.BaseActivity;
import com.fenvora.tutor2.ui.adapter.AdapterBBSKeyWordSearch;
import com.fenvora.tutor2.ui.widget.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

public class BBSSearchListActivity extends BaseActivity {

	PullToRefreshListView listViewr;
	String keyWord;
	private List<DownBBSSearchBean> datas = new ArrayList<DownBBSSearchBean>();
	/**
	 * Built at field initialisation around the same datas instance; requestNet clears and refills
	 * that instance rather than reassigning it, so the adapter always sees the current results.
	 */
	AdapterBBSKeyWordSearch adapter = new AdapterBBSKeyWordSearch(datas);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.bbs_key_list);
		initIntent();
		initView();
		requestNet();
	}

	public void initView() {
		titleTv = (TextView) findViewById(R.id.main_head_title);
		titleTv.setText("社区关键字搜索结果");

		backTv = (TextView) findViewById(R.id.main_head_back);
		backTv.setVisibility(View.VISIBLE);
		backTv.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});

		listViewr = (PullToRefreshListView) findViewById(R.id.bbs_list);
		// The adapter goes on the inner list returned by getRefreshableView, not on the
		// pull-to-refresh wrapper.
		listViewr.getRefreshableView().setAdapter(adapter);
		listViewr.getRefreshableView().setOnItemClickListener(
				new AdapterView.OnItemClickListener() {

					@Override
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {

						// The item comes from the holder the adapter stored as the row view's tag,
						// not from position.
						AdapterBBSKeyWordSearch.AdapterBBSKeyWordSearchHolder holder = (AdapterBBSKeyWordSearch.AdapterBBSKeyWordSearchHolder) view
								.getTag();
						DownBBSSearchBean bean = holder.bean;
						Intent intent = new Intent(BBSSearchListActivity.this,
								BbsDetailActivity.class);
						intent.putExtra("title", bean.getTitle());
						intent.putExtra("userName", bean.getUsername());
						intent.putExtra("info", bean.getInfo());
						// No icon or time is available from a search result, so empty strings are
						// passed.
						intent.putExtra("usericon", "");
						intent.putExtra("addTime", "");
						// The bean's id is a string; a non-numeric value makes parseInt throw
						// NumberFormatException here.
						intent.putExtra("id", Integer.parseInt(bean.getId()));
						startActivity(intent);
					}
				});

	}

	public void initIntent() {
		// Null if the launching intent did not supply "keyWord"; that value is passed on to the
		// request as-is.
		keyWord = getIntent().getStringExtra("keyWord");
	}

	public void requestNet() {
		showRequestDialog("正在请求网络数据，请稍候");
		HttpRequestApi.http_bbs_keylist(this, keyWord,
				new NewHttpCallBack() {

					@Override
					public void onSuccess(Object result) {
						closeDialog();
						DownBBSSearchListBean result2 = (DownBBSSearchListBean) result;
						// Old results are cleared even when the response has no list, so an empty
						// response empties the screen.
						datas.clear();
						if (result2.getDatas() != null) {
							datas.addAll(result2.getDatas());
						}
						adapter();
					}

					@Override
					public void onFail(int code, String msg) {
						closeDialog();
						// The server message is shown as a short toast, and the list keeps its
						// previous contents.
						Toast.makeText(BBSSearchListActivity.this, msg,
								Toast.LENGTH_SHORT).show();
					}
				});
	}
	
	public void adapter(){
		// Redraws the list from the datas contents refilled by requestNet.
		adapter.notifyDataSetChanged();
	}
}
