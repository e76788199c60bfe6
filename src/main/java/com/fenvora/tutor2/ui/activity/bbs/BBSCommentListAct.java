/*
 * Lists the follow-up comments on one comment. onCreate reads the "id" and "comment_id" extras and
 * finishes at once if either is missing. Otherwise it sets up the header and list and calls
 * searchZhuiPing, which shows a progress dialog and requests the follow-ups. On success, doSuccess
 * binds the returned list to a new adapter.
 */
package com.fenvora.tutor2.ui.activity.bbs;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.fenvora.tutor.R;
import com.fenvora.tutor2.api.http.HttpRequestApi;
import com.fenvora.tutor2.interfacepack.NewHttpCallBack;
import com.fenvora.tutor2.module.bean.bbs.DownBbsZhuijiaAllBean;
import com.fenvora.tutor2.module.bean.bbs.DownCommentZhuijiaBean;
import com.fenvora.tutor2.ui.activity.BaseActivity;
import com.fenvora.tutor2.ui.adapter.AdapterCommentZhuijia;
import com.fenvora.tutor2.ui.widget.MyListView;

import java.util.ArrayList;
import java.util.List;

public class BBSCommentListAct extends BaseActivity {


	MyListView listView;
	AdapterCommentZhuijia adapter;

	List<DownCommentZhuijiaBean> datas = new ArrayList<DownCommentZhuijiaBean>();
	/**
	 * Both default to -1 when the extra is absent; -1 is treated as missing.
	 */
	int id, commentId;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.bbs_list_commet);
		id = getIntent().getIntExtra("id", -1);
		commentId = getIntent().getIntExtra("comment_id", -1);
		if (id != -1 && commentId != -1) {
			backTv = (TextView) findViewById(R.id.main_head_back);
			backTv.setVisibility(View.VISIBLE);
			backTv.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					finish();
				}
			});
			titleTv = (TextView) findViewById(R.id.main_head_title);
			titleTv.setText("追加评论");

			listView = (MyListView) findViewById(R.id.me_comment_listview);

			searchZhuiPing();
		} else {
			finish();
		}

	}

	/**
	 * 查看追评
	 */
	private void searchZhuiPing() {
		showRequestDialog("正在查看追评");
		// Both ids are sent as strings, along with fixed "1" and "100" arguments.
		HttpRequestApi.http_bbs_publish_zhuijia_list(this, id + "", commentId
				+ "", "1", "100", new NewHttpCallBack() {

			@Override
			public void onSuccess(Object result) {
				closeDialog();
				// A null result only closes the dialog, and the list stays unbound.
				if (result != null) {
					DownBbsZhuijiaAllBean result2 = (DownBbsZhuijiaAllBean) result;
					datas = result2.getComments();
					doSuccess();
				}

			}

			@Override
			public void onFail(int code, String msg) {
				closeDialog();

			}
		});
	}

	public void doSuccess() {
		// The adapter is built only once, around whatever list datas refers to at that moment; a
		// later call keeps the existing adapter and list.
		if (adapter == null) {
			adapter = new AdapterCommentZhuijia(datas);
			listView.setAdapter(adapter);
		}
	}
}
