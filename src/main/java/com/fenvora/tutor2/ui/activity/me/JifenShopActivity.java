/*
 * Lists the points-shop goods in a grid and opens the detail screen for a tapped item. initView
 * wires the header and grid, then starts the request. The success callback replaces datas with the
 * list from DownBaobiGoodListBean and builds a new AdapterBaobiShop over it. A failed request, a
 * null list and an empty list all end with the same "暂无活动" toast and an empty grid.
 */
package com.fenvora.tutor2.ui.activity.me;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;
import android.widget.Toast;

import com.fenvora.tutor.R;
import com.fenvora.tutor2.api.http.HttpRequestApi;
import com.fenvora.tutor2.api.http.parse.baobi.AdapterBaobiShop;
import com.fenvora.tutor2.api.http.parse.baobi.DownBaobiGoodListBean;
import com.fenvora.tutor2.api.http.parse.baobi.DownGoodsBean;
import com.fenvora.tutor2.application.Tutor2Application;
import com.fenvora.tutor2.interfacepack.NewHttpCallBack;
import com.fenvora.tutor2.ui.activity.BaseActivity;

import java.util.ArrayList;
import java.util.List;

public class JifenShopActivity extends BaseActivity {
	List<DownGoodsBean> datas = new ArrayList<DownGoodsBean>();
	GridView imgGridView;
	AdapterBaobiShop adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.me_jifen_shop);
		appContext=(Tutor2Application)getApplication();
		initView();
	}

	public void initView() {
		titleTv = (TextView) findViewById(R.id.main_head_title);
		titleTv.setText("积分商城");
		backTv = (TextView) findViewById(R.id.main_head_back);
		backTv.setVisibility(View.VISIBLE);
		backTv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		imgGridView = (GridView) findViewById(R.id.gridView1);
		imgGridView
				.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {
						// The tapped item is taken from the cell view's tag, not looked up in
						// datas by position. It is passed on under the "beans" key that
						// JifenShopDetailAct reads.
						DownGoodsBean data = (DownGoodsBean) view.getTag();
						Intent intent = new Intent(JifenShopActivity.this,
								JifenShopDetailAct.class);
						intent.putExtra("beans", data);
						startActivity(intent);
					}
				});
		requestShangcheng();
	}

	// 请求商品
	public void requestShangcheng() {
		HttpRequestApi.http_index_getBaobi(JifenShopActivity.this,
				new NewHttpCallBack() {
					@Override
					public void onSuccess(Object obj) {
						DownBaobiGoodListBean bean = (DownBaobiGoodListBean) obj;
						// The returned list may be null, so this field can become null; adapter()
						// checks for null and empty before using it.
						datas = bean.getDatas();
						adapter();
					}

					@Override
					public void onFail(int errorNo, String strMsg) {
						Toast.makeText(JifenShopActivity.this, "暂无活动，敬请期待",
								Toast.LENGTH_SHORT).show();
					}
				});
	}

	public void adapter() {
		if (datas == null || datas.size() <= 0) {
			Toast.makeText(JifenShopActivity.this, "暂无活动，敬请期待",
					Toast.LENGTH_SHORT).show();
			return;
		}

		adapter = new AdapterBaobiShop(datas);
		// A new adapter is built for each successful response instead of refreshing the old one.
		imgGridView.setAdapter(adapter);
	}
}
