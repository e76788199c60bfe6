/*
 * Lists the published entries for the cached user id and current city page by page, and lets the
 * user act on a selection of them. onCreate reads the "pic" extra as logo, binds a
 * PullToRefreshListView, then requests page 1; each pull calls onRefresh, which requests the next
 * page. Every successful page is appended to datas, currentPageNum moves forward, and a fresh
 * AdapterOrgPublishList is built over the whole list. The pingbi button gathers the ids the
 * adapter marks as selected and posts them with state "1"; a row tap opens OrgPublishCerActivity
 * for that entry.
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
import com.fenvora.tutor2.api.http.parse.BaseParse;
import com.fenvora.tutor2.interfacepack.NewHttpCallBack;
import com.fenvora.tutor2.module.bean.organization.DownOrgPublishList;
import com.fenvora.tutor2.module.bean.organization.DownOrgPublishListAllBean;
import com.fenvora.tutor2.module.bean.user.DownBaseBean;
import com.fenvora.tutor2.ui.activity.BaseActivity;
import com.fenvora.tutor2.ui.activity.publish.OrgPublishCerActivity;
import com.fenvora.tutor2.ui.adapter.AdapterOrgPublishList;
import com.fenvora.tutor2.ui.widget.PullToRefreshBase;
import com.fenvora.tutor2.ui.widget.PullToRefreshListView;
import com.loopj.android.http.RequestParams;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Set;

public class MyOrgPublishActivity extends BaseActivity implements PullToRefreshBase.OnRefreshListener {

	
	
	Button pingbiBtn;
	
	/**
	 * Starts as an empty bean; the first successful page replaces it and later pages are appended
	 * to its list.
	 */
	DownOrgPublishListAllBean datas = new DownOrgPublishListAllBean();
	AdapterOrgPublishList adapter ;
	
	/**
	 * Page to ask for next: 1 before any load and incremented once per successful response, so a
	 * failed request retries the same page.
	 */
	private int currentPageNum = 1;// 页码
	private int currentPageSize = 20;// 每页条数
	/**
	 * Cleared after the first success, so later pull requests run without the progress dialog,
	 * while a failed first request keeps showing it on retry.
	 */
	private boolean isFirstRequest = true;
	
	String logo = "";
	
	ListView listView;
	PullToRefreshListView refreshListView;
	
	private boolean isNetListDown = false;
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.org_myorg_publish);
		getIntentData();
		initView();
		setListener();
		requestData();
	}

	public void getIntentData() {
		logo = getIntent().getStringExtra("pic");
		// Only the literal text "null" is turned into an empty string; a missing extra leaves logo
		// null.
		if(logo != null && logo.equals("null")) {
			logo = "";
		}
	}
	private void initView() {
		titleTv = (TextView)findViewById(R.id.main_head_title);
		titleTv.setText("我的发布");
		backTv = (TextView)findViewById(R.id.main_head_back);
		backTv.setVisibility(View.VISIBLE);
		
		refreshListView = (PullToRefreshListView)findViewById(R.id.me_myorg_publish_listview);
		refreshListView.setMode(2);
		listView = refreshListView.getRefreshableView();
		listView.setDividerHeight(14);
		listView.setOnItemClickListener(mOnItemClickListener);
		refreshListView.setOnRefreshListener(this);
		
		
		pingbiBtn = (Button)findViewById(R.id.org_publish_list_pingbi_btn);
	}

	private void setListener() {
		backTv.setOnClickListener(mOnClickListener);
		pingbiBtn.setOnClickListener(mOnClickListener);
	}
	
	
	private View.OnClickListener mOnClickListener = new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			switch(v.getId()) {
			case R.id.main_head_back:
				finish();
				break;
			case R.id.org_publish_list_pingbi_btn:
				pingbi();
				break;
				
			}
		}
	};
	
	private AdapterView.OnItemClickListener mOnItemClickListener = new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			AdapterOrgPublishList.AdapterOrgPublishListHolder holder = (AdapterOrgPublishList.AdapterOrgPublishListHolder)view.getTag();
			DownOrgPublishList bean = holder.bean;
			toPublish(bean.getId());
		}
	};
	
	public void toPublish(int id) {
		Intent intent = new Intent(this,OrgPublishCerActivity.class);
		// Sends a source flag of 1 together with the entry's int id.
		intent.putExtra("source_org_publish_cer", 1);
		intent.putExtra("key_publish_org_1111", id);
		startActivity(intent);
	}
	
	
	
	/**
	 * 网络请求
	 */
	private void requestData() {
		
		if(isFirstRequest) {
			showRequestDialog("正在请求网络数据");
		}
		int id = appContext.getProCacheInt("login_person_userId");
		HttpRequestApi.http_org_my_publish(this,getCurrentCityId()+"",id+"", currentPageNum+"", currentPageSize+"", new NewHttpCallBack() {
			@Override
			public void onSuccess(Object result) {
				closeDialog();
				refreshListView.onRefreshComplete();
				DownOrgPublishListAllBean resultAll = (DownOrgPublishListAllBean)result;
				// Each page adds its items to those already shown.
				if (datas.getDatas() == null) {
					datas = resultAll;
				} else {
					datas.getDatas().addAll(resultAll.getDatas());
				}
				
				// Advanced only here, after the page has been merged, so the next onRefresh asks
				// for the following page; e.g. after pages 1 and 2 load it holds 3.
				currentPageNum += 1;
				adapterData();
				isFirstRequest = false;
			}
			@Override
			public void onFail(int code, String error) {
				closeDialog();
				refreshListView.onRefreshComplete();
				Toast.makeText(MyOrgPublishActivity.this, error, Toast.LENGTH_SHORT).show();
			}
		});
	}
	
	
	
	private void adapterData() {
		if(datas != null ) {
			// A new adapter is built on each load over the full accumulated list, together with
			// the logo from the intent.
			adapter = new AdapterOrgPublishList(datas.getDatas(),logo); 
			listView.setAdapter(adapter);
		}
	}

	@Override
	public void onRefresh() {
		requestData();
	}
	
	public void pingbi() {
		// Without an adapter no page has loaded yet, so there is nothing to select and no request
		// is sent.
		if(adapter != null) {
			String ids = getSelected();
			String url = HttpConst.BASE_URL + "mechanism/state_mation";
			
			RequestParams params = new RequestParams();
			params.put("id", ids);
			// The ids go as one comma-separated string, e.g. "7,9", with state fixed at "1". A
			// stateCode of 0 in the reply closes the screen; any other code or a network failure
			// shows the same failure toast.
			params.put("state", "1");
			
			Http.post(this, url, new BaseAsyncHttpResponseHandler() {
				@Override
				public void onFailure(int err_code) {
					Toast.makeText(MyOrgPublishActivity.this, "操作失败，请稍候重试", Toast.LENGTH_SHORT).show();
				}
				@Override
				public void onSuccess(int errorCode, String returnStr) {
					DownBaseBean bean = BaseParse.parseBase(returnStr);
					if(bean.getStateCode() == 0) {
						Toast.makeText(MyOrgPublishActivity.this, "操作成功", Toast.LENGTH_SHORT).show();
						finish();
					}else {
						Toast.makeText(MyOrgPublishActivity.this, "操作失败，请稍候重试", Toast.LENGTH_SHORT).show();
					}
				}
			}, params);
		}
	}
	
	public void getIdsStr() {
		
	}
	
	public String getSelected() {
		 
		String ids = "";
		StringBuffer searchSubject = new StringBuffer();
		
		// The map's values are positions into datas' list; its keys are only used to walk the
		// entries.
		HashMap<String, Integer> hashmap = adapter.getSelected();
		
		if(hashmap.size() == 0) {
			 ids = "";
		}else {
			if(hashmap != null && !hashmap.isEmpty()) {
				Set < String > set = hashmap.keySet(); 
				Iterator < String > it = set.iterator(); 
				 int i = 0; 
				 int size = hashmap.size();
				 while(it.hasNext()) { 
						String key = it.next(); 
						Integer position = hashmap.get(key);
						DownOrgPublishList bean = datas.getDatas().get(position.intValue());
						searchSubject.append(bean.getId());
						// A comma goes after every id except the last, so selected rows at
						// positions 1 and 3 with ids 7 and 9 give "7,9" or "9,7", since HashMap
						// iteration order is not fixed.
						if(i < size - 1) {
							searchSubject.append(",");
						}
						i++;
				 }
			}
			ids = searchSubject.toString();
		}
		return ids;
	}
}
