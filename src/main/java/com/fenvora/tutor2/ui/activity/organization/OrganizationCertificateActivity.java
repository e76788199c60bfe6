/*
 * Shows the skill-certificate organization home and offers a keyword search that opens
 * OrganizationListActivity. On creation it requests one fixed page from
 * HttpRequestApi.http_org_cerindex and fills a container and a featured grid from the response.
 * The request uses level "2", type "1", page 1 of size 10 and the current city, and it also sets
 * the static Tutor2Application.Type_org to "1". There is no paging or reload, so the data is
 * fetched once per activity creation.
 */
package com.fenvora.tutor2.ui.activity.organization;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.fenvora.tutor.R;
import com.fenvora.tutor2.api.http.HttpRequestApi;
import com.fenvora.tutor2.application.Tutor2Application;
import com.fenvora.tutor2.commom.StringUtils;
import com.fenvora.tutor2.commom.UIHelper;
import com.fenvora.tutor2.interfacepack.NewHttpCallBack;
import com.fenvora.tutor2.module.bean.organization.DownOrgCerAllBean;
import com.fenvora.tutor2.module.bean.organization.UpOrgBaseIndex;
import com.fenvora.tutor2.ui.activity.BaseActivity;
import com.fenvora.tutor2.ui.adapter.AdapterOrgCerGridIndex;
import com.fenvora.tutor2.ui.adapter.AdapterOrgCerIndex;

public class OrganizationCertificateActivity extends BaseActivity {

    GridView hotGridView;
    EditText keyEdt;
    Button searchBtn;
    AdapterOrgCerGridIndex adapter;
    private LinearLayout container;

    private View.OnClickListener mOnClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
            case R.id.main_head_back:
                finish();
                break;
            case R.id.org_index_cer_search_btn:
                UIHelper.hideSoftInput(v);
                toSearch();
                break;
            default:
                break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.organization_certificate);
        initView();
        setListener();
    }

    private void initView() {
        titleTv = (TextView) findViewById(R.id.main_head_title);
        titleTv.setText("机构首页-技能证书");
        backTv = (TextView) findViewById(R.id.main_head_back);
        backTv.setVisibility(View.VISIBLE);
        container = (LinearLayout) findViewById(R.id.org_index_cer_body);
        hotGridView = (GridView) findViewById(R.id.org_cer_index_gridview);
        keyEdt = (EditText) findViewById(R.id.org_index_cer_edt);
        searchBtn = (Button) findViewById(R.id.org_index_cer_search_btn);
        // Loading starts from initView, so the request is issued before setListener attaches the
        // click handlers. Both callbacks close the dialog shown here.
        request();
    }
    
    private void request() {
        showRequestDialog("正在加载数据...");
        UpOrgBaseIndex bean = new UpOrgBaseIndex();
        bean.setLevel("2");
        bean.setPage_num("1");
        bean.setPage_size("10");
        bean.setCity(getCurrentCityId()+"");
        bean.setType("1");
        Tutor2Application.Type_org = "1";
        HttpRequestApi.http_org_cerindex(this, bean, new NewHttpCallBack() {

            @Override
            public void onSuccess(Object result) {
                closeDialog();
                DownOrgCerAllBean beans = (DownOrgCerAllBean) result;
                showNetData(beans);
            }

            @Override
            public void onFail(int code, String msg) {
                closeDialog();
                Toast.makeText(OrganizationCertificateActivity.this, msg, Toast.LENGTH_SHORT).show();
            }
        });
    }

    private void setListener() {
        backTv.setOnClickListener(mOnClickListener);
        searchBtn.setOnClickListener(mOnClickListener);
    }

    public void toSearch() {
        // Whitespace is trimmed first, so a key made only of spaces is rejected with a toast. An
        // accepted key clears the input and is passed under the same extra name that
        // OrgSearchActivity uses, but unlike there it is not added to the search history.
        String key = keyEdt.getText().toString().trim();
        if (StringUtils.isEmpty(key)) {
            Toast.makeText(this, "搜索关键字不能为空", Toast.LENGTH_SHORT).show();
        } else {
            keyEdt.setText("");
            Intent intent = new Intent(this, OrganizationListActivity.class);
            intent.putExtra("key_orgsearch_orglist_key", key);
            startActivity(intent);
        }

    }
    
    private void showNetData(DownOrgCerAllBean beans){
        // The AdapterOrgCerIndex instance is not kept, so whatever it does comes from its
        // constructor, which receives the body container and the whole response.
        new AdapterOrgCerIndex(this,container,beans);
        // Only the hots part of the response feeds the grid.
        adapter = new AdapterOrgCerGridIndex(this, beans.getHots());
        hotGridView.setAdapter(adapter); 
    }

}
