/*
 * Reads a search keyword and, when it is not blank after trimming, opens GogalSearchResultActivity
 * with it under the "keyword" extra. The title bar gets a back button that closes the screen.
 */
package com.fenvora.tutor2.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.fenvora.tutor.R;
import com.fenvora.tutor2.api.http.BaseAsyncHttpResponseHandler;
import com.fenvora.tutor2.api.http.Http;
import com.fenvora.tutor2.api.http.HttpConst;
import com.fenvora.tutor2.application.Tutor2Application;
import com.fenvora.tutor2.commom.StringUtils;
import com.loopj.android.http.RequestParams;

public class GogalSearchIndexActivity extends BaseActivity {
	Button btn;
	EditText search_edit;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.gogal_search_layout);
		// appContext is set here from the Application object, cast to Tutor2Application.
		appContext = (Tutor2Application) getApplication();
		titleTv = (TextView) findViewById(R.id.main_head_title);
		titleTv.setText("全局搜索");
		backTv = (TextView) findViewById(R.id.main_head_back);
		backTv.setVisibility(View.VISIBLE);
		backTv.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
		search_edit = (EditText) findViewById(R.id.search_edit);
		btn = (Button) findViewById(R.id.search_commit);
		btn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Trimming makes whitespace-only input count as empty, so it shows the toast
				// instead of starting a search.
				String key = search_edit.getText().toString().trim();
				if (StringUtils.isEmpty(key)) {
					Toast.makeText(GogalSearchIndexActivity.this,"关键字不能为空", Toast.LENGTH_SHORT).show();
				} else {
					Intent intent = new Intent(GogalSearchIndexActivity.this,GogalSearchResultActivity.class);
					// The extra name "keyword" must match the name GogalSearchResultActivity reads
					// with getStringExtra.
					intent.putExtra("keyword", key);
					startActivity(intent);
				}
			}
		});
	}

	public void requestNet() {
		String url = HttpConst.BASE_URL + "search/patri_list";
		RequestParams params = new RequestParams();
		params.put("city_id", getCurrentCityId() + "");
		params.put("keyword", search_edit.getText().toString().trim());
		params.put("page_num", "1");
		params.put("page_size", "50");
		Http.post(url, new BaseAsyncHttpResponseHandler() {

			@Override
			@Deprecated
			public void onSuccess(int statusCode, String content) {
			}

			@Override
			public void onFailure(int statusCode) {
			}
		}, params);
	}
}
