/*
 * Lets a user send an SMS invitation to a phone number and shows download QR codes for the iOS and
 * Android clients. onCreate builds the views and then calls initData, which fetches the QR code
 * list; the send button checks the typed number before invate posts it. A number can also be
 * filled in by picking a contact, which returns through onActivityResult. Both HTTP requests
 * report back only through mHandler, where arg1 separates the QR load (0) from the invite (1) and
 * what 0 means success.
 */
package com.fenvora.tutor2.ui.activity.about;

import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.provider.ContactsContract.Contacts;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.fenvora.tutor.R;
import com.fenvora.tutor2.api.http.BaseAsyncHttpResponseHandler;
import com.fenvora.tutor2.api.http.Http;
import com.fenvora.tutor2.api.http.HttpConst;
import com.fenvora.tutor2.api.http.parse.BaseParse;
import com.fenvora.tutor2.commom.StringUtils;
import com.fenvora.tutor2.commom.UIHelper;
import com.fenvora.tutor2.module.bean.user.DownBaseBean;
import com.fenvora.tutor2.ui.activity.BaseActivity;
import com.loopj.android.http.RequestParams;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 邀请
 */
public class InviteActivity extends BaseActivity implements View.OnClickListener {
    
    private TextView mainHeadBack;// 头部返回
    private TextView mainHeadTitle;// 头部标题
    private EditText invitePhoneEt; // 手机号码
    private Button inviteSendBtn; // 发送
    private LinearLayout progressBarBgLayout; //进度条背景
    private FrameLayout progressBarLayout; //进度条
    private TextView progressTipsText; //进度条提示 
    private final int HANDLER_TYPE_INVITE_BY_SMS=0;
    public final int HANDLER_TYPE_INVITE=1;
    private ImageView iosIv; //ios二维码
    private ImageView androidIv; //Android二维码
    private Button addBtn;
    /**
     * Holds the last parsed QR code response; initData's success callback reassigns it.
     */
    QCodeAllBean beans; 

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.invite_layout);
        initView();
        initData();
    }
    
    

    /**
     * 初始化view
     */
    private void initView() {
        initHeadView();
        initBody();
    }

    private void initHeadView() {
        mainHeadBack = (TextView) findViewById(R.id.main_head_back);
        mainHeadTitle = (TextView) findViewById(R.id.main_head_title);
        mainHeadTitle.setText("邀请");
        mainHeadBack.setOnClickListener(this);
        mainHeadBack.setVisibility(View.VISIBLE);
        progressBarLayout = (FrameLayout) findViewById(R.id.progress_bar_layout);
        progressBarBgLayout = (LinearLayout) findViewById(R.id.progress_bar_bg_layout);
        // The translucent, clickable backdrop sits behind the "sending" tip while a request is
        // running.
        progressBarBgLayout.getBackground().setAlpha(30);
        progressBarBgLayout.setOnClickListener(this);
        progressTipsText = (TextView) findViewById(R.id.progress_tips_text);
        progressTipsText.setText("发送中");
    }

    private void initBody() {
        
        invitePhoneEt = (EditText) findViewById(R.id.invite_phone_et);
        inviteSendBtn = (Button) findViewById(R.id.invite_send_btn);
        inviteSendBtn.setOnClickListener(this);
        addBtn = (Button) findViewById(R.id.bt_add);
        addBtn.setOnClickListener(this);
        iosIv = (ImageView)findViewById(R.id.iv_ios);
        androidIv = (ImageView)findViewById(R.id.iv_android);
    }

    @Override
    public void onClick(View v) {
        UIHelper.hideSoftInput(v);
        switch (v.getId()) {
            case R.id.main_head_back:
                finish();
                break;
            case R.id.bt_add:
                //添加
                Intent intent = new Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI);  
                startActivityForResult(intent, ACTION_PICK_CONTACT); 
                break;
            case R.id.invite_send_btn:
                // The checks run in order, and each failure shows a long toast and leaves the
                // switch: blank input, then a number StringUtils.isMobileNumber rejects, then the
                // user's own cached phone number.
                String telPhone = invitePhoneEt.getText().toString().trim();
                if (StringUtils.isEmpty(telPhone)) {
                    Toast.makeText(this, "请输入电话号码", Toast.LENGTH_LONG).show();
                    break;
                }
                
                if (!StringUtils.isMobileNumber(telPhone)) {
                    Toast.makeText(this, "无效号码，请输入正确的电话号码", Toast.LENGTH_LONG).show();
                    break;
                }
                
                String userPhone = appContext.getProCacheString("login_person_tel");
                
                if (telPhone.equals(userPhone)) {
                    Toast.makeText(this, "不能给自己发送邀请码", Toast.LENGTH_LONG).show();
                    break;
                }
                // The progress overlay stays up until mHandler receives the arg1 1 result sent
                // from invate.
                progressBarLayout.setVisibility(View.VISIBLE);
                invate(telPhone);
                break;
            default:
                break;
               
        }
    }

    /**
     * Posts the number to send_invite_sms using the Http.post overload that takes the activity.
     * Both callbacks tag their message with arg1 1; only a parsed stateCode of 0 yields what 0, so
     * every other code and any network failure end in the failure toast.
     */
    public void invate(String invitePhone){
        String url = HttpConst.BASE_URL + "invite/send_invite_sms";
        RequestParams params = new RequestParams();
        params.put("invite_phone", invitePhone);
        
        Http.post(this, url, new BaseAsyncHttpResponseHandler(){

            @Override
            public void onFailure(int error) {
                Message msg = new Message();
                msg.arg1 = 1;
                msg.what = 1; //请求失败
                mHandler.sendMessage(msg);
            }

            @Override
            public void onSuccess(int statusCode, String content) {
                DownBaseBean baseBean = BaseParse.parseBase(content);
                Message msg = new Message();
                msg.arg1 = 1;
                if(baseBean.getStateCode() == 0){
                    msg.what = 0;
                }else{
                    msg.what = 1; //请求失败
                }
                
                mHandler.sendMessage(msg);
            }}, params);
    }

    
    private Handler mHandler = new Handler() {
    
        @Override
            public void handleMessage(Message msg) {
                // arg1 picks which request finished; both branches hide the progress overlay
                // before showing the result.
                switch (msg.arg1) {
                case 0:
                    //二维码
                    progressBarLayout.setVisibility(View.GONE);
                    switch (msg.what) {
                    case 0:
                        // initData sets msg.obj only on success, so the cast happens only in the
                        // what 0 branch.
                        QCodeAllBean inviteInfoResult = (QCodeAllBean) msg.obj;
                        if(inviteInfoResult != null) {
                            int stateCode = inviteInfoResult.getStateCode();
                            String message = inviteInfoResult.getErrorMsg();

                            if(StringUtils.isEmpty(message)) {

                            }
                            ArrayList<QCodeBean> inviteInfos = (ArrayList<QCodeBean>) inviteInfoResult.getBeans();

                            // Each entry is routed by client type: 1 goes to the iOS image view
                            // and any other value goes to the Android one. The image URL is
                            // PIC_URL2 followed by the entry's path.
                            for(int i = 0; i < inviteInfos.size(); i++) {
                                QCodeBean inviteInfo = inviteInfos.get(i);
                                int clientType = inviteInfo.getClientType();
                                if(clientType == 1) {
                                    ImageLoader.getInstance().displayImage(HttpConst.PIC_URL2 + inviteInfo.getPath(), iosIv);
                                } else {
                                    ImageLoader.getInstance().displayImage(HttpConst.PIC_URL2 + inviteInfo.getPath(), androidIv);

                                }
                            }

                        }
                        break;
                    default:
                        Toast.makeText(InviteActivity.this, "获取二维码失败,请稍后再试", Toast.LENGTH_SHORT).show();
                        break;
                    }
                    break;
                case 1:
                    progressBarLayout.setVisibility(View.GONE);
                    switch (msg.what) {
                   
                    // A successful invite clears the number and closes the screen.
                    case 0:
                        Toast.makeText(InviteActivity.this, "邀请成功", Toast.LENGTH_SHORT).show();
                        invitePhoneEt.setText("");
                        finish();
                        break;
                    default:
                        Toast.makeText(InviteActivity.this, "发起邀请失败,请稍后再试", Toast.LENGTH_SHORT).show();
                    break;
                    }

                }
        
            }
        
        };

        /**
         * Requests the invite QR codes with an empty parameter set. The response goes through this
         * class's parse rather than BaseParse. The result is kept in beans and, when its stateCode
         * is 0, is passed to mHandler as msg.obj with arg1 0.
         */
        private void initData() {
            
            //邀请码
            String url = HttpConst.BASE_URL + "invite/show_invite";
            RequestParams params = new RequestParams();
            Http.post(this, url, new BaseAsyncHttpResponseHandler() {

                @Override
                public void onFailure(int error) {
                    Message msg = new Message();
                    msg.arg1 = 0;
                    msg.what = 1; // 请求失败
                    mHandler.sendMessage(msg);
                }

                @Override
                public void onSuccess(int statusCode, String content) {
                    beans = parse(content);
                    Message msg = new Message();
                    msg.arg1 = 0;
                    if (beans.getStateCode() == 0)
                    {
                        msg.what = 0;
                        msg.obj = beans;
                    }else{
                        msg.what = 1; //请求失败
                    }
                    mHandler.sendMessage(msg);
                }
            }, params);
        }
        
        /**
         * Request code that ties the contact picker result back to the request started in
         * onClick's bt_add branch.
         */
        public final int ACTION_PICK_CONTACT = 910;  
        @Override  
        protected void onActivityResult(int requestCode, int resultCode, Intent data) {  
            super.onActivityResult(requestCode, resultCode, data);  
            switch (requestCode) {  
            case ACTION_PICK_CONTACT:  
                // A pick with any result other than RESULT_OK leaves the phone field unchanged.
                if (resultCode == RESULT_OK) {  
  
                    // phoneNumStr starts empty, so a contact without numbers clears the field
                    // instead of keeping an earlier number.
                    String phoneNumStr = "";  
                    String contactName = null;  
                    String contactId = null;  
                    Uri contactData = data.getData();  
                    @SuppressWarnings("deprecation")  
                    Cursor cursor = managedQuery(contactData, null, null, null, null);    
                    // Only the first row of the picked contact is read, for its id and its
                    // has-phone-number flag.
                    if (cursor.moveToFirst()) {  
                        contactName = cursor.getString(cursor.getColumnIndex(Phone.DISPLAY_NAME));  
                        contactId = cursor.getString(cursor.getColumnIndex(Phone._ID));  
                        String phonesNumberStr = cursor.getString(cursor.getColumnIndex(Contacts.HAS_PHONE_NUMBER));  
                        // HAS_PHONE_NUMBER is compared with "1" ignoring case to get a boolean,
                        // e.g. "1" gives true and "0" gives false.
                        boolean hasPhoneNumber = Boolean.parseBoolean(phonesNumberStr.equalsIgnoreCase("1")? "true" : "false");  
                        if(hasPhoneNumber){  
                            // Queries all phone rows whose CONTACT_ID matches; the loop overwrites
                            // phoneNumStr on each row, so a contact with numbers A then B fills
                            // the field with B.
                            Cursor phones = getContentResolver().query(Phone.CONTENT_URI, null, Phone.CONTACT_ID+" = ?", new String[]{contactId}, null);  
                            while (phones.moveToNext()) {  
                                phoneNumStr = phones.getString(phones.getColumnIndex(Phone.NUMBER));  
                            }  
                            phones.close();  
                        }  
                        invitePhoneEt.setText(phoneNumStr);
                    }  
                }  
                break;  
            default:  
                break;  
            }  
        }
        
        
        /**
         * Parses the show_invite JSON into a QCodeAllBean. stateCode is copied first, and only
         * when it is 0 is the list field read, as a string that holds a JSON array. Any
         * JSONException sets stateCode to 999, which callers treat as failure because it is not 0.
         * A list is set on the bean only if every element parses.
         */
        public QCodeAllBean parse(String content){
            QCodeAllBean beans = new QCodeAllBean();
            try {
                JSONObject jsonObject = new JSONObject(content);
                int code = jsonObject.getInt("stateCode");
                beans.setStateCode(code);
                if (code==0) {
                    
                    JSONArray jsonArray = new JSONArray(jsonObject.getString("list"));
                    List<QCodeBean> datas=new ArrayList<QCodeBean>();
                    for(int i=0;i<jsonArray.length();i++){
                        // Each element must carry cientType, id and path; a missing key throws and
                        // turns the whole response into stateCode 999.
                        QCodeBean data = new QCodeBean();
                        data.setClientType(jsonArray.getJSONObject(i).getInt("cientType"));
                        data.setId(jsonArray.getJSONObject(i).getInt("id"));
                        data.setPath(jsonArray.getJSONObject(i).getString("path"));
                        datas.add(data);
                    }
                    beans.setBeans(datas);
                }
            } catch (JSONException e) {
                beans.setStateCode(999);
                e.printStackTrace();
            }
            return beans;
        }
}
