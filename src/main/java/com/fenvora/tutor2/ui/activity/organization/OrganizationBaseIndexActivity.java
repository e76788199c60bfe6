/*
 * Shows organizations of one category as a grid of featured entries above a pull-to-load list,
 * fetched page by page from HttpRequestApi.http_org_baseindex. The category code org_Type comes
 * from the "key_circle_keystring_type2" extra and is changed by the bottom tabs. changeType resets
 * the lists, paging and request generation, picks the level from levels, restyles the tabs and
 * loads page one. Each successful response is appended to the shared hots and lists collections
 * that the adapters hold, and pageNum advances. Tapping an item opens OrganizationDetailActivity,
 * the header search opens OrgSearchActivity, and the jineng tab hands over to
 * OrganizationCertificateActivity.
 */
package com.fenvora.tutor2.ui.activity.organization;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.fenvora.tutor.R;
import com.fenvora.tutor2.api.http.HttpRequestApi;
import com.fenvora.tutor2.application.Tutor2Application;
import com.fenvora.tutor2.commom.Util;
import com.fenvora.tutor2.interfacepack.NewHttpCallBack;
import com.fenvora.tutor2.module.bean.organization.DownOrgBean;
import com.fenvora.tutor2.module.bean.organization.DownOrgIndexAllBean;
import com.fenvora.tutor2.module.bean.organization.UpOrgBaseIndex;
import com.fenvora.tutor2.ui.activity.BaseActivity;
import com.fenvora.tutor2.ui.adapter.AdapterOrgHot;
import com.fenvora.tutor2.ui.adapter.AdapterOrgIndexList;
import com.fenvora.tutor2.ui.widget.PullToRefreshBase;
import com.fenvora.tutor2.ui.widget.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

public class OrganizationBaseIndexActivity extends BaseActivity {

    private String titleContent;
    TextView jichuTv,jineng,kaoyan,liuxue,yikao;
    TextView[] bottoms;
    GridView gridView;
    ListView   listView;
    PullToRefreshListView refreshListView;
    LinearLayout layoutHot,layoutList;
    AdapterOrgHot           adapterHot;
    AdapterOrgIndexList     adapterList;
    /**
     * Filled in place and never reassigned, because the adapters created in showNetData keep
     * references to these same list objects. changeType clears them, and the next showNetData
     * refills them and notifies the adapters.
     */
    List<DownOrgBean>       hots = new ArrayList<DownOrgBean>();
    List<DownOrgBean>       lists = new ArrayList<DownOrgBean>();
    Tutor2Application       appContext;
    /**
     * "1" selects the jichuTv tab, "2" yikao, "3" liuxue, "4" kaoyan and "5" jineng. The value
     * must parse as an int inside levels' bounds, because changeType indexes levels with it.
     */
    private String  org_Type = "1";
    private String level = "1";
    /**
     * Indexed by org_Type parsed as an int. For example, type "1" gives "1", "2" gives "5", "3"
     * gives "4" and "4" (考研) gives "3"; level "2" is 技能证书.
     */
    private String[] levels ={"0","1","5","4","3","2","6"} ;
    /**
     * Next page to request. changeType resets it to 1, and each successful load in showNetData
     * increments it.
     */
    public int pageNum = 1;
    int pageSize = 10;
    /**
     * Every changeType increments this. Each request captures the current value, so a response
     * that arrives after the category has changed is dropped instead of being mixed into the new
     * category's lists.
     */
    private int requestGen = 0;
    DownOrgIndexAllBean baseList = new DownOrgIndexAllBean();
    DownOrgIndexAllBean kaoyanList = new DownOrgIndexAllBean();
    DownOrgIndexAllBean liuxueList = new DownOrgIndexAllBean();
    DownOrgIndexAllBean yikaoList = new DownOrgIndexAllBean();
    TextView seachTv,titleTv,backTv;
    private View.OnClickListener mOnClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
            case R.id.main_head_back:
                finish();
                break;
            case R.id.main_head_right_tv:
                Intent i = new Intent(OrganizationBaseIndexActivity.this,OrgSearchActivity.class);
                i.putExtra("key_org_common_level",level);
                startActivity(i);
                break;
            case R.id.org_index_jichu:
                org_Type = "1";
                changeType();
                break;
            case R.id.org_index_jineng:
                // This tab does not call changeType. It starts OrganizationCertificateActivity
                // with type "5" and finishes this activity, so going back from there does not
                // return to this screen.
                Intent intent = new Intent(OrganizationBaseIndexActivity.this,OrganizationCertificateActivity.class);
                intent.putExtra("key_circle_keystring_type2", "5");
                finish();
                startActivity(intent);
                break;
            case R.id.org_index_kaoyan:
                org_Type = "4";
                changeType();
                break;
            case R.id.org_index_liuxue:
                org_Type = "3";
                changeType();
                break;
            case R.id.org_index_yikao:
                org_Type = "2";
                changeType();
                break;
            default:
                break;
            }
        }
    };
    
    private AdapterView.OnItemClickListener mOnItemClickListener = new AdapterView.OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> arg0, View view, int arg2,
				long arg3) {
			// The tapped item can come from either the grid or the list, so the bean is taken from
			// whichever view holder type the tag holds.
			DownOrgBean bean = null ;
			if(view.getTag() instanceof AdapterOrgIndexList.AdapterOrgIndexListHolder){
				AdapterOrgIndexList.AdapterOrgIndexListHolder holder = (AdapterOrgIndexList.AdapterOrgIndexListHolder) view.getTag();
				bean = holder.bean;
			}else if(view.getTag() instanceof AdapterOrgHot.AdapterOrgHotHolder){
				AdapterOrgHot.AdapterOrgHotHolder holder = (AdapterOrgHot.AdapterOrgHotHolder) view.getTag();
				bean = holder.bean;
			}
			
            Intent i = new Intent(OrganizationBaseIndexActivity.this,OrganizationDetailActivity.class);
            // The id is sent as a string, and the current level goes along with it.
            i.putExtra("key_orgindex_orgdetail_id",bean.getId()+"");
            i.putExtra("key_orgindex_orgdetail_level",level);
            startActivity(i);
		}
	};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.organization_base_index);
        appContext = (Tutor2Application)getApplication();
        // initView must come before initData, because changeType writes to titleTv, the layouts
        // and the tabs that initView looks up. changeType also replaces the title set in initView.
        initView();
        initData();
        setListener();
    }

    private void initView() {
        //增加右侧查询
        titleTv = (TextView)findViewById(R.id.main_head_title);
        titleTv.setText("机构展示-"+titleContent);
        backTv = (TextView)findViewById(R.id.main_head_back);
        backTv.setVisibility(View.VISIBLE);
        seachTv = (TextView)findViewById(R.id.main_head_right_tv);
        seachTv.setText("查询");
        seachTv.setVisibility(View.VISIBLE);
        initBottom();
        refreshListView = (PullToRefreshListView)findViewById(R.id.org_base_listview);
        refreshListView.setMode(2);
        refreshListView.setCurrentMode(2);
        listView = refreshListView.getRefreshableView();
        gridView = (GridView)findViewById(R.id.org_base_gridview);
        layoutHot = (LinearLayout)findViewById(R.id.hot_layout);
        layoutList = (LinearLayout)findViewById(R.id.org_base_listview_layout);
    }

    private void setListener() {
        gridView.setOnItemClickListener(mOnItemClickListener);
        listView.setOnItemClickListener(mOnItemClickListener);
        backTv.setOnClickListener(mOnClickListener);
        seachTv.setOnClickListener(mOnClickListener);
        jichuTv.setOnClickListener(mOnClickListener);
        jineng.setOnClickListener(mOnClickListener);
        kaoyan.setOnClickListener(mOnClickListener);
        liuxue.setOnClickListener(mOnClickListener);
        yikao.setOnClickListener(mOnClickListener);
        refreshListView
        .setOnRefreshListener(new PullToRefreshBase.OnRefreshListener() {

            @Override
            public void onRefresh() {
                // Only pulls from the bottom load more; a pull from the top does nothing here.
                boolean hasPullFromTop = refreshListView.hasPullFromTop();
                if (!hasPullFromTop) {
                    // 如果当前没有网络，那么就不请求数据
                    if (!Util.isNetOn()) {
                        Toast.makeText(OrganizationBaseIndexActivity.this, "请检查网络设置", Toast.LENGTH_SHORT).show();
                        refreshListView.onRefreshComplete();
                    } else {
                        // A short page means nothing is left to load. With pageSize 10, 23 loaded
                        // items gives 23 % 10 = 3, so loading stops; 20 items gives 0, so page 3
                        // is requested.
                        if(lists.size()%pageSize != 0){
                            refreshListView.onRefreshComplete();
                            Toast.makeText(OrganizationBaseIndexActivity.this, "数据已全部加载", Toast.LENGTH_SHORT).show();
                        }else{
                            // Passing false loads the next page without the progress dialog.
                            requestLogo(false);
                        }
                    }
                }
            }
        });
    }

    private void initBottom() {
        jichuTv = (TextView)findViewById(R.id.org_index_jichu);
        jineng = (TextView)findViewById(R.id.org_index_jineng);
        kaoyan = (TextView)findViewById(R.id.org_index_kaoyan);
        liuxue = (TextView)findViewById(R.id.org_index_liuxue);
        yikao = (TextView)findViewById(R.id.org_index_yikao);
        bottoms = new TextView[5];
        bottoms[0] = jichuTv;
        bottoms[1] = jineng;
        bottoms[2] = kaoyan;
        bottoms[3] = liuxue;
        bottoms[4] = yikao;
        setBottonSelected();
    }

    /**
     * Resets all five tabs to white with grey text, then highlights the tab matching org_Type in
     * orange. For "5" only the background changes and the text stays grey. Any other code leaves
     * every tab unhighlighted.
     */
    private void setBottonSelected() {
        jichuTv.setBackgroundColor(Color.WHITE);
        jineng.setBackgroundColor(Color.WHITE);
        kaoyan.setBackgroundColor(Color.WHITE);
        yikao.setBackgroundColor(Color.WHITE);
        liuxue.setBackgroundColor(Color.WHITE);
        jichuTv.setTextColor(0xFF707070);
        jineng.setTextColor(0xFF707070);
        kaoyan.setTextColor(0xFF707070);
        yikao.setTextColor(0xFF707070);
        liuxue.setTextColor(0xFF707070);
        if(org_Type.equals("1")){
            jichuTv.setBackgroundColor(0xFFFF7800);
            jichuTv.setTextColor(0xFFFFFFFF);
        }else if(org_Type.equals("2")){
            yikao.setBackgroundColor(0xFFFF7800);
            yikao.setTextColor(0xFFFFFFFF);
        }else if(org_Type.equals("3")){
            liuxue.setBackgroundColor(0xFFFF7800);
            liuxue.setTextColor(0xFFFFFFFF);
        }else if(org_Type.equals("4")){
            kaoyan.setBackgroundColor(0xFFFF7800);
            kaoyan.setTextColor(0xFFFFFFFF);
        }else if(org_Type.equals("5")){
            jineng.setBackgroundColor(0xFFFF7800);
        }
    }

    private void initData() {
        // The extra has no default, so the caller must supply the starting category.
        org_Type = getIntent().getStringExtra("key_circle_keystring_type2");
        changeType() ;
    }
        
        private void changeType(){
            // Incremented first, so a request still in flight for the previous category is ignored
            // when it returns.
            requestGen++;
            hots.clear();
            lists.clear();
            layoutHot.setVisibility(View.GONE);
            layoutList.setVisibility(View.GONE);
            pageNum = 1;
            // The title comes from the application's ORG_STR map keyed by org_Type. It falls back
            // to "机构首页" when the entry is missing or empty.
            titleContent = appContext.ORG_STR.get(org_Type);
            if(titleContent == null || (titleContent != null && titleContent.equals("")))
                titleContent = "机构首页";
                
            // A non-numeric code throws NumberFormatException, and a code above 6 or below 0
            // throws ArrayIndexOutOfBoundsException.
            level = levels[Integer.parseInt(org_Type)];
            titleTv.setText(titleContent);
            setBottonSelected();
            requestLogo(true);
        }

    /**
     * Builds the request from the current level, pageNum and pageSize plus the current city id.
     * Type is always "0" here, and the same value is stored in the static
     * Tutor2Application.Type_org, which OrganizationCertificateActivity sets to "1".
     */
    private void requestLogo(boolean isShowDialog) {
        if(isShowDialog)
            showRequestDialog("正在加载数据...");
        UpOrgBaseIndex bean = new UpOrgBaseIndex();
        bean.setLevel(level);
        bean.setPage_num(pageNum+"");
        bean.setPage_size(pageSize+"");
        bean.setCity(getCurrentCityId()+"");
        bean.setType("0");
        Tutor2Application.Type_org = "0";
        final int gen = requestGen;
        HttpRequestApi.http_org_baseindex(this,bean, new NewHttpCallBack() {

            @Override
            public void onSuccess(Object result) {
                // A response that belongs to an older changeType returns here before touching any
                // view.
                if (gen != requestGen)
                    return;
                closeDialog();
                DownOrgIndexAllBean beans = (DownOrgIndexAllBean) result;
                showNetData(beans);
            }

            @Override
            public void onFail(int code, String msg) {
				// Failures are not checked against requestGen. They end the pull animation, close
				// the dialog and show the server message.
				refreshListView.onRefreshComplete();
                closeDialog();
                Toast.makeText(OrganizationBaseIndexActivity.this, msg, Toast.LENGTH_SHORT).show();
            }
        });
    }

    private void initDataCache(DownOrgIndexAllBean beans) {
        if(org_Type.equals("1")){
            baseList = beans;
        }else if(org_Type.equals("2")){
            yikaoList = beans;
        }else if(org_Type.equals("3")){
            liuxueList = beans;
        }else if(org_Type.equals("4")){
            kaoyanList = beans;
        }else if(org_Type.equals("5")){
            jineng.setBackgroundColor(0xFFFF7800);
        }
        
    }

    /**
     * Each call appends one page to the existing hots and lists instead of replacing them, and
     * moves pageNum on so the next pull asks for the following page. The adapters are built on the
     * first response and only notified after that.
     */
    private void showNetData(DownOrgIndexAllBean data) {
        refreshListView.onRefreshComplete();
        pageNum++;
        layoutList.setVisibility(View.VISIBLE);
        layoutHot.setVisibility(View.VISIBLE);
        hots.addAll(data.getHots());
        lists.addAll(data.getLists());
        if(adapterHot == null){
            adapterHot = new AdapterOrgHot(hots);
            gridView.setAdapter(adapterHot);
        }else{
            adapterHot.notifyDataSetChanged();
        }
        if(adapterList == null){
            adapterList = new AdapterOrgIndexList(lists);
            listView.setAdapter(adapterList);
        }else{
            adapterList.notifyDataSetChanged();
        }
        
    }
}
