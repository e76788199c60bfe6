/*
 * Displays the license screen, with a header titled by the register_agreement_content string and a
 * visible back button that closes it.
 */
package com.fenvora.tutor2.ui.activity.me;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.fenvora.tutor.R;
import com.fenvora.tutor2.ui.activity.BaseActivity;

/**
 * 许可
 */
public class LicenseActivity extends BaseActivity implements View.OnClickListener {
	private TextView mainHeadBack;// 回退
	private TextView mainHeadTitle;// 标题

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.license_layout);
		mainHeadBack = (TextView) this.findViewById(R.id.main_head_back);
		mainHeadBack.setVisibility(View.VISIBLE);

		mainHeadTitle = (TextView) this.findViewById(R.id.main_head_title);
		mainHeadTitle.setText(getResources().getString(R.string.register_agreement_content));

		mainHeadBack.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.main_head_back:
				finish();
				break;
		}
	}
}
