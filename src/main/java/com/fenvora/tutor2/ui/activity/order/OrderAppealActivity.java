/*
 * Shows one order's number, total and price from the "orderInfo" Serializable extra and lets the
 * user submit an appeal reason for it. onCreate binds the views in initView before initIntent
 * reads the extra, because initIntent writes into those views or disables the submit button. A
 * submit click checks the trimmed reason, maps the order type to "1" or "2", shows the progress
 * overlay and calls shenshu with the cached user id. On success a dialog that cannot be cancelled
 * leads to OrderInfoActivity for the same order. On failure the overlay is hidden and a toast is
 * shown.
 */
package com.fenvora.tutor2.ui.activity.order;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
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
import com.fenvora.tutor2.ui.activity.BaseActivity;

public class OrderAppealActivity extends BaseActivity implements View.OnClickListener{
	private EditText appealContentTv;
	private Button appealBtn;
	private TextView ydMoneyTv;
	private TextView totalMoneyTv;
	private TextView orderidTv;
	/**
	 * Set in initIntent; stays null when the extra is absent, in which case the submit button is
	 * disabled.
	 */
	private DownOrderCommitBean orderInfo;
	//头部相关控件
	private TextView mainHeadBack , mainHeadTitle;
	private FrameLayout progressBarLayout;
	private LinearLayout progressBarBgLayout;
	private TextView progressTipsText;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.order_appeal_layout);
		initView();
		// Must follow initView, since it writes into the text views and the button that initView
		// looks up.
		initIntent();
	}
	private void initIntent(){
		orderInfo = (DownOrderCommitBean) getIntent().getSerializableExtra("orderInfo");
		if(orderInfo != null){
			// Appending "" makes a String whatever type getOrderNumber returns, so the
			// CharSequence overload of setText is chosen and an int is never taken as a resource
			// id.
			orderidTv.setText(orderInfo.getOrderNumber()+"");
			totalMoneyTv.setText("￥"+orderInfo.getTotalMoney()+"元");
			ydMoneyTv.setText("￥"+orderInfo.getPrice()+"元");
		}else{
			appealBtn.setEnabled(false);
		}
	}

	private void initView(){
		initHeadView();
		initBody();
	}

	private void initHeadView(){
		mainHeadBack = (TextView) findViewById(R.id.main_head_back);
		mainHeadTitle = (TextView) findViewById(R.id.main_head_title);
		mainHeadTitle.setText(R.string.main_head_order_appeal_text);
		
		mainHeadBack.setOnClickListener(this);
		
		mainHeadBack.setVisibility(View.VISIBLE);
		
		//进度动画控件
		progressBarLayout = (FrameLayout) findViewById(R.id.progress_bar_layout);
		progressBarBgLayout = (LinearLayout) findViewById(R.id.progress_bar_bg_layout);
		// Alpha 30 of 255 leaves the overlay background mostly transparent; taps on it reach
		// onClick, where they fall to the default branch.
		progressBarBgLayout.getBackground().setAlpha(30);//0~255透明度值
		progressBarBgLayout.setOnClickListener(this);
		progressTipsText = (TextView) findViewById(R.id.progress_tips_text);
		progressTipsText.setText("请求中");
	}

	private void initBody(){
		orderidTv = (TextView) findViewById(R.id.orderid_tv);
		appealContentTv = (EditText) findViewById(R.id.appeal_content_tv);
		totalMoneyTv = (TextView) findViewById(R.id.total_money_tv);
		ydMoneyTv = (TextView) findViewById(R.id.yd_money_tv);
		appealBtn = (Button) findViewById(R.id.appeal_submit_btn);
		appealBtn.setOnClickListener(this);
	}
	@Override
	public void onClick(View arg0) {
		//当检测到用户点击非键盘区域时,隐藏输入法键盘
		UIHelper.hideSoftInput(arg0);
		switch (arg0.getId()) {
		case R.id.main_head_back:
			finish();
			break;
		case R.id.appeal_submit_btn:
		{
			// Trimming makes a reason of only spaces count as empty, so the check below rejects
			// it.
			String appealContent = appealContentTv.getText().toString().trim();
			if(StringUtils.isEmpty(appealContent)){
				Toast.makeText(OrderAppealActivity.this, "请填写申诉理由", Toast.LENGTH_SHORT).show();
				// Leaves the switch without sending anything; the overlay has not been shown yet.
				break;
			}
			// Stays an empty string when the order has no suspend record, so the request still
			// gets a value for that parameter.
			String orderSuspendId ="";
			if(orderInfo.getOrderSuspend()!=null){
				orderSuspendId = orderInfo.getOrderSuspend().getId();
			}
			String usertype = orderInfo.getType();
			// Only a type exactly equal to "师" selects "2"; any other value, null included, keeps
			// "1".
			String statustr = "1";/*学生*/
			if("师".equals(usertype)){
				statustr = "2";/*老师*/
			}
			// Only onFail hides it again; on success it stays up under the dialog until the
			// activity finishes.
			progressBarLayout.setVisibility(View.VISIBLE);
			shenshu(orderInfo.getId()+"", appealContent, orderSuspendId+"", statustr);
			break;
		}

		default:
			break;
		}
	}

	/**
	 * 弹出系统警告确认对话框
	 * @param message
	 */
	private void showNoticeDialog(String message) {
		// The custom layout is set on the window after show(), because showing an AlertDialog
		// builds its default content, which would otherwise replace it.
		final AlertDialog  alertDialog  =new AlertDialog.Builder(this).create();
		// With cancel disabled, Back and outside taps cannot close the dialog, so its button is
		// the only exit.
		alertDialog.setCancelable(false);
		alertDialog.show();

		Window dialogWindow = alertDialog.getWindow();
		dialogWindow.setContentView(R.layout.alert_dialog_layout);
		TextView tv = (TextView) dialogWindow.findViewById(R.id.message);
		tv.setText(message);
		Button btn = (Button) dialogWindow.findViewById(R.id.btn1);
		btn.setText("确 定");
		btn.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Intent paymentSureIntent = new Intent(OrderAppealActivity.this, OrderInfoActivity.class);
				paymentSureIntent.putExtra("orderId",orderInfo.getId()+"");
				startActivity(paymentSureIntent);
				alertDialog.dismiss();
				// Finishing removes the appeal form, so Back from the detail screen does not
				// return to it.
				OrderAppealActivity.this.finish();
			}
		});
	}	//_______________________________________________网络请求___________________________________________________


	/**
	 * 网络请求：http_bbs_order_shenshu
	 * @param id：订单Id
	 * @param reason：申诉理由
	 * @param orderSuspendId：申诉标识Id
	 * @param usertype：申诉用户类型（1：学生，2：老师）
	 * 
	 */
	public void shenshu(String id,String reason,String orderSuspendId,String usertype){
		String userId = appContext.getProCacheInt("login_person_userId")+"";
		HttpRequestApi.http_bbs_order_shenshu(this,id,reason,orderSuspendId,usertype,userId,new NewHttpCallBack() {
			
			@Override
			public void onSuccess(Object data) {
				// The returned data is not inspected; any success callback shows the confirmation.
				showNoticeDialog("您已提交申诉,客服人员将会尽快与您联系，请耐心等待!");
			}
			
			@Override
			public void onFail(int errorCode, String errorMsg) {
				progressBarLayout.setVisibility(View.GONE);
				Toast.makeText(OrderAppealActivity.this,"提交申诉操作失败,请稍后再试",Toast.LENGTH_SHORT).show();
			}
		});
	}
}
