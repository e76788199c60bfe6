/*
 * Shows a payment summary for an order passed in as the "orderInfo" Serializable extra, and hands
 * its number and total to Billing.pay when the pay button is tapped. onCreate calls initView
 * before initIntent because initIntent writes into those TextViews and may disable payBtn. A true
 * result from Billing.pay raises the order-list refresh flag and replaces this screen with
 * OrderInfoActivity for the same order. A false result leaves the user here with a toast.
 */
package com.fenvora.tutor2.ui.activity.order;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.fenvora.tutor.R;
import com.fenvora.tutor2.module.bean.order.DownOrderCommitBean;
import com.fenvora.tutor2.module.bean.order.DownOrderSubject;
import com.fenvora.tutor2.stubs.billing.Billing;
import com.fenvora.tutor2.ui.activity.BaseActivity;

/**
 * 订单支付：显示订单号、科目、课时、单价和总额，付款交给支付服务（stubs 中的 Billing）
 */
public class OrderPaymentActivity extends BaseActivity implements View.OnClickListener {
	private TextView orderIdTv;
	private TextView orderNameTv;
	private TextView courseNumberTv;
	private TextView courseMoneyTv;
	private TextView totalMoneyTv;
	private Button payBtn;
	private DownOrderCommitBean orderInfo;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.order_payment_layout);
		initView();
		initIntent();
	}

	private void initView() {
		titleTv = (TextView) findViewById(R.id.main_head_title);
		titleTv.setText("订单支付");
		backTv = (TextView) findViewById(R.id.main_head_back);
		backTv.setVisibility(View.VISIBLE);
		backTv.setOnClickListener(this);
		orderIdTv = (TextView) findViewById(R.id.order_id);
		orderNameTv = (TextView) findViewById(R.id.order_name);
		courseNumberTv = (TextView) findViewById(R.id.course_number_tv);
		courseMoneyTv = (TextView) findViewById(R.id.course_money_tv);
		totalMoneyTv = (TextView) findViewById(R.id.totalmoney_tv);
		payBtn = (Button) findViewById(R.id.go_payment_online_btn);
		payBtn.setOnClickListener(this);
	}

	private void initIntent() {
		orderInfo = (DownOrderCommitBean) getIntent().getSerializableExtra("orderInfo");
		if (orderInfo != null) {
			orderIdTv.setText(orderInfo.getOrderNumber());
			// Each subject name is followed by a space, e.g. Math and English give "Math English
			// "; a null subject list leaves the name blank.
			StringBuilder sb = new StringBuilder("");
			if (orderInfo.getSubjects() != null) {
				for (DownOrderSubject os : orderInfo.getSubjects()) {
					sb.append(os.getName()).append(" ");
				}
			}
			orderNameTv.setText(sb.toString());
			courseNumberTv.setText(orderInfo.getBookNum() + "课时");
			courseMoneyTv.setText("￥" + orderInfo.getPrice() + "元/小时");
			totalMoneyTv.setText("￥" + orderInfo.getTotalMoney() + "元");
		} else {
			// Without an order there is nothing to pay, so the button is disabled, which also
			// keeps onClick from reading orderInfo while it is null.
			payBtn.setEnabled(false);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.main_head_back:
			finish();
			break;
		case R.id.go_payment_online_btn:
			if (Billing.pay(orderInfo.getOrderNumber(), orderInfo.getTotalMoney())) {
				// Sets the flag on the shared application object so the order list screen can see
				// that an order changed.
				appContext.orderListRefresh = true;
				Intent intent = new Intent(this, OrderInfoActivity.class);
				// The order's int id is sent as a String extra under "orderId".
				intent.putExtra("orderId", orderInfo.getId() + "");
				startActivity(intent);
				finish();
			} else {
				Toast.makeText(this, "支付未完成", Toast.LENGTH_SHORT).show();
			}
			break;
		default:
			break;
		}
	}
}
