/*
 * Shows a screen titled for writing a comment: it inflates its layout and sets the header title,
 * with no listeners, data loading or input handling.
 */
package com.fenvora.tutor2.ui.activity.organization;

import android.os.Bundle;
import android.widget.TextView;

import com.fenvora.tutor.R;
import com.fenvora.tutor2.ui.activity.BaseActivity;

public class OrganizationCommEditActivity extends BaseActivity{
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.organization_comm_edit);
        initView();
    }

    private void initView() {
        titleTv = (TextView)findViewById(R.id.main_head_title);
        titleTv.setText("评论编写页面");
    }

}
