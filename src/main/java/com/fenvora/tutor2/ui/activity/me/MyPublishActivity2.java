/*
 * Shows the logged-in user's publications in a pull-to-refresh list and lets them refresh, block
 * or reactivate the rows they select. requestData loads the list, and adapter() binds it. The
 * adapter tracks which rows are checked and calls checkChanged to relabel the toggle button. The
 * button's label then decides whether a click runs doPingbi or doJihuo. Each action turns the
 * checked rows into a comma-separated id string through getSelected. A successful block or
 * reactivate calls requestData again, so the rows show their new state.
 */
package com.fenvora.tutor2.ui.activity.me;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.fenvora.tutor.R;
import com.fenvora.tutor2.api.http.HttpRequestApi;
import com.fenvora.tutor2.interfacepack.NewHttpCallBack;
import com.fenvora.tutor2.module.bean.publish.DownPublishInfoBean;
import com.fenvora.tutor2.module.bean.publish.DownPublishListBean;
import com.fenvora.tutor2.ui.activity.BaseActivity;
import com.fenvora.tutor2.ui.activity.publish.BeTeacherActivity;
import com.fenvora.tutor2.ui.adapter.AdapterMyPublish;
import com.fenvora.tutor2.ui.widget.PullToRefreshListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

public class MyPublishActivity2 extends BaseActivity implements
		AdapterMyPublish.onCheckedListener {
	PullToRefreshListView rListView;
	/**
	 * Shared by requestData, which fills it, adapter(), which hands this same list object to the
	 * adapter, and getSelected, which looks up ids by position.
	 */
	public List<DownPublishInfoBean> datas = new ArrayList<DownPublishInfoBean>();

	AdapterMyPublish adapter;
	LinearLayout linearBottom;
	Button jihuoPinBtn;
	Button shuaxinBtn;

	/**
	 * Neither value is changed in this class, so every load asks for page 1 with up to 50 items.
	 */
	int pageNum = 1;
	int pageSize = 50;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.me_publish);
		initView();
		requestData("正在获取我的发布列表,请稍候...");

	}

	public void initView() {
		titleTv = (TextView) findViewById(R.id.main_head_title);
		titleTv.setText("我的发布");
		backTv = (TextView) findViewById(R.id.main_head_back);
		backTv.setVisibility(View.VISIBLE);
		backTv.setOnClickListener(mOnClickListener);
		rListView = (PullToRefreshListView) findViewById(R.id.me_publish_listview);
		rListView.setMode(2);
		rListView.setCurrentMode(2);
		rListView.getRefreshableView().setOnItemClickListener(
				new AdapterView.OnItemClickListener() {

					@Override
					public void onItemClick(AdapterView<?> arg0, View arg1,
							int arg2, long arg3) {

					}
				});
		// The bean comes from the row view's tag, set by the adapter, not from the click position.
		// Its id is passed as a string extra to BeTeacherActivity.
		rListView.getRefreshableView().setOnItemClickListener(new AdapterView.OnItemClickListener() {
		
		
				@Override
				public void onItemClick(AdapterView<?> arg0, View arg1,
						int arg2, long arg3) {
		AdapterMyPublish.AdapterMyPublishHolder  holder = (AdapterMyPublish.AdapterMyPublishHolder) arg1.getTag();
					Intent d =new Intent(MyPublishActivity2.this,BeTeacherActivity.class);
					d.putExtra("key_publish_detail_id", holder.bean.getId()+"");
					startActivity(d);
				}
			});
		linearBottom = (LinearLayout) findViewById(R.id.bottom);
		jihuoPinBtn = (Button) findViewById(R.id.me_publish_pingbi_jihuo);
		jihuoPinBtn.setOnClickListener(mOnClickListener);
		shuaxinBtn = (Button) findViewById(R.id.me_publish_refresh);
		shuaxinBtn.setOnClickListener(mOnClickListener);

	}

	/**
	 * toastText is only the progress dialog's message. The user id and token are read from the app
	 * cache on each call, so a reload uses the current login.
	 */
	public void requestData(String toastText) {
		int userId = appContext.getProCacheInt("login_person_userId");
		String token = appContext.getProCacheString("login_person_token");

		showRequestDialog(toastText);
		HttpRequestApi.http_user_me_punlishlist(this, pageNum + "", pageSize
				+ "", token, "" + userId, new NewHttpCallBack() {

			@Override
			public void onSuccess(Object result) {
				closeDialog();
				DownPublishListBean result2 = (DownPublishListBean) result;
				// A null response, a null list or an empty list all take the else branch and hide
				// the bottom bar.
				if (result2 != null && result2.getList() != null
						&& result2.getList().size() > 0) {

					// The list is cleared in place rather than replaced, because the adapter was
					// built with this same object.
					datas.clear();

					datas.addAll(result2.getList());
					adapter();
					linearBottom.setVisibility(View.VISIBLE);
				} else {
					Toast.makeText(MyPublishActivity2.this, "您当前没有发布信息",
							Toast.LENGTH_SHORT).show();
					linearBottom.setVisibility(View.GONE);
				}
			}

			@Override
			public void onFail(int state, String msg) {
				closeDialog();
				// The message and the numeric state are joined with a comma, e.g. "timeout,500".
				Toast.makeText(MyPublishActivity2.this, msg + "," + state,
						Toast.LENGTH_SHORT).show();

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
			case R.id.me_publish_refresh:
				doRefresh();
				break;
			case R.id.me_publish_pingbi_jihuo:
				// The label is whatever checkChanged last set. The exact text "屏 蔽" runs a block;
				// any other text runs a reactivate.
				if (jihuoPinBtn.getText().toString().trim().equals("屏 蔽")) {
					doPingbi();
				} else {
					doJihuo();
				}
				break;

			default:
				break;
			}
		}
	};

	/**
	 * 刷新
	 */
	public void doRefresh() {
		// An empty string from getSelected means no row is checked, so no request is sent.
		String ids = getSelected();
		if (ids.equals("")) {
			Toast.makeText(MyPublishActivity2.this, "请选择你要操作的发布信息",
					Toast.LENGTH_SHORT).show();
		} else {
			showRequestDialog("正在刷新...");
			String token = appContext.getProCacheString("login_person_token");
			String userId = appContext.getProCacheInt("login_person_userId")+"";
			// The argument order is userId, ids, token, unlike the pingbi and jihuo calls. A
			// success here only shows a message and does not reload the list.
			HttpRequestApi.http_user_me_punlishrefrsh(MyPublishActivity2.this,
					userId, ids,token,new NewHttpCallBack() {

						@Override
						public void onSuccess(Object result) {
							closeDialog();
							Toast.makeText(MyPublishActivity2.this, "刷新成功",
									Toast.LENGTH_SHORT).show();
						}

						@Override
						public void onFail(int state, String msg) {
							closeDialog();
							Toast.makeText(MyPublishActivity2.this, msg,
									Toast.LENGTH_SHORT).show();
						}
					});
		}

	}

	/**
	 * 屏蔽
	 */
	public void doPingbi() {
		String ids = getSelected();
		if (ids.equals("")) {
			Toast.makeText(MyPublishActivity2.this, "请选择你要操作的发布信息",
					Toast.LENGTH_SHORT).show();
		} else {
			String token = appContext
					.getProCacheString("login_person_token");
			int userId = appContext.getProCacheInt("login_person_userId");
			showRequestDialog("正在屏蔽...");
			HttpRequestApi.http_user_me_punlishpingbi(this, ids, token, userId
					+ "", new NewHttpCallBack() {

				@Override
				public void onSuccess(Object result) {
					closeDialog();
					Toast.makeText(MyPublishActivity2.this, "屏蔽成功",
							Toast.LENGTH_SHORT).show();
					// Reloading fetches the list again so the blocked rows show their new state.
					requestData("正在刷新发布列表,请稍候...");
				}

				@Override
				public void onFail(int state, String msg) {
					closeDialog();
					Toast.makeText(MyPublishActivity2.this, "屏蔽失败:" + msg,
							Toast.LENGTH_SHORT).show();
				}
			});
		}
	}

	/**
	 * 激活
	 */
	public void doJihuo() {
		String ids = getSelected();
		if (ids.equals("")) {
			Toast.makeText(MyPublishActivity2.this, "请选择你要操作的发布信息",
					Toast.LENGTH_SHORT).show();
		} else {
			String token = appContext
					.getProCacheString("login_person_token");
			int userId = appContext.getProCacheInt("login_person_userId");
			showRequestDialog("正在激活...");
			HttpRequestApi.http_user_me_punlishjihuo(this, ids, token, userId
					+ "", new NewHttpCallBack() {

				@Override
				public void onSuccess(Object result) {
					closeDialog();
					Toast.makeText(MyPublishActivity2.this, "激活成功",
							Toast.LENGTH_SHORT).show();
					// As with blocking, the list is fetched again after a successful reactivation.
					requestData("正在刷新发布列表,请稍候...");
				}

				@Override
				public void onFail(int state, String msg) {
					closeDialog();
					Toast.makeText(MyPublishActivity2.this, "激活失败:" + msg,
							Toast.LENGTH_SHORT).show();
				}
			});
		}
	}

	/**
	 * The first call creates the adapter, binds it and registers this activity for label changes.
	 * Later calls only notify the adapter that the data changed.
	 */
	private void adapter() {
		if (adapter == null) {
			adapter = new AdapterMyPublish(datas);
			rListView.getRefreshableView().setAdapter(adapter);
			adapter.setListener(this);
		} else {
			adapter.notifyDataSetChanged();
		}
	}

	/**
	 * The adapter's map values are positions into datas. Each position's id is appended, and a
	 * comma follows every id except the last. For example, positions 0 and 2 with ids 11, 12 and
	 * 13 give "11,13" or "13,11", because the order follows HashMap iteration, not list order.
	 */
	public String getSelected() {
		HashMap<String, Integer> selected = adapter.getSelected();
		if (selected.size() == 0) {
			return "";
		}

		StringBuffer sb = new StringBuffer();
		if (selected != null || !selected.isEmpty()) {

			Set<String> keys = selected.keySet();
			// 遍历key值
			Iterator<String> iterator = keys.iterator();
			int i = 0;
			int size2 = selected.size();
			while (iterator.hasNext()) {
				String next = iterator.next();
				Integer ii = selected.get(next);
				sb.append(datas.get(ii).getId());
				if (i < size2 - 1) {
					sb.append(",");
				}
				i++;
			}
		}

		return sb.toString();
	}

	@Override
	public void checkChanged(String s) {
		// The adapter supplies the new label text, which the click handler later reads to choose
		// between block and reactivate.
		jihuoPinBtn.setText(s);
	}

}
