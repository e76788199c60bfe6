/*
 * Shows a message list in a pull-to-refresh list view. onCreate first fills the list with four
 * locally built entries through AdapterMePMessage. It then requests page page_num of size
 * page_size with the cached login token. The response only closes the progress dialog and shows a
 * toast, so the list keeps the local entries.
 */
package com.fenvora.tutor2.ui.activity.me;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.fenvora.tutor.R;
import com.fenvora.tutor2.api.http.HttpRequestApi;
import com.fenvora.tutor2.interfacepack.NewHttpCallBack;
import com.fenvora.tutor2.module.bean.user.DownPMessageListBean;
import com.fenvora.tutor2.ui.activity.BaseActivity;
import com.fenvora.tutor2.ui.adapter.AdapterMePMessage;
import com.fenvora.tutor2.ui.widget.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

public class PMessageActivity extends BaseActivity {
	
	PullToRefreshListView pListView;
	ListView listView;
	List<DownPMessageListBean> datas;
	/**
	 * The paging values are sent as strings: page 1 with twenty items per page.
	 */
	int page_num =1 ;
	int page_size =20;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.me_pmessage);
		initView();
		setListener();
		// request must run after initView, because it sets the adapter on listView.
		request();
		requestData();
	}

	private void initView() {
		titleTv = (TextView) findViewById(R.id.main_head_title);
		titleTv.setText("我的私信");
		backTv = (TextView) findViewById(R.id.main_head_back);
		backTv.setVisibility(View.VISIBLE);
		pListView = (PullToRefreshListView) findViewById(R.id.me_pmessage_listview);
		listView = pListView.getRefreshableView();
		// The divider height is in pixels.
		listView.setDividerHeight(9);
	}

	private void setListener() {
		backTv.setOnClickListener(mOnClickListener);
	}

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
	
	private void requestData(){
		// The cached login token is sent with the paging values. The result object is not read, so
		// a success only closes the dialog and shows a toast.
		String token = appContext.getProCacheString("login_person_token");
		showRequestDialog("正在请求私信列表");
		HttpRequestApi.http_user_pletter(this, page_num+"", page_size+"", token,new NewHttpCallBack() {
			@Override
			public void onSuccess(Object result) {
				closeDialog();
				Toast.makeText(PMessageActivity.this, "获取成功", Toast.LENGTH_SHORT).show();
			};
			
			@Override
			public void onFail(int code, String msg) {
				closeDialog();
				Toast.makeText(PMessageActivity.this, msg, Toast.LENGTH_SHORT).show();
			}
		});
	}
	
	private void deletePLetter(){
		
	}

	private void request(){
		datas = new ArrayList<DownPMessageListBean>();
		// Builds four fixed entries with unread counts 0 to 3 and sets them as the adapter's data.
		for(int i=0;i<4;i++){
			DownPMessageListBean bean = new DownPMessageListBean();
			bean.setContent("晚上有空嘛？");
			bean.setDateStr("2014-07-02");
			bean.setNoReadSum(i);
			bean.setUserName("张三");
			datas.add(bean);
		}
		listView.setAdapter(new AdapterMePMessage(this, datas));
	}
}
