/*
 * Shows the signed-in user's own published entries with per-row checkboxes and sends a chosen
 * action for the checked entries. onCreate binds the views, then calls adapter() once before
 * requesting data with the cached user id and token. A successful non-empty response is appended
 * to datas, and adapter() runs again, this time attaching the adapter to the list and registering
 * this activity for checkChanged. The bottom button's label, set through checkChanged, decides
 * whether pingbi() or jihuo() runs; both build their id list from the adapter's checkBoxState
 * through getId(). Tapping a row opens BeTeacherActivity for that entry.
 */
package com.fenvora.tutor2.ui.activity.me;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.fenvora.tutor.R;
import com.fenvora.tutor2.api.http.HttpRequestApi;
import com.fenvora.tutor2.interfacepack.NewHttpCallBack;
import com.fenvora.tutor2.module.bean.publish.DownPublishInfoBean;
import com.fenvora.tutor2.module.bean.publish.DownPublishListBean;
import com.fenvora.tutor2.module.bean.user.DownPublishAllBean;
import com.fenvora.tutor2.ui.activity.BaseActivity;
import com.fenvora.tutor2.ui.activity.publish.BeTeacherActivity;
import com.fenvora.tutor2.ui.adapter.AdapterMyPublish;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的发布
 *
 */
public class MyPublishActivity extends BaseActivity implements AdapterMyPublish.onCheckedListener {
	
	//用户发布相关
	
	ListView listView;
	Button refreshBtn;
	Button pingbiBtn;
	LinearLayout  linearBottom;
	DownPublishAllBean beans;
	
	AdapterMyPublish adapter;
	
	/**
	 * Sent as-is on every request, and nothing here changes either value, so each call asks for
	 * page 1 of up to 50 entries.
	 */
	int page_num = 1;
	int page_size = 50;
	
	/**
	 * Grows by append on each successful request; getId indexes into it by the positions stored in
	 * the adapter's checkBoxState.
	 */
	public List<DownPublishInfoBean> datas = new ArrayList<DownPublishInfoBean>();
	

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.me_publish);
		initView();
		setListener();
		adapter();
		requestData(1);
	}

	private void initView() {
		titleTv = (TextView)findViewById(R.id.main_head_title);
		titleTv.setText("我的发布");
		backTv = (TextView)findViewById(R.id.main_head_back);
		backTv.setVisibility(View.VISIBLE);
		listView = (ListView)findViewById(R.id.me_publish_listview);
		refreshBtn = (Button)findViewById(R.id.me_publish_refresh);
		pingbiBtn = (Button)findViewById(R.id.me_publish_pingbi_jihuo);
		linearBottom = (LinearLayout)findViewById(R.id.bottom);
	}
	private void setListener() {
		backTv.setOnClickListener(mOnClickListener);
		refreshBtn.setOnClickListener(mOnClickListener);
		pingbiBtn.setOnClickListener(mOnClickListener);
		listView.setOnItemClickListener(mOnItemClickListener);
	}

	private void requestData(int cmd) {
		int userId = appContext.getProCacheInt("login_person_userId");
		String token = appContext.getProCacheString("login_person_token");
		showRequestDialog("正在获取我的发布信息");
		HttpRequestApi.http_user_me_punlishlist(this, page_num+"", 
				page_size+"",
				token, 
				userId+"", 
				new NewHttpCallBack() {
					@Override
					public void onSuccess(Object result) {
						closeDialog();
						DownPublishListBean listBean = (DownPublishListBean)result;
						if(listBean!= null && listBean.getList() != null && listBean.getList().size() > 0) {
							// New entries are appended rather than replacing earlier ones, and the
							// bottom action bar shows only when this response had entries.
							datas.addAll(listBean.getList());
							adapter();
							linearBottom.setVisibility(View.VISIBLE);
						}else {
							Toast.makeText(MyPublishActivity.this, "您当前没有发布信息", Toast.LENGTH_SHORT).show();
							linearBottom.setVisibility(View.GONE);
						}
					}
					
					@Override
					public void onFail(int code, String error) {
						closeDialog();
						// The message joins error and code with a comma, e.g. error "timeout" and
						// code 500 show "timeout,500".
						Toast.makeText(MyPublishActivity.this, error+","+code, Toast.LENGTH_SHORT).show();
					}
		});
		
	}

	private View.OnClickListener mOnClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.main_head_back:
				finish();// 结束当前activity
				break;
			case R.id.me_publish_refresh:
				refresh();
				break;
			case R.id.me_publish_pingbi_jihuo:
				// The button's label picks the action. checkChanged sets that label from the
				// adapter, so "激 活" activates and any other text blocks.
				if(pingbiBtn.getText().toString().equals("激 活")) {
					jihuo();
				}else {
					pingbi();
				}
				break;
			default:
				break;
			}
		}
	};

	private AdapterView.OnItemClickListener mOnItemClickListener = new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			Toast.makeText(MyPublishActivity.this, "跳转到发布详情页面", Toast.LENGTH_SHORT).show();
			AdapterMyPublish.AdapterMyPublishHolder holder = (AdapterMyPublish.AdapterMyPublishHolder)view.getTag();
			// The id comes from the holder stored as the row's tag and is passed on as a String.
			String id2 = holder.bean.getId()+"";
			toDetail(id2);
		}
	};

	//逻辑处理

	//屏蔽
	public void pingbi() {
		// An empty string from getId means nothing is checked; the request is then skipped after a
		// prompt.
		String id = getId();
		
		if(id.equals("")) {
			Toast.makeText(MyPublishActivity.this, "请选择你需要屏蔽的发布信息", Toast.LENGTH_SHORT).show();
			return;
		}
		String token = appContext.getProCacheString("login_person_token");
		int userId = appContext.getProCacheInt("login_person_userId");
		showRequestDialog("正在屏蔽...");
		HttpRequestApi.http_user_me_punlishpingbi(this,id, token, userId+"", new NewHttpCallBack() {
			@Override
			public void onSuccess(Object result) {
				closeDialog();
				Toast.makeText(MyPublishActivity.this, "屏蔽成功", Toast.LENGTH_SHORT).show();
			}
			@Override
			public void onFail(int code, String error) {
				closeDialog();
				Toast.makeText(MyPublishActivity.this, "屏蔽失败:"+error, Toast.LENGTH_SHORT).show();
			}
		});
	}
	
	//激活
	public void jihuo() {
		// Same guard as pingbi: with no checked entries, no request is sent.
		String id = getId();
		if(id.equals("")) {
			Toast.makeText(MyPublishActivity.this, "请选择你需要激活的发布信息", Toast.LENGTH_SHORT).show();
			return;
		}
		String token = appContext.getProCacheString("login_person_token");
		int userId = appContext.getProCacheInt("login_person_userId");
		showRequestDialog("正在激活...");
		HttpRequestApi.http_user_me_punlishjihuo(this, id, token, userId+"", new NewHttpCallBack() {
			@Override
			public void onSuccess(Object result) {
				closeDialog();
				Toast.makeText(MyPublishActivity.this, "激活成功", Toast.LENGTH_SHORT).show();
			}
			@Override
			public void onFail(int code, String error) {
				closeDialog();
				Toast.makeText(MyPublishActivity.this, "激活失败:"+error, Toast.LENGTH_SHORT).show();
			}
		});
	}
	
	private void adapter() {
		// The first call, from onCreate, only creates the adapter. Later calls build a new one
		// over datas, register this activity for checkChanged and attach it to the list, so the
		// list has no adapter until the first non-empty response.
		if(adapter == null) {
			adapter = new AdapterMyPublish(datas);
		}else {
			adapter = new AdapterMyPublish(datas);
			adapter.setListener(this);
			listView.setAdapter(adapter);
		}
		
	}
	
	private void refresh() {
		if(getId().equals("")) {
			Toast.makeText(MyPublishActivity.this, "请选择你需要刷新的发布信息", Toast.LENGTH_SHORT).show();
			return;
		}
		showRequestDialog("正在刷新...");
		String token = appContext.getProCacheString("login_person_token");
	}

	public void toDetail(String id) {
		Intent intent = new Intent(MyPublishActivity.this, BeTeacherActivity.class);
		intent.putExtra("key_publish_detail_id", id);
		MyPublishActivity.this.startActivity(intent);
	}
	
	public String getId() {
		StringBuffer buffer = new StringBuffer();
		int position = -1 ;
		
		// checkBoxState's values are row positions into datas, taken in the map's iteration order;
		// e.g. positions 0 and 2 over ids 11, 12 and 13 give "11,13".
		Integer[] checked = adapter.checkBoxState.values().toArray(new Integer[0]);
		for(int i = 0; i < adapter.checkBoxState.size(); i++) {
			String id = datas.get(checked[i]).getId()+"";
			buffer.append(id);
			if(i != adapter.checkBoxState.size()-1) {
				buffer.append(",");
			}
			// position stays -1 only when the loop never runs, meaning no box is checked; then the
			// prompt shows and "" is returned.
			position = i + 1;
		}
		String ids = "";
		if(position == -1) {
			Toast.makeText(MyPublishActivity.this, "请选择你需要刷新的发布信息", Toast.LENGTH_SHORT).show();
		}else {
			ids = buffer.toString();
		}
		return ids;
	}
	
	@Override
	public void checkChanged(String jihuo) {
		this.pingbiBtn.setText(jihuo);
		
	}
}
