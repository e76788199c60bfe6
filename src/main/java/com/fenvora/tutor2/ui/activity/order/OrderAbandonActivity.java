/*
 * Lets a user request termination of an order. It shows the order number and total from a
 * DownOrderCommitBean in the intent, fetches the termination reasons on creation, and lets the
 * user pick a reason, enter an agreed amount and add an optional description. Checking the
 * agreement box enables the submit button when order info is present, and onClick validates the
 * inputs before submit posts them. A successful response opens a non-cancellable notice whose OK
 * button moves to OrderInfoActivity and closes this screen.
 */
package com.fenvora.tutor2.ui.activity.order;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.fenvora.tutor.R;
import com.fenvora.tutor2.api.http.HttpRequestApi;
import com.fenvora.tutor2.commom.StringUtils;
import com.fenvora.tutor2.commom.UIHelper;
import com.fenvora.tutor2.interfacepack.NewHttpCallBack;
import com.fenvora.tutor2.module.bean.order.DownOrderCommitBean;
import com.fenvora.tutor2.module.bean.order.DownSuspendReasonList;
import com.fenvora.tutor2.module.bean.order.SuspendReason;
import com.fenvora.tutor2.module.bean.user.DownBaseBean;
import com.fenvora.tutor2.ui.activity.BaseActivity;
import com.fenvora.tutor2.ui.widget.SingleChoiceListDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * 终止预约的界面
 *
 */
public class OrderAbandonActivity extends BaseActivity implements View.OnClickListener {

    private TextView mainHeadBack;
    private TextView mainHeadTitle;
    private LinearLayout progressBarBgLayout;
    private FrameLayout progressBarLayout;
    private TextView progressTipsText;
    private TextView suspendReasonTv;
    private TextView orderidTv;
    private TextView totalMoneyTv;
    private EditText yuedPayMoneyTv;
    private EditText suspendReasonContentEt;
    private CheckBox isagreeCb;
    private Button abandonBtn;
    private DownOrderCommitBean orderInfo;
    // 终止原因列表
    private List<SuspendReason> suspendReasons = new ArrayList<SuspendReason>();
    /**
     * Display strings for the reason dialog. They are kept index-aligned with suspendReasons so
     * that a clicked position maps back to the reason and its id.
     */
    private List<String> suspendRasonList = new ArrayList<String>();
    /**
     * Created on first use and reused afterwards.
     */
    private SingleChoiceListDialog susReasonChoiceListDialog;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.order_abandon_layout);
        // initView runs first because initIntent writes to orderidTv, totalMoneyTv and abandonBtn.
        // The reason request from initData reports through a callback, so the reason lists stay
        // empty until it succeeds.
        initView();
        initData();
        initIntent();
    }

    private void initData() {
        getResonse();
    }

    private void initIntent() {
        orderInfo = (DownOrderCommitBean) getIntent().getSerializableExtra("orderInfo");
        if (orderInfo != null) {
            orderidTv.setText(orderInfo.getOrderNumber() + "");
            totalMoneyTv.setText("￥" + orderInfo.getTotalMoney() + "元");
        } else {
            // Without order info the button is disabled, and the checkbox listener also refuses to
            // enable it, because the submit branch and the notice dialog both read orderInfo.
            abandonBtn.setEnabled(false);
        }
    }

    private void initView() {
        initHeadView();
        initBody();
    }

    private void initHeadView() {
        mainHeadBack = (TextView) findViewById(R.id.main_head_back);
        mainHeadTitle = (TextView) findViewById(R.id.main_head_title);
        mainHeadTitle.setText(R.string.main_head_order_abandon_text);
        mainHeadBack.setVisibility(View.VISIBLE);
        mainHeadBack.setOnClickListener(this);
        progressBarLayout = (FrameLayout) findViewById(R.id.progress_bar_layout);
        progressBarBgLayout = (LinearLayout) findViewById(R.id.progress_bar_bg_layout);
        // Alpha 30 out of 255 leaves the overlay's background mostly transparent. Its click
        // listener makes it take taps meant for views beneath it while processing is shown, and
        // onClick's default branch ignores them.
        progressBarBgLayout.getBackground().setAlpha(30);
        progressBarBgLayout.setOnClickListener(this);
        progressTipsText = (TextView) findViewById(R.id.progress_tips_text);
        progressTipsText.setText("处理中");
    }

    private void initBody() {
        suspendReasonTv = (TextView) findViewById(R.id.suspend_reason_tv);
        suspendReasonTv.setOnClickListener(this);
        orderidTv = (TextView) findViewById(R.id.orderid_tv);
        totalMoneyTv = (TextView) findViewById(R.id.total_money_tv);
        yuedPayMoneyTv = (EditText) findViewById(R.id.yued_pay_money_tv);
        suspendReasonContentEt = (EditText) findViewById(R.id.suspend_reason_content_et);
        isagreeCb = (CheckBox) findViewById(R.id.isagree_cb);
        isagreeCb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView,
                                         boolean isChecked) {
                // The submit button is enabled only while the agreement box is checked and order info is present.
                if (isChecked && orderInfo != null) {
                    abandonBtn.setEnabled(true);
                } else {
                    abandonBtn.setEnabled(false);
                }
            }
        });
        // abandonBtn is looked up after the checkbox listener is attached. The listener only runs
        // on a later check change, by which time the field is set.
        abandonBtn = (Button) findViewById(R.id.abandon_submit_btn);
        abandonBtn.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        UIHelper.hideSoftInput(v);
        switch (v.getId()) {
            case R.id.main_head_back:
                finish();
                break;
            case R.id.suspend_reason_tv:
                showSuspendReasonDialog();
                break;
            case R.id.abandon_submit_btn:
                // The tag holds the reason id as a String and is set only when a reason is chosen
                // in the dialog. Before that it is null and the check stops here.
                String suspendId = (String) suspendReasonTv.getTag();
                if (StringUtils.isEmpty(suspendId)) {
                    Toast.makeText(this, "请选择终止理由", Toast.LENGTH_SHORT).show();
                    return;
                }
                String suspendReasonContent = suspendReasonContentEt.getText().toString().trim();
                String payMoney = yuedPayMoneyTv.getText().toString().trim();
                if (StringUtils.isEmpty(payMoney)) {
                    Toast.makeText(this, "请输入约定金额", Toast.LENGTH_SHORT).show();
                    return;
                }
                // The amount must parse as a double and must not exceed the order total. With a
                // total of 200, "150" passes, "250" is rejected, and "abc" reaches the
                // NumberFormatException branch. The text as typed, not the parsed value, is what
                // gets sent.
                double payMoney1;
                try {
                    payMoney1 = Double.parseDouble(payMoney);
                } catch (NumberFormatException e) {
                    Toast.makeText(this, "请输入正确的约定金额", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (payMoney1 > orderInfo.getTotalMoney()) {
                    Toast.makeText(this, "约定金额不能大于当前总金额", Toast.LENGTH_SHORT).show();
                    return;
                }
                boolean agree = isagreeCb.isChecked();
                // isagree is "0" when the box is checked and "1" otherwise, matching submit's
                // documented parameter.
                String s = "1";
                if (agree) {
                    s = "0";
                }
                String type = orderInfo.getType();
                // Orders whose type is "师" are submitted with role "2". Every other type, null
                // included, gives "1", since equals is called on the literal.
                String userRole = "1";// 家长
                if ("师".equals(type)) {
                    userRole = "2";// 教员
                }

                // The overlay stays visible until either callback of submit hides it.
                progressBarLayout.setVisibility(View.VISIBLE);
                submit(orderInfo.getId() + "", suspendId + "", suspendReasonContent,
                        payMoney, orderInfo.getTotalMoney() + "", s, userRole);
                break;
            default:
                break;
        }
    }

    /**
     * 提示信息框
     *
     * @param message
     */
    private void showNoticeDialog(String message) {
        final AlertDialog alertDialog = new AlertDialog.Builder(
                this).create();
        // The window content is replaced after show(), and the dialog cannot be cancelled, so OK
        // is the only way out.
        alertDialog.show();
        alertDialog.setCancelable(false);
        Window dialogWindow = alertDialog.getWindow();
        dialogWindow.setContentView(R.layout.alert_dialog_layout);
        TextView messageTv = (TextView) dialogWindow.findViewById(R.id.message);
        messageTv.setText(message);
        Button ok = (Button) dialogWindow.findViewById(R.id.btn1);
        ok.setText("确 定");
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // OK opens OrderInfoActivity with the order id as a string, then dismisses the
                // dialog and finishes this screen, so back does not return to the submitted form.
                Intent intent = new Intent(OrderAbandonActivity.this, OrderInfoActivity.class);
                intent.putExtra("orderId", orderInfo.getId() + "");
                OrderAbandonActivity.this.startActivity(intent);
                alertDialog.dismiss();
                OrderAbandonActivity.this.finish();
            }
        });
    }

    private void showSuspendReasonDialog() {
        // The dialog is built once and reused; a tap while it is showing does nothing.
        if (susReasonChoiceListDialog == null || !susReasonChoiceListDialog.isShowing()) {
            if (susReasonChoiceListDialog == null) {
                susReasonChoiceListDialog = new SingleChoiceListDialog(this, R.style.custome_dialog_bg_style, suspendRasonList);
                susReasonChoiceListDialog.setTitle("选择终止理由");
                susReasonChoiceListDialog.setOnSingleCheckedListItemClickListener(new SingleChoiceListDialog.OnSingleCheckedListItemClickListener() {
                    @Override
                    public void OnItemClickListener(int position) {
                        // position indexes suspendReasons directly because suspendRasonList was
                        // filled from it in the same order.
                        String reason = suspendReasons.get(position).getReason();
                        String id = suspendReasons.get(position).getId()+"";
                        suspendReasonTv.setText(reason);
                        suspendReasonTv.setTag(id);
                        susReasonChoiceListDialog.dismiss();
                    }
                });
            }
            susReasonChoiceListDialog.showDialog();
        }
    }

    /**
     * 获取终止订单的原因
     */
    public void getResonse() {
        // Reasons are fetched once per creation of this screen. On failure the server message is
        // shown in a toast and the lists keep their current contents.
        HttpRequestApi.http_bbs_order_get_reson(this,
                new NewHttpCallBack() {

                    @Override
                    public void onSuccess(Object result) {
                        DownSuspendReasonList datas = (DownSuspendReasonList) result;
                        // The lists are replaced only when the response has at least one reason; a
                        // null or empty result leaves earlier contents in place. Both lists are
                        // cleared and refilled together to keep their indices aligned.
                        if (datas != null && datas.getDatas().size() > 0) {
                            suspendReasons.clear();
                            suspendRasonList.clear();
                            suspendReasons.addAll(datas.getDatas());
                            for (SuspendReason susReason : suspendReasons) {
                                suspendRasonList.add(susReason.getReason());
                            }
                        }
                    }

                    @Override
                    public void onFail(int code, String msg) {
                        Toast.makeText(OrderAbandonActivity.this, msg, Toast.LENGTH_SHORT).show();
                    }
                });

    }

    /**
     * 提交订单终止操作
     *
     * @param orderId       订单id
     * @param suspendId     终止理由id
     * @param content       终止订单描述
     * @param patmoney      约定金额
     * @param totalMoney    订单总金额
     * @param isagree       勾选同意时为0，否则为1
     * @param userRole      请求者角色 1：家长端，2：教员
     */
    public void submit(String orderId, String suspendId,
                       String content, String patmoney, String totalMoney, String isagree,
                       String userRole) {
        // The requester id is the int stored under login_person_userId in the application cache,
        // sent as a string.
        String myUserId = appContext.getProCacheInt("login_person_userId") + "";
        HttpRequestApi.http_bbs_order_zhongzhi(this, myUserId, orderId, suspendId, content, patmoney, totalMoney, isagree, userRole, new NewHttpCallBack() {


            @Override
            public void onSuccess(Object result) {
                progressBarLayout.setVisibility(View.GONE);
                DownBaseBean downBaseBean = (DownBaseBean) result;
                // State code 0 is success, and 10 carries a server message shown as it is. Every
                // other code gets a generic failure toast.
                if (downBaseBean.getStateCode() == 0) {
                    showNoticeDialog("您已提交订单终止申请,请等待对方确认");
                } else if (downBaseBean.getStateCode() == 10) {
                    String message = downBaseBean.getErrorMsg();
                    Toast.makeText(OrderAbandonActivity.this, message, Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(OrderAbandonActivity.this, "提交终止操作失败，请稍后重试", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFail(int code, String msg) {
                progressBarLayout.setVisibility(View.GONE);
                Toast.makeText(OrderAbandonActivity.this, "提交终止操作失败，请稍后重试", Toast.LENGTH_SHORT).show();
            }
        });
    }
}
