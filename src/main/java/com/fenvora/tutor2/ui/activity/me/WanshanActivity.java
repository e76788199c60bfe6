/*
 * Completes a newly logged-in user's profile. It reads a DownLoginBean from the launching intent,
 * collects a nickname, real name, birth date, role and sex, and posts them to the user-complete
 * endpoint. Radio-group listeners keep the shenfen and sex strings current, the birth date comes
 * from a reusable date dialog, and commit validates the fields before sending. On a zero state
 * code the login details are written to the application cache and MainActivity is started.
 */
package com.fenvora.tutor2.ui.activity.me;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.fenvora.tutor.R;
import com.fenvora.tutor2.api.http.BaseAsyncHttpResponseHandler;
import com.fenvora.tutor2.api.http.Http;
import com.fenvora.tutor2.api.http.HttpConst;
import com.fenvora.tutor2.api.http.parse.BaseParse;
import com.fenvora.tutor2.application.Tutor2Application;
import com.fenvora.tutor2.commom.StringUtils;
import com.fenvora.tutor2.module.bean.user.DownBaseBean;
import com.fenvora.tutor2.module.bean.user.DownLoginBean;
import com.fenvora.tutor2.ui.activity.BaseActivity;
import com.fenvora.tutor2.ui.activity.MainActivity;
import com.fenvora.tutor2.ui.widget.DateChoiceWidget;
import com.loopj.android.http.RequestParams;

/**
 * 信息完善Activity
 */
public class WanshanActivity extends BaseActivity {

    RadioGroup shenfenRadioGroup;
    RadioGroup sexRadioGroup;
    EditText nickEdt;
    EditText nameEdt;
    TextView birthtV;
    Button btn;
    /**
     * Login result passed in by the caller; commit reads its user id, token, phone and password,
     * so it must be present before the commit button is used.
     */
    DownLoginBean bean;

    //身份，1：教员，2：家长
    String shenfen="1";
    //性别，1：男，2：女
    String sex="1";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.wanshan);
        // getIntentData runs first so bean is set before any click can reach commit; initView must
        // precede setListener because the listeners attach to views that initView looks up.
        getIntentData();
        initView();
        setListener();
    }

    public void getIntentData(){
        bean=(DownLoginBean) getIntent().getSerializableExtra("wanshan_params");
    }

    public void initView(){
        titleTv = (TextView) findViewById(R.id.main_head_title);
        backTv=(TextView) findViewById(R.id.main_head_back);
        titleTv.setText("信息完善");

        shenfenRadioGroup=(RadioGroup) findViewById(R.id.radioGroup_1);
        sexRadioGroup=(RadioGroup) findViewById(R.id.radioGroup_2);
        nickEdt=(EditText)findViewById(R.id.wanshan_nickname_edt);
        nameEdt=(EditText)findViewById(R.id.wanshang_reall_name_edt);
        birthtV=(TextView)findViewById(R.id.wanshan_time);
        btn=(Button) findViewById(R.id.wanshan_commit_btn);

        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                commit();
            }
        });
    }

    public void setListener(){
        shenfenRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Only a selection change updates these values. Any checked id other than the
                // teacher button yields "2", including -1 when the group is cleared.
                if (checkedId==R.id.wanshan_be_teacher){
                    shenfen="1";
                }else{
                    shenfen="2";
                }
            }
        });

        sexRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Same mapping for sex: only the man button gives "1", and every other id gives
                // "2".
                if(checkedId==R.id.wanshan_radio_man){
                    sex="1";
                }else{
                    sex="2";
                }
            }
        });

        birthtV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
              showDateDialog();
            }
        });
    }

    public void commit(){
        // Checks run in the order nickname, real name, birth date. The first empty one shows a
        // toast and returns, so no dialog or request starts. Values are trimmed, so input made
        // only of whitespace counts as empty.
        String nickStr=nickEdt.getText().toString().trim();
        if (StringUtils.isEmpty(nickStr)){
            Toast.makeText(this,"请输入会员名",Toast.LENGTH_SHORT).show();
            return;
        }
        String relName=nameEdt.getText().toString().trim();
        if (StringUtils.isEmpty(relName)){
            Toast.makeText(this,"请输入真实姓名",Toast.LENGTH_SHORT).show();
            return;
        }
        // The birth date is whatever text the date dialog last wrote into birthtV, and it is sent
        // unchanged.
        String bitthStr=birthtV.getText().toString().trim();
        if (StringUtils.isEmpty(bitthStr)){
            Toast.makeText(this,"请选择出生日期",Toast.LENGTH_SHORT).show();
            return;
        }

        showRequestDialog("正在完善信息，请务必等待请求结果...");

        String url=HttpConst.BASE_URL+HttpConst.URL_USER_COMPELTE;
        RequestParams params=new RequestParams();
        params.put("user_id",bean.getUserId()+"");
        params.put("user_name",nickStr+"");
        params.put("type",shenfen);
        params.put("birthday",bitthStr);
        params.put("real_name",relName);
        params.put("sex",sex);

        // The token is cached before the post and reset to an empty string on a network failure or
        // a nonzero state code, so only a successful completion leaves it cached.
        appContext.setProCache("login_person_token",bean.getToken());
        Http.post(url, new BaseAsyncHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode) {
                closeDialog();
                Toast.makeText(WanshanActivity.this,"完善失败,请稍候重试",Toast.LENGTH_SHORT).show();
                appContext.setProCache("login_person_token","");
            }

            @Override
            public void onSuccess(int statusCode, String content) {
                closeDialog();

                DownBaseBean downBaseBean=BaseParse.parseBase(content);
                // A state code of 0 means success; any other code is handled like a failure in the
                // else branch.
                if(downBaseBean.getStateCode()==0){
                    // The nickname is the one just typed; the other cached values come from the
                    // login bean passed in. The user type argument is the constant 1.
                    saveCache(bean.getToken(),bean.getUserId(),bean.getTel(),nickStr,
                            bean.getIsValidate(),bean.getIfComplete(),bean.getHasDemTeaInfo(),1,bean.getTel());
                    // The password from the login bean is cached alongside the values saveCache
                    // writes.
                    appContext.setProCache("login_person_pwd", bean.getPassword());
                    Toast.makeText(WanshanActivity.this,"完善成功",Toast.LENGTH_SHORT).show();
                    Intent intent=new Intent(WanshanActivity.this, MainActivity.class);
                    startActivity(intent);
                }else{
                    appContext.setProCache("login_person_token","");
                    Toast.makeText(WanshanActivity.this,"完善失败,请稍候重试。",Toast.LENGTH_SHORT).show();
                }
            }
        },params);

    }

    private DateChoiceWidget dateChoiceWidget;//日期选择器
    private void showDateDialog() {
        // The widget is built once and reused; a call while it is already showing does nothing.
        if (dateChoiceWidget == null || !dateChoiceWidget.isShowing()) {
            if (dateChoiceWidget == null) {
                dateChoiceWidget = new DateChoiceWidget(this,
                        R.style.custome_dialog_bg_style, true);
                dateChoiceWidget.setTitle("选择日期");
                dateChoiceWidget.setOnSureBtnClickListener(new DateChoiceWidget.OnSureBtnClickListener() {
                    @Override
                    public void OnSure() {
                        birthtV.setText(dateChoiceWidget.getCurrentDate());
                    }
                });
            }

            dateChoiceWidget.showDialog();
        }
    }

    /**
     * Writes each argument to the application cache under a fixed login_person_* key.
     * OrderAbandonActivity reads login_person_userId back with getProCacheInt to identify the
     * requester.
     */
    private void saveCache(String token, int userId,String userName,String nickName,int isVar,int ifcompete,int hasdemteainfo,int userType,String tel){
        Tutor2Application appContext=(Tutor2Application)this.getApplication();
        appContext.setProCache("login_person_token", token);
        appContext.setProCache("login_person_userId",userId);
        appContext.setProCache("login_person_userName",userName);
        appContext.setProCache("login_person_user_type",userType);
        appContext.setProCache("login_person_nick",nickName);
        appContext.setProCache("login_person_isvar",isVar);
        appContext.setProCache("login_person_ifcompete",ifcompete);
        appContext.setProCache("login_person_hasdemteainfo",hasdemteainfo);
        appContext.setProCache("login_person_tel",tel);
    }
}
