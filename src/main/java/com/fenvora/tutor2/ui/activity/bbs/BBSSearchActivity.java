package com.fenvora.tutor2.ui.activity.bbs;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.fenvora.tutor.R;
import com.fenvora.tutor2.application.Tutor2Application;
import com.fenvora.tutor2.ui.activity.BaseActivity;

/**
 * Global search screen: sets the title, a back button that finishes the activity, and a commit
 * button whose taps call requestNet.
 */
public class BBSSearchActivity extends BaseActivity {

	EditText search_edit;
	Button btn;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.gogal_search_layout);
		
		// Stores the application object in the inherited appContext field, cast to
		// Tutor2Application.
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
		
		// Each tap calls requestNet with no arguments, so search_edit's text is not passed to it.
		btn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				requestNet();
			}
		});
		
	}
	
	public void requestNet(){
		
	}
}
