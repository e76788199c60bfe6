/*
 * Forum home screen. Six category images each open BbsListActivity with a fixed category number,
 * and a search box opens BBSSearchListActivity with the trimmed keyword. onCreate sends the index
 * request first, then looks up the views and attaches one shared click listener to them. Pressing
 * back does not leave the screen directly but asks whether to exit, and confirming ends the app's
 * process.
 */
package com.fenvora.tutor2.ui.activity.bbs;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.fenvora.tutor.R;
import com.fenvora.tutor2.api.http.HttpRequestApi;
import com.fenvora.tutor2.commom.UIHelper;
import com.fenvora.tutor2.interfacepack.NewHttpCallBack;
import com.fenvora.tutor2.ui.activity.BaseActivity;

public class BbsIndexActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.bbs_index);
        getType();
        // initView must run before setListener, which attaches listeners to the views it finds.
        initView();
        setListener();
    }

    ImageView onetIv, twotIv, threeIv, fourIv, fiveIv, sixIv;
    Button search;

    private void initView() {
        titleTv = (TextView) this.findViewById(R.id.main_head_title);
        backTv = (TextView) this.findViewById(R.id.main_head_back);
        titleTv.setText("话题首页");

        onetIv = (ImageView) this.findViewById(R.id.one);
        twotIv = (ImageView) this.findViewById(R.id.two);
        threeIv = (ImageView) this.findViewById(R.id.three);
        fourIv = (ImageView) this.findViewById(R.id.four);
        fiveIv = (ImageView) this.findViewById(R.id.five);
        sixIv = (ImageView) this.findViewById(R.id.six);
        search = (Button) this.findViewById(R.id.bbs_index_search);
        edt = (EditText) this.findViewById(R.id.edt);

    }

    EditText edt;

    private void setListener() {
        onetIv.setOnClickListener(mOnClickListener);
        twotIv.setOnClickListener(mOnClickListener);
        threeIv.setOnClickListener(mOnClickListener);
        fourIv.setOnClickListener(mOnClickListener);
        fiveIv.setOnClickListener(mOnClickListener);
        sixIv.setOnClickListener(mOnClickListener);
        search.setOnClickListener(mOnClickListener);

    }

    /**
     * The keyboard is hidden for every click before dispatching, so it never stays open over the
     * next screen.
     */
    private View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            UIHelper.hideSoftInput(v);
            switch (v.getId()) {
                // Each image maps to one of the category constants below; the search button reads
                // the text box instead.
                case R.id.one:
                    toActivity(ID_TEACHER);
                    break;
                case R.id.bbs_index_search:
                    searchByKey();
                    break;
                case R.id.two:
                    toActivity(ID_TWO);
                    break;
                case R.id.three:
                    toActivity(ID_THREE);
                    break;
                case R.id.four:
                    toActivity(ID_FOUR);
                    break;
                case R.id.five:
                    toActivity(ID_FIVE);
                    break;
                case R.id.six:
                    toActivity(ID_SIX);
                    break;
                default:
                    break;
            }
        }
    };


    private void getType() {
        HttpRequestApi.http_bbs_index(this, new NewHttpCallBack() {

            @Override
            public void onSuccess(Object object) {
            }

            @Override
            public void onFail(int code, String msg) {

            }
        });
    }

    /**
     * Category numbers 1 to 6, sent to the list screen under KEY_FORWARD_ID.
     */
    public static final int ID_TEACHER = 1;
    public static final int ID_TWO = 2;
    public static final int ID_THREE = 3;
    public static final int ID_FOUR = 4;
    public static final int ID_FIVE = 5;
    public static final int ID_SIX = 6;

    public static final String KEY_FORWARD_ID = "key_formard_id";
    public static final String KEY_FORWARD_key = "key_formard_key";

    /**
     * Opens the topic list for one category, passing its number as an int extra.
     */
    public void toActivity(int id) {
        Intent intent = new Intent(this, BbsListActivity.class);
        intent.putExtra(KEY_FORWARD_ID, id);
        startActivity(intent);
    }

    /**
     * The text is trimmed first, so whitespace-only input counts as empty and only shows a toast.
     * Otherwise the box is cleared, so returning to this screen shows no stale text.
     */
    public void searchByKey() {
        String key = edt.getText().toString().trim();
        if (key.equals("")) {
            Toast.makeText(this, "请输入关键字", Toast.LENGTH_SHORT).show();
        } else {

            edt.setText("");
            Intent intent = new Intent(this, BBSSearchListActivity.class);
            intent.putExtra("keyWord", key);
            startActivity(intent);
        }
    }


    @Override
    public void onBackPressed() {
        showExitDialog();
    }

    /**
     * Shows the shared dialog layout with its two-button row visible and its one-button row
     * hidden. OK dismisses the dialog, kills this process and calls System.exit. Cancel only
     * dismisses it.
     */
    public void showExitDialog() {
        final AlertDialog alertDialog = new AlertDialog.Builder(this).create();
        alertDialog.show();
        Window window = alertDialog.getWindow();
        window.setContentView(R.layout.alert_dialog_layout);
        TextView titleTv = (TextView) window.findViewById(R.id.message);
        titleTv.setText("   是否确定退出 ？        ");

        LinearLayout twoBtnLayout = (LinearLayout) window.findViewById(R.id.two_btn_layout);
        LinearLayout oneBtnLayout = (LinearLayout) window.findViewById(R.id.one_btn_layout);
        Button cancelBtn = (Button) window.findViewById(R.id.btn);
        Button okBtn = (Button) window.findViewById(R.id.btn2);
        Button btn1 = (Button) window.findViewById(R.id.btn1);
        twoBtnLayout.setVisibility(View.VISIBLE);
        oneBtnLayout.setVisibility(View.GONE);
        okBtn.setText("确定");
        cancelBtn.setText("取消");
        okBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
                android.os.Process.killProcess(android.os.Process.myPid());
                System.exit(0);
            }
        });
        cancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
            }
        });
    }
}
