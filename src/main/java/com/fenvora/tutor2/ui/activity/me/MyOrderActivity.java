/*
 * Shows the signed-in user's orders in a list and opens one order's details when a row is tapped.
 * onCreate binds the views, attaches the back and row listeners, then starts the order request.
 * The list has no adapter until that request returns a non-empty list, which is stored in beans
 * and wrapped in a new AdapterOrder. Row taps read the bean from the row's holder tag and pass its
 * id to OrderInfoActivity.
 */
package com.fenvora.tutor2.ui.activity.me;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.fenvora.tutor.R;
import com.fenvora.tutor2.api.http.HttpRequestApi;
import com.fenvora.tutor2.interfacepack.NewHttpCallBack;
import com.fenvora.tutor2.module.bean.order.DownListAllBean;
import com.fenvora.tutor2.module.bean.order.DownListBean;
import com.fenvora.tutor2.ui.activity.BaseActivity;
import com.fenvora.tutor2.ui.activity.order.OrderInfoActivity;
import com.fenvora.tutor2.ui.adapter.AdapterOrder;

import java.util.List;

public class MyOrderActivity extends BaseActivity {

	 /**
	  * Holds the last non-empty order list from the server; stays null until a request returns at
	  * least one order.
	  */
	 List<DownListBean> beans ;
	
	 AdapterOrder adapter;
	 
	  
	 private  ListView listView;
	 
	 
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.me_order);
		initView();
		setListener();
		requestOrder();
	}

	private void initView() {
		
		
		titleTv = (TextView)findViewById(R.id.main_head_title);
		titleTv.setText("我的订单");
		
		
		backTv = (TextView)findViewById(R.id.main_head_back);
		backTv.setVisibility(View.VISIBLE);
		backTv = (TextView)findViewById(R.id.main_head_back);
		
		listView = (ListView)findViewById(R.id.me_order_listview);
	}

 
	private void setListener() {
		backTv.setOnClickListener(mOnClickListener);
		
		listView.setOnItemClickListener(mOnItemClickListener);
	}
	
	private View.OnClickListener mOnClickListener = new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			switch(v.getId()) {
			case R.id.main_head_back:
				
				finish();
				break;
			}
		}
	};
	private AdapterView.OnItemClickListener mOnItemClickListener = new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			// The row view's tag must be the adapter's holder carrying that row's bean, so the id
			// comes from the holder rather than from position.
			AdapterOrder.AdapterOrderHolder holder = (AdapterOrder.AdapterOrderHolder)view.getTag();
			DownListBean bean = holder.bean;
			toOrderDetail(bean.getId()+"");
			
		}
	};
	
	/**
	 * 网络
	 */
	public void showNet() {
		adapter = new AdapterOrder(beans);
		listView.setAdapter(adapter);
	}

	/**
	 * 网络请求
	 */
	public void requestOrder() {
		showRequestDialog("正在请求订单信息");
		int userId = appContext.getProCacheInt("login_person_userId");
		HttpRequestApi.http_order_list(this, userId+"", new NewHttpCallBack() {
			@Override
			public void onSuccess(Object result) {
				closeDialog();
				DownListAllBean resultAll = (DownListAllBean)result;
				// A null result, a null list or an empty list all fall to the toast, and any list
				// already shown is left in place.
				if(resultAll!= null && resultAll.getLists() != null && resultAll.getLists().size() > 0) {
					beans = resultAll.getLists();
					showNet();
				}else {
					Toast.makeText(MyOrderActivity.this, "您当前没有订单", Toast.LENGTH_SHORT).show();
				}
			}
			@Override
			public void onFail(int code, String error) {
				closeDialog();
				Toast.makeText(MyOrderActivity.this, "请求错误", Toast.LENGTH_SHORT).show();
			}
		});
	}
	
	public void toOrderDetail(String id) {
		Intent intent = new Intent(this,OrderInfoActivity.class);
		// The id travels as a String extra under "orderId", e.g. order 42 becomes "42".
		intent.putExtra("orderId", id);
		startActivity(intent);
	}
}
