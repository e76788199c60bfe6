/*
 * Shows a pull-to-refresh list of activities fetched from the server and opens the detail screen
 * for a tapped row. onCreate inflates the layout, and initView wires the header and the row click
 * before calling requestList. The response handler parses the JSON with parseList into the shared
 * datas field and, on stateCode 0, calls adapter() to bind the rows. A tapped row passes its id,
 * type, name and info to HuodongDetailActivity as Intent extras, taken from the row's view tag.
 */
package com.fenvora.tutor2.ui.activity.huodong;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;
import android.widget.Toast;

import com.fenvora.tutor.R;
import com.fenvora.tutor2.api.http.BaseAsyncHttpResponseHandler;
import com.fenvora.tutor2.api.http.Http;
import com.fenvora.tutor2.api.http.HttpConst;
import com.fenvora.tutor2.module.bean.huodong.DownHuodongBean;
import com.fenvora.tutor2.module.bean.huodong.DownHuodongListBean;
import com.fenvora.tutor2.ui.activity.BaseActivity;
import com.fenvora.tutor2.ui.widget.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HuodongAcivityList extends BaseActivity {
	/**
	 * Sent as the page_no and page_size query parameters, so the request ends in
	 * page_no=1&page_size=10 with these values.
	 */
	int pageNum = 1;
	int pageSize = 10;
	PullToRefreshListView refreshListView;
	Adapterhuodong adapter;
	/**
	 * Starts as an empty bean and is replaced by each successful HTTP response's parse result,
	 * even when that result carries an error stateCode.
	 */
	DownHuodongListBean datas = new DownHuodongListBean();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.huodong);
		initView();
	}

	/**
	 * Builds the adapter only once; when one already exists the call does nothing, so rows from a
	 * later response are not rebound here.
	 */
	public void adapter() {
		if (adapter == null && datas != null) {
			adapter = new Adapterhuodong(datas.getData());
			refreshListView.getRefreshableView().setAdapter(adapter);
		}
	}

	private void initView() {
		backTv = (TextView) findViewById(R.id.main_head_back);
		backTv.setVisibility(View.VISIBLE);
		backTv.setOnClickListener(mOnClickListener);
		titleTv = (TextView) findViewById(R.id.main_head_title);
		titleTv.setText("活动列表");
		refreshListView = (PullToRefreshListView) findViewById(R.id.huodong_list);
		refreshListView.getRefreshableView().setDividerHeight(10);
		refreshListView
				.getRefreshableView()
				.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> arg0, View arg1,
							int selectedItem, long arg3) {
						// The row view's tag must be an AdapterhuodongHolder, or the cast throws;
						// the extras come from that holder rather than from the clicked position.
						Adapterhuodong.AdapterhuodongHolder bean = (Adapterhuodong.AdapterhuodongHolder) arg1
								.getTag();
						int id = bean.beanId;
						Intent intent = new Intent(HuodongAcivityList.this,
								HuodongDetailActivity.class);
						intent.putExtra("activityid", id);
						intent.putExtra("activitytype", bean.type);
						intent.putExtra("activityname", bean.name);
						intent.putExtra("activityinfo", bean.info);
						startActivity(intent);
					}
				});
		requestList();
	}

	public void requestList() {
		// The dialog is closed first in both callbacks, before any toast is shown.
		showRequestDialog("正在获取活动列表");
		String url = HttpConst.BASE_URL + "activity/activity_list?page_no="
				+ pageNum + "&page_size=" + pageSize;
		Http.get(this, url, new BaseAsyncHttpResponseHandler() {
			@Override
			public void onFailure(int error) {
				super.onFailure(error);
				closeDialog();
				Toast.makeText(HuodongAcivityList.this, "获取数据失败，请稍后重试",
						Toast.LENGTH_SHORT).show();
			}

			@Override
			public void onSuccess(int statusCode, String content) {
				closeDialog();

				// parseList never returns null, so the stateCode check needs no null guard;
				// malformed JSON comes back as stateCode 999 and takes the toast branch.
				datas = parseList(content);
				if (datas.getStateCode() == 0) {
					adapter();
				} else {
					Toast.makeText(HuodongAcivityList.this, "获取数据失败，请稍后重试",
							Toast.LENGTH_SHORT).show();
				}
			}
		});
	}

	/**
	 * Null string fields become "" so rows never hold null text, while a null id leaves the bean's
	 * default id. On a non-zero stateCode or malformed JSON, the stateCode (999 for malformed JSON)
	 * and errorMsg are set and the data list is left unset.
	 */
	public DownHuodongListBean parseList(String content) {
		DownHuodongListBean bean = new DownHuodongListBean();
		try {
			JSONObject object = new JSONObject(content);
			int code = object.getInt("stateCode");
			bean.setStateCode(code);
			if (code == 0) {
				List<DownHuodongBean> beans = new ArrayList<DownHuodongBean>();
				// The list is read as a string and parsed again; a missing list key throws
				// JSONException, so the stateCode already set to 0 is overwritten with 999.
				JSONArray jsonArray = new JSONArray(object.getString("list"));
				int size = jsonArray.length();
				for (int i = 0; i < size; i++) {
					DownHuodongBean huodong = new DownHuodongBean();
					JSONObject tmp = jsonArray.getJSONObject(i);
					if (!tmp.isNull("addtime")) {
						huodong.setAddtime(tmp.getString("addtime"));
					} else {
						huodong.setAddtime("");
					}
					if (!tmp.isNull("id")) {
						huodong.setId(tmp.getInt("id"));
					}
					if (!tmp.isNull("info")) {
						huodong.setInfo(tmp.getString("info"));
					} else {
						huodong.setInfo("");
					}
					if (!tmp.isNull("name")) {
						huodong.setName(tmp.getString("name"));
					} else {
						huodong.setName("");
					}
					if (!tmp.isNull("picurl")) {
						huodong.setPicurl(tmp.getString("picurl"));
					} else {
						huodong.setPicurl("");
					}
					if (!tmp.isNull("type")) {
						huodong.setType(tmp.getString("type"));
					} else {
						huodong.setType("");
					}
					beans.add(huodong);
				}
				bean.setData(beans);
			} else {
				bean.setErrorMsg("获取数据失败，请稍微重试");
			}
		} catch (JSONException e) {
			bean.setStateCode(999);
			bean.setErrorMsg("获取数据失败，请稍微重试");
			e.printStackTrace();
		}
		return bean;
	}

	private View.OnClickListener mOnClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {

			case R.id.main_head_back:
				finish();
				break;
			}
		}
	};

	/**
	 * Binds the adapter when a message arrives with arg1 equal to 0; any other arg1 is ignored.
	 */
	private Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.arg1) {
			case 0:
				adapter();
				break;

			default:
				break;
			}
		}
	};
}
