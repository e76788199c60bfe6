/*
 * Shows the signed-in user's followed entries in a list and opens a detail screen for the entry
 * that is tapped. onCreate binds the header and list, wires the back button, then calls
 * requestData, which fetches one page using page_num, page_size and the cached user id. The HTTP
 * callback appends any results to datas, the list the adapter was built over. The item click reads
 * each row's bean back from the view's tag.
 */
package com.fenvora.tutor2.ui.activity.me;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.fenvora.tutor.R;
import com.fenvora.tutor2.api.http.HttpRequestApi;
import com.fenvora.tutor2.interfacepack.NewHttpCallBack;
import com.fenvora.tutor2.module.bean.user.DownGuanzhuBean;
import com.fenvora.tutor2.module.bean.user.DownMyGuanzhuList;
import com.fenvora.tutor2.ui.activity.BaseActivity;
import com.fenvora.tutor2.ui.activity.teacherstu.TeacherStuDetail;
import com.fenvora.tutor2.ui.adapter.AdapterGuanzhu;
import com.fenvora.tutor2.ui.widget.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

public class MyGuanzhuActivity extends BaseActivity{
    private List<DownGuanzhuBean> datas = new ArrayList<DownGuanzhuBean>();
    PullToRefreshListView refreshView;
    private ListView listView;

    /**
     * Built over datas, so rows that requestData appends to datas appear once the adapter is set
     * on the list again.
     */
    AdapterGuanzhu adapter = new AdapterGuanzhu(datas);

    private int page_num=1;
    private int page_size=20;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.me_myguanzhu2);
        initView();
        setListener();
        requestData();
    }

    private void initView(){
        titleTv = (TextView)findViewById(R.id.main_head_title);
        titleTv.setText("我的关注");

        backTv = (TextView)findViewById(R.id.main_head_back);
        backTv.setVisibility(View.VISIBLE);

        refreshView = (PullToRefreshListView)findViewById(R.id.me_myguanzhu_listview);
        // The adapter, the divider and the click listener all go on the inner ListView returned by
        // getRefreshableView, not on refreshView.
        listView = refreshView.getRefreshableView();
        listView.setDividerHeight(18);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(mOnItemClickListener);
    }

    private void setListener(){
        backTv.setOnClickListener(mOnClickListener);
    }

    private View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch(v.getId()){
                case R.id.main_head_back:
                    finish();
                    break;
            }
        }
    };

    private AdapterView.OnItemClickListener mOnItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // The bean comes from the row's tag rather than from datas.get(position), so any
            // offset between click position and data index does not matter here; it relies on
            // AdapterGuanzhu having stored an AdapterGuanzhuHolder as the tag.
            AdapterGuanzhu.AdapterGuanzhuHolder holder = (AdapterGuanzhu.AdapterGuanzhuHolder)view.getTag();
            DownGuanzhuBean bean = holder.bean;
            //点击list之后详情过程
            Intent intent = new Intent(MyGuanzhuActivity.this,TeacherStuDetail.class);
            // Concatenating with "" turns the id into a String extra, which the detail screen
            // reads under this key.
            intent.putExtra("key_teacherlist_teacherdetail_bean",bean.getDemInfoId()+"");
            intent.putExtra("key_teacherlist_teacherdetail_title","家教-课程详情");
            startActivity(intent);
        }
    };

    public void requestData(){
        int id = appContext.getProCacheInt("login_person_userId");
        // The dialog stays up until one of the two callbacks calls closeDialog.
        showRequestDialog("正在请求关注的列表");
        HttpRequestApi.http_user_me_guanzhu(this, page_num+"", page_size+"", id + "", new NewHttpCallBack() {
            @Override
            public void onSuccess(Object o) {
                closeDialog();
                DownMyGuanzhuList list = (DownMyGuanzhuList)o;
                // A null response, a null list and an empty list all end in the same no-follows
                // toast; only a non-empty list changes datas.
                if(list != null && list.getDatas() != null){
                    if(list.getDatas().size() > 0){
                        datas.addAll(list.getDatas());
                        // Setting the adapter again makes the list rebuild its rows from datas
                        // after the append.
                        listView.setAdapter(adapter);
                    }else{
                        Toast.makeText(MyGuanzhuActivity.this,"您当前没有关注",Toast.LENGTH_SHORT).show();
                    }
                }else{
                    Toast.makeText(MyGuanzhuActivity.this,"您当前没有关注",Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFail(int errCode, String errMsg) {
                closeDialog();
                // On failure the server's errMsg is shown unchanged and datas is left as it was.
                Toast.makeText(MyGuanzhuActivity.this,errMsg,Toast.LENGTH_SHORT).show();
            }
        });
    }
}
