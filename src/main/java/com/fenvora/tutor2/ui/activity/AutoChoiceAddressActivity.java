/*
 * Shows the current located province, city and coordinates and lets the user confirm or edit the
 * detailed address. On submit it sends the location and address to the page chosen by mapSource,
 * then closes. Only the address text comes from the user, and everything else comes from
 * appContext.
 */
package com.fenvora.tutor2.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.fenvora.tutor.R;
import com.fenvora.tutor2.commom.StringUtils;
import com.fenvora.tutor2.ui.activity.me.MyInfoActivity;
import com.fenvora.tutor2.ui.activity.me.ShimingActivity;
import com.fenvora.tutor2.ui.activity.me.ShimingParentActivity;

/**
 * 自动选择地址：取当前定位的位置，确认(或改写)详细地址后带回给打开本页的页面。
 * mapSource: 1 ShimingActivity, 2 MyInfoActivity, 3 ShimingParentActivity; the caller gets the
 * address in onNewIntent. The map is a renderer that is not part of the app: a plain text view
 * shows the located point instead.
 */
public class AutoChoiceAddressActivity extends BaseActivity {

	/**
	 * Read once in onCreate. It is 0 when the extra is absent, and commit then closes without
	 * sending anything.
	 */
	private int mapSource;
	private TextView pointTv;
	private EditText addressEdt;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.auto_choice_address_layout);
		mapSource = getIntent().getIntExtra("mapSource", 0);
		titleTv = (TextView) findViewById(R.id.main_head_title);
		titleTv.setText("选择地址");
		backTv = (TextView) findViewById(R.id.main_head_back);
		backTv.setVisibility(View.VISIBLE);
		backTv.setOnClickListener(mOnClickListener);
		pointTv = (TextView) findViewById(R.id.address_left);
		addressEdt = (EditText) findViewById(R.id.search_edit);
		findViewById(R.id.search_commit).setOnClickListener(mOnClickListener);
		// String concatenation turns any null name into the text "null" rather than failing.
		pointTv.setText(appContext.currentLocationProvinceName + " " + appContext.currentLocationCityName
				+ " (" + appContext.currentLatitude + ", " + appContext.currentLongitude + ")");
		// Prefilled with the located address, so submitting it unchanged sends it back as is.
		addressEdt.setText(appContext.currentLocationAddress);
	}

	/**
	 * Assigned at construction, before onCreate runs, so it is not null when onCreate registers
	 * it.
	 */
	private View.OnClickListener mOnClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.main_head_back:
				finish();
				break;
			case R.id.search_commit:
				commit();
				break;
			default:
				break;
			}
		}
	};

	private void commit() {
		// Trimmed first, so an address of only spaces counts as empty: a toast shows and the page
		// stays open.
		String address = addressEdt.getText().toString().trim();
		if (StringUtils.isEmpty(address)) {
			Toast.makeText(this, "请输入详细地址", Toast.LENGTH_SHORT).show();
			return;
		}
		Class<?> caller;
		if (mapSource == 1) {
			caller = ShimingActivity.class;
		} else if (mapSource == 2) {
			caller = MyInfoActivity.class;
		} else if (mapSource == 3) {
			caller = ShimingParentActivity.class;
		} else {
			finish();
			return;
		}
		// the callers are singleTask, so this reaches their onNewIntent
		Intent intent = new Intent(this, caller);
		// Re-read from appContext at submit time, so these values reflect any change since the
		// point text was drawn.
		intent.putExtra("latitude", appContext.currentLatitude);
		intent.putExtra("longitude", appContext.currentLongitude);
		intent.putExtra("provinceName", appContext.currentLocationProvinceName);
		intent.putExtra("city", appContext.currentLocationCityName);
		intent.putExtra("addressName", address);
		startActivity(intent);
		// Finishing takes this page off the back stack, so pressing back on the caller does not
		// return here.
		finish();
	}
}
