/*
 * Shows the static help layout under a title bar whose back label is made visible here and closes
 * the screen; the activity is its own click listener.
 */
package com.fenvora.tutor2.ui.activity.about;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.fenvora.tutor.R;
import com.fenvora.tutor2.ui.activity.BaseActivity;

/**
 * 帮助
 */
public class HelpActivity extends BaseActivity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.help_layout);
        titleTv = (TextView) findViewById(R.id.main_head_title);
        titleTv.setText("帮助");
        backTv = (TextView) findViewById(R.id.main_head_back);
        backTv.setVisibility(View.VISIBLE);
        backTv.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Only main_head_back is handled; any other clicked id falls through the switch and does
        // nothing.
        switch (v.getId()) {
            case R.id.main_head_back:
                finish();
                break;
        }
    }

}
