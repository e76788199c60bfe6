/*
 * Shows one tutoring order's details and the actions the signed-in teacher or student may take on
 * it. The order comes from one of two places: a server fetch by id through getDetail, also used by
 * onNewIntent, or a serialized DownOrderCommitBean passed as an intent extra. showDetail maps the
 * order's type and state to a status label, button visibility and button tags. onClick reads each
 * button's tag to choose an action. An action either opens another order screen or calls one of
 * the request methods, whose success paths set appContext.orderListRefresh and fetch the order
 * again. The views must be bound by initView before any showDetail call, and the actions read the
 * shared orderInfo field.
 */
package com.fenvora.tutor2.ui.activity.order;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.fenvora.tutor.R;
import com.fenvora.tutor2.api.http.HttpRequestApi;
import com.fenvora.tutor2.commom.OrderStatue;
import com.fenvora.tutor2.commom.StringUtils;
import com.fenvora.tutor2.interfacepack.NewHttpCallBack;
import com.fenvora.tutor2.module.bean.order.DownOrderCommitBean;
import com.fenvora.tutor2.module.bean.order.DownOrderSubject;
import com.fenvora.tutor2.module.bean.order.OrderSuspend;
import com.fenvora.tutor2.module.bean.user.DownBaseBean;
import com.fenvora.tutor2.ui.activity.BaseActivity;
import com.fenvora.tutor2.ui.activity.MainActivity;

import java.util.List;

/**
 * A single OnClickListener (this) serves the header back button and all three order buttons, and
 * onClick tells them apart by view id.
 */
public class OrderInfoActivity extends BaseActivity implements OnClickListener {

	private TextView mainHeadBack;
	private TextView mainHeadTitle;

	/**
	 * Holds the status label that showDetail looks up from teacherStatusMap or parentsStatusMap,
	 * depending on the order type.
	 */
	private TextView orderStatu;

	/**
	 * showDetail stores an OrderStatue TYPE constant as each button's tag, and onClick acts on
	 * that tag, not on the button text. An empty tag means the click does nothing.
	 */
	private Button orderBtn1;
	private Button orderBtn2;
	/**
	 * Shown only for some finished states. onClick opens PreBookOrderActivity from it to book
	 * again.
	 */
	private Button orderBtn3;

	/** 订单放弃 **/
	private LinearLayout abandonLayout;
	private TextView abandonReasonTv;
	/**
	 * Although it is an EditText, showDetail disables it whenever it fills it, so it only displays
	 * the suspension's extra reason.
	 */
	private EditText abandonMoreReasonTv;
	private TextView abandonMoneyTv;

	private TextView orderidTv;
	private TextView teacherNameTv;
	private TextView teacherNumberTv;
	private TextView parentsNameTv;
	private TextView parentsPhoneTv;
	private TextView subjectsNameTv;
	private TextView courseNumberTv;
	private TextView courseMoneyTv;
	private TextView courseTotalMoneyTv;
	private TextView firstTimeTeachTv;

	/** 评论内容条；评论提示框 **/
	private LinearLayout commentContentLayout;
	private TextView commentContentTv;
	private TextView commentTipsTv;

	/** 评价内容条；评价提示框 **/
	private LinearLayout evaluateContentLayout;
	private TextView evaluateContentTv;
	private TextView evaluateTipsTv;

	/** 订单页body布局 **/
	private LinearLayout bodyLayout;

	/**
	 * The current order. It stays null until the intent extra or a successful fetch supplies it,
	 * and each successful getDetail replaces it.
	 */
	private DownOrderCommitBean orderInfo;

	/**
	 * Read from the launching intent, default 0. Value 1 makes both back paths open MainActivity
	 * with toType 2. Value 2 only sets the refresh flag.
	 */
	private int fromType = 0;
	/**
	 * Keeps the id from the launching intent. onNewIntent uses a local of the same name, so this
	 * field is not updated there, and onActivityResult checks this field.
	 */
	private String orderId;

	/**
	 * Matched against msg.arg1 in mHandler, not msg.what.
	 */
	public final int HANDLER_TYPE_DUNNING_SUBMIT = 0;

	@SuppressLint("HandlerLeak")
	private Handler mHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {

			switch (msg.arg1) {
			case HANDLER_TYPE_DUNNING_SUBMIT:

				switch (msg.what) {
				case 0:
				case 4:
				case 10:

					break;

				default:
					Toast.makeText(OrderInfoActivity.this, "提醒付款操作失败,请稍后再试",
							Toast.LENGTH_SHORT).show();
					break;
				}
				break;
			case 1:

				break;
			}

		};
	};

	/**
	 * The login user id read once in onCreate, turned into text (42 becomes "42"). cancleOrder and
	 * remindPay send this snapshot, while the other request methods read the cache again on each
	 * call.
	 */
	String myUserId = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// The layout must be set before initView, because findViewById searches this content.
		setContentView(R.layout.order_info_layout);

		myUserId = appContext.getProCacheInt("login_person_userId") + "";

		// initView has to run before initIntent. initIntent may call showDetail right away, which
		// writes to the views bound here. In the other order those fields would still be null.
		initView();

		initIntent();
	}

	/**
	 * 收到新的Intent时回调的方法
	 * 
	 */
	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);

		// getIntent() is not replaced by this call, so fromType keeps the value from the first
		// launch.
		String orderId = intent.getStringExtra("orderId");
		// A missing or empty id leaves the current display as it is.
		if (!StringUtils.isEmpty(orderId)) {
			appContext.orderListRefresh = true;
			getDetail(orderId);
		}
	}

	/**
	 * 初始化数据
	 * 
	 */
	private void initIntent() {
		// Either the intent carries an id and the order is fetched, or it carries the order itself
		// as a Serializable.
		Intent intent = getIntent();
		fromType = intent.getIntExtra("fromType", 0);
		orderId = intent.getStringExtra("orderId");
		if (!StringUtils.isEmpty(orderId)) {
			// The body stays hidden until getDetail's success path makes it visible again.
			bodyLayout.setVisibility(View.GONE);
			appContext.orderListRefresh = true;
			getDetail(orderId);
		} else {
			// If the extra is absent, orderInfo is null and showDetail returns at once, leaving
			// the layout as inflated.
			orderInfo = (DownOrderCommitBean) intent
					.getSerializableExtra("orderInfo");
			showDetail(orderInfo);
		}
	}

	/**
	 * 展示数据
	 * 
	 * @param orderInfo
	 */
	@SuppressLint("InlinedApi")
	private void showDetail(DownOrderCommitBean orderInfo) {
		// A null order leaves every view untouched.
		if (orderInfo == null && orderInfo == null) {
			return;
		}
		// A reload may bring another state: start from the layout's buttons, which each state then
		// hides or shows.
		orderBtn1.setVisibility(View.VISIBLE);
		orderBtn2.setVisibility(View.VISIBLE);
		orderBtn3.setVisibility(View.GONE);
		abandonLayout.setVisibility(View.GONE);
		evaluateContentLayout.setVisibility(View.GONE);

		// 当前登陆人为老师
		if ("师".equals(orderInfo.getType())) {
			teacherNameTv.setText(orderInfo.getTeacherName());
			teacherNumberTv.setText(orderInfo.getTeacherPhone());
			parentsNameTv.setText(orderInfo.getPatriarchName());
			parentsPhoneTv.setText(orderInfo.getPatriarchPhone());

			// The state is compared as text, so an order state of 46 becomes "46" and only the
			// exact strings listed below match. Any other state keeps both buttons shown.
			String statue = orderInfo.getOrderState() + "";
			// The teacher branch uses teacherStatusMap, while the student branch below uses
			// parentsStatusMap for the same state text.
			orderStatu.setText(OrderStatue.teacherStatusMap.get(statue));

			// TYPE1 leads to the cancel dialog and TYPE2 leads to remindPay in onClick.
			if ("11".equals(statue)) {
				orderBtn1.setText(OrderStatue.TYPE1);
				orderBtn1.setTag(OrderStatue.TYPE1);
				orderBtn2.setText(OrderStatue.TYPE2);
				orderBtn2.setTag(OrderStatue.TYPE2);

			} else if ("22".equals(statue) || "67".equals(statue)) {
				orderBtn1.setVisibility(View.GONE);
				orderBtn1.setTag("");
				orderBtn2.setVisibility(View.GONE);
				orderBtn2.setTag("");
			} else if ("13".equals(statue)) {
				orderBtn2.setVisibility(View.GONE);
				orderBtn1.setText(OrderStatue.TYPE1);
				orderBtn1.setTag(OrderStatue.TYPE1);
				orderBtn1
						.setBackgroundResource(R.drawable.app_orange_small_btn_style);

			} else if ("38".equals(statue)) {
				orderBtn2.setVisibility(View.GONE);
				orderBtn1.setText(OrderStatue.TYPE3);
				orderBtn1.setTag(OrderStatue.TYPE3);
				orderBtn1
						.setBackgroundResource(R.drawable.app_orange_small_btn_style);

			} else if ("33".equals(statue) || "34".equals(statue)) {
				orderBtn1.setText(OrderStatue.TYPE3);
				orderBtn1.setTag(OrderStatue.TYPE3);
				orderBtn2.setText(OrderStatue.TYPE4);
				orderBtn2.setTag(OrderStatue.TYPE4);

			} else if ("46".equals(statue)) {
				orderBtn1.setText(OrderStatue.TYPE5);
				orderBtn1.setTag(OrderStatue.TYPE5);
				orderBtn2.setText(OrderStatue.TYPE6);
				orderBtn2.setTag(OrderStatue.TYPE6);
				// Suspension details are shown only when the order carries an OrderSuspend.
				// Otherwise abandonLayout stays hidden.
				if (orderInfo.getOrderSuspend() != null) {
					OrderSuspend orderSuspend = orderInfo.getOrderSuspend();

					abandonLayout.setVisibility(View.VISIBLE);

					abandonReasonTv.setText(orderSuspend.getReason());

					// Disabling the field stops the user from editing the shown reason.
					abandonMoreReasonTv.setEnabled(false);
					abandonMoreReasonTv.setBackgroundColor(android.R.color.transparent);
					abandonMoreReasonTv.setText(orderSuspend.getMoreReason());

					// For example, a payMoney of 120 displays as "￥120元".
					abandonMoneyTv.setText("￥" + orderSuspend.getPayMoney()
							+ "元");
				}

			} else if ("55".equals(statue)) {
				orderBtn1.setVisibility(View.GONE);
				orderBtn1.setTag("");
				orderBtn2.setVisibility(View.GONE);
				orderBtn2.setTag("");

				if (orderInfo.getOrderSuspend() != null) {
					OrderSuspend orderSuspend = orderInfo.getOrderSuspend();

					abandonLayout.setVisibility(View.VISIBLE);

					abandonReasonTv.setText(orderSuspend.getReason());

					abandonMoreReasonTv.setEnabled(false);
					abandonMoreReasonTv.setBackgroundColor(android.R.color.transparent);
					abandonMoreReasonTv.setText(orderSuspend.getMoreReason());

					abandonMoneyTv.setText("￥" + orderSuspend.getPayMoney()
							+ "元");
				}
			} else if ("67".equals(statue)) {
				orderBtn1.setText(OrderStatue.TYPE5);
				orderBtn1.setTag(OrderStatue.TYPE5);
				orderBtn2.setText(OrderStatue.TYPE6);
				orderBtn2.setTag(OrderStatue.TYPE6);

				abandonLayout.setVisibility(View.VISIBLE);

				abandonLayout.setVisibility(View.GONE);

			} else if ("79".equals(statue) || "89".equals(statue)) {
				orderBtn2.setVisibility(View.GONE);
				orderBtn1.setText(OrderStatue.TYPE7);
				orderBtn1.setTag(OrderStatue.TYPE7);
				orderBtn1
						.setBackgroundResource(R.drawable.app_orange_small_btn_style);

				if (orderInfo.getOrderSuspend() != null) {
					OrderSuspend orderSuspend = orderInfo.getOrderSuspend();

					abandonLayout.setVisibility(View.VISIBLE);

					abandonReasonTv.setText(orderSuspend.getReason());

					abandonMoreReasonTv.setEnabled(false);
					abandonMoreReasonTv.setBackgroundColor(android.R.color.transparent);
					abandonMoreReasonTv.setText(orderSuspend.getMoreReason());

					abandonMoneyTv.setText("￥" + orderSuspend.getPayMoney()
							+ "元");
				}
			} else if ("710".equals(statue) || "810".equals(statue)) {
				orderBtn1.setVisibility(View.GONE);
				orderBtn1.setTag("");
				orderBtn2.setVisibility(View.GONE);
				orderBtn2.setTag("");
				orderBtn3.setVisibility(View.VISIBLE);

				if (orderInfo.getOrderSuspend() != null) {
					OrderSuspend orderSuspend = orderInfo.getOrderSuspend();

					abandonLayout.setVisibility(View.VISIBLE);

					abandonReasonTv.setText(orderSuspend.getReason());

					abandonMoreReasonTv.setEnabled(false);
					abandonMoreReasonTv.setText(orderSuspend.getMoreReason());
					abandonMoreReasonTv.setBackgroundColor(android.R.color.transparent);
					abandonMoneyTv.setText("￥" + orderSuspend.getPayMoney()
							+ "元");
				}
			}

			// 当前账号为学生
		} else if ("生".equals(orderInfo.getType())) {
			teacherNameTv.setText(orderInfo.getTeacherName());
			teacherNumberTv.setText(orderInfo.getTeacherPhone());
			parentsNameTv.setText(orderInfo.getPatriarchName());
			parentsPhoneTv.setText(orderInfo.getPatriarchPhone());

			String statue = orderInfo.getOrderState() + "";
			orderStatu.setText(OrderStatue.parentsStatusMap.get(statue));

			// TYPE1 cancels the order and TYPE11 opens OrderPaymentActivity.
			if ("11".equals(statue) || "13".equals(statue)) {
				orderBtn1.setText(OrderStatue.TYPE1);
				orderBtn1.setTag(OrderStatue.TYPE1);
				orderBtn2.setText(OrderStatue.TYPE11);
				orderBtn2.setTag(OrderStatue.TYPE11);

			} else if ("22".equals(statue) || "67".equals(statue)) {
				orderBtn1.setVisibility(View.GONE);
				orderBtn1.setTag("");
				orderBtn2.setVisibility(View.GONE);
				orderBtn2.setTag("");
			} else if ("46".equals(statue)) {
				orderBtn1.setVisibility(View.GONE);
				orderBtn1.setTag("");
				orderBtn2.setVisibility(View.GONE);
				orderBtn2.setTag("");

				if (orderInfo.getOrderSuspend() != null) {
					OrderSuspend orderSuspend = orderInfo.getOrderSuspend();

					abandonLayout.setVisibility(View.VISIBLE);

					abandonReasonTv.setText(orderSuspend.getReason());

					abandonMoreReasonTv.setEnabled(false);
					abandonMoreReasonTv.setText(orderSuspend.getMoreReason());
					abandonMoreReasonTv.setBackgroundColor(android.R.color.transparent);
					abandonMoneyTv.setText("￥" + orderSuspend.getPayMoney()
							+ "元");
				}
			} else if ("89".equals(statue) || "810".equals(statue)) {
				orderBtn1.setVisibility(View.GONE);
				orderBtn1.setTag("");
				orderBtn2.setVisibility(View.GONE);
				orderBtn2.setTag("");

				orderBtn3.setVisibility(View.VISIBLE);

				evaluateContentLayout.setVisibility(View.VISIBLE);

				if (orderInfo.getOrderSuspend() != null) {
					OrderSuspend orderSuspend = orderInfo.getOrderSuspend();

					abandonLayout.setVisibility(View.VISIBLE);

					abandonReasonTv.setText(orderSuspend.getReason());

					abandonMoreReasonTv.setEnabled(false);
					abandonMoreReasonTv.setBackgroundColor(android.R.color.transparent);
					abandonMoreReasonTv.setText(orderSuspend.getMoreReason());

					abandonMoneyTv.setText("￥" + orderSuspend.getPayMoney()
							+ "元");
				}
			} else if ("33".equals(statue) || "34".equals(statue)) {
				orderBtn1.setText(OrderStatue.TYPE3);
				orderBtn1.setTag(OrderStatue.TYPE3);
				orderBtn2.setText(OrderStatue.TYPE9);
				orderBtn2.setTag(OrderStatue.TYPE9);
			} else if ("55".equals(statue)) {
				orderBtn1.setText(OrderStatue.TYPE5);
				orderBtn1.setTag(OrderStatue.TYPE5);
				orderBtn2.setText(OrderStatue.TYPE6);
				orderBtn2.setTag(OrderStatue.TYPE6);

				if (orderInfo.getOrderSuspend() != null) {
					abandonLayout.setVisibility(View.VISIBLE);
					OrderSuspend orderSuspend = orderInfo.getOrderSuspend();

					abandonLayout.setVisibility(View.VISIBLE);

					abandonReasonTv.setText(orderSuspend.getReason());

					abandonMoreReasonTv.setEnabled(false);
					abandonMoreReasonTv.setText(orderSuspend.getMoreReason());
					abandonMoreReasonTv.setBackgroundColor(android.R.color.transparent);
					abandonMoneyTv.setText("￥" + orderSuspend.getPayMoney()
							+ "元");
				}
			} else if ("79".equals(statue) || "710".equals(statue)) {
				orderBtn2.setVisibility(View.GONE);
				orderBtn2.setTag("");
				orderBtn1.setText(OrderStatue.TYPE10);
				orderBtn1.setTag(OrderStatue.TYPE10);
				orderBtn1
						.setBackgroundResource(R.drawable.app_orange_small_btn_style);

				if (orderInfo.getOrderSuspend() != null) {
					OrderSuspend orderSuspend = orderInfo.getOrderSuspend();

					abandonLayout.setVisibility(View.VISIBLE);

					abandonReasonTv.setText(orderSuspend.getReason());

					abandonMoreReasonTv.setEnabled(false);
					abandonMoreReasonTv.setText(orderSuspend.getMoreReason());
					abandonMoreReasonTv.setBackgroundColor(android.R.color.transparent);
					abandonMoneyTv.setText("￥" + orderSuspend.getPayMoney()
							+ "元");
				}
			} else if ("38".equals(statue)) {
				orderBtn1.setText(OrderStatue.TYPE3);
				orderBtn1.setTag(OrderStatue.TYPE3);
				orderBtn2.setText(OrderStatue.TYPE9);
				orderBtn2.setTag(OrderStatue.TYPE9);
			}

			// 其他类型
		} else {
			orderBtn1.setVisibility(View.GONE);
			orderBtn1.setTag("");
			orderBtn2.setVisibility(View.GONE);
			orderBtn2.setTag("");
		}

		// These fields are filled whatever the type or state.
		orderidTv.setText(orderInfo.getOrderNumber());

		// The list must not be null. Names are joined with a trailing space, so ["A", "B"] gives
		// "A B ", and an empty list gives empty text.
		List<DownOrderSubject> subjects = orderInfo.getSubjects();
		StringBuilder sb = new StringBuilder("");
		for (DownOrderSubject os : subjects) {
			sb.append(os.getName()).append(" ");
		}
		subjectsNameTv.setText(sb.toString());
		// For example, bookNum 10 shows "10课时", price 80 shows "￥80元/小时" and totalMoney 800 shows
		// "￥800元".
		courseNumberTv.setText(orderInfo.getBookNum() + "课时");
		courseMoneyTv.setText("￥" + orderInfo.getPrice() + "元/小时");
		courseTotalMoneyTv.setText("￥" + orderInfo.getTotalMoney() + "元");

		try {
			// Keeps only the text before the first space. A value with no space is shown whole.
			String serverTimeStr = orderInfo.getFirstTime().split(" ")[0];
			firstTimeTeachTv.setText(serverTimeStr);
		} catch (NumberFormatException e) {
			e.printStackTrace();
			firstTimeTeachTv.setText("加载失败");
		}
	}

	/**
	 * 初始化控件
	 * 
	 */
	private void initView() {
		// Binds the header first, then the body.
		initHeadView();
		initBody();
	}

	/**
	 * 初始化顶部title控件
	 * 
	 */
	private void initHeadView() {
		mainHeadBack = (TextView) findViewById(R.id.main_head_back);
		mainHeadTitle = (TextView) findViewById(R.id.main_head_title);

		mainHeadTitle.setText(R.string.main_head_order_detail_text);

		// The back button uses the shared onClick, which handles it under main_head_back.
		mainHeadBack.setOnClickListener(this);
		mainHeadBack.setVisibility(View.VISIBLE);
	}

	/**
	 * 初始化body控件
	 * 
	 */
	private void initBody() {
		orderStatu = (TextView) findViewById(R.id.tv_order_statue);

		orderBtn1 = (Button) findViewById(R.id.order_btn1);
		orderBtn2 = (Button) findViewById(R.id.order_btn2);
		orderBtn3 = (Button) findViewById(R.id.order_btn3);

		// All three buttons go through onClick, which dispatches on their id and then on their
		// tag.
		orderBtn1.setOnClickListener(this);
		orderBtn2.setOnClickListener(this);
		orderBtn3.setOnClickListener(this);

		/** 订单放弃 **/
		abandonLayout = (LinearLayout) findViewById(R.id.abandon_layout);
		abandonReasonTv = (TextView) findViewById(R.id.abandon_reason_tv);
		abandonMoreReasonTv = (EditText) findViewById(R.id.abandon_more_reason_tv);
		abandonMoneyTv = (TextView) findViewById(R.id.abandon_money_tv);

		orderidTv = (TextView) findViewById(R.id.orderid_tv);
		teacherNameTv = (TextView) findViewById(R.id.teacher_name_tv);
		teacherNumberTv = (TextView) findViewById(R.id.teacher_number_tv);
		parentsNameTv = (TextView) findViewById(R.id.parents_name_tv);
		parentsPhoneTv = (TextView) findViewById(R.id.parents_phone_tv);
		subjectsNameTv = (TextView) findViewById(R.id.subjects_name_tv);
		courseNumberTv = (TextView) findViewById(R.id.course_number_tv);
		courseMoneyTv = (TextView) findViewById(R.id.course_money_tv);
		courseTotalMoneyTv = (TextView) findViewById(R.id.course_total_money_tv);
		firstTimeTeachTv = (TextView) findViewById(R.id.first_time_teach_tv);

		/** 评论内容条；评论提示框 **/
		commentContentLayout = (LinearLayout) findViewById(R.id.comment_content_layout);
		commentContentTv = (TextView) findViewById(R.id.comment_content_tv);
		commentTipsTv = (TextView) findViewById(R.id.comment_tips_tv);

		/** 评价内容条；评价提示框 **/
		evaluateContentTv = (TextView) findViewById(R.id.evaluate_content_tv);
		evaluateTipsTv = (TextView) findViewById(R.id.evaluate_tips_tv);
		// This row is hidden on every showDetail, and only the student's "89"/"810" branch shows
		// it again.
		evaluateContentLayout = (LinearLayout) findViewById(R.id.evaluate_content_layout);

		/** 订单页body布局 **/
		bodyLayout = (LinearLayout) findViewById(R.id.body_layout);
	}

	/**
	 * 事件监听
	 * 
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.main_head_back:
			// This matches onKeyDown, so the header back button and the back key behave the same
			// way for each fromType.
			if (fromType == 1) {
				appContext.orderListRefresh = true;
				Intent intent = new Intent(OrderInfoActivity.this,
						MainActivity.class);
				intent.putExtra("toType", 2);
				startActivity(intent);
			} else if (fromType == 2) {
				appContext.orderListRefresh = true;
			}
			this.finish();
			break;
		// There is no break here, so order_btn1 falls through and both buttons share the tag
		// handling below.
		case R.id.order_btn1:

		case R.id.order_btn2:
			Button btn = (Button) v;

			// With no order loaded, the click does nothing.
			if (orderInfo != null) {
				String tag = (String) btn.getTag();
				// The role decides which tags are honoured. TYPE2, TYPE4 and TYPE7 act only for
				// the teacher, and TYPE9, TYPE10 and TYPE11 act only for the student.
				if ("师".equals(orderInfo.getType())) {// =======================老师================================
					if (!StringUtils.isEmpty(tag)) {
						if (OrderStatue.TYPE1.equals(tag)) {// 取消订单
							showCancelOrderTipsDialog("您确定要取消该订单？");
						} else if (OrderStatue.TYPE2.equals(tag)) {
							// 提醒付款
							remindPay(orderInfo.getId() + "");
						} else if (OrderStatue.TYPE3.equals(tag)) {
							// 放弃
							Intent intent = new Intent(this,
									OrderAbandonActivity.class);
							intent.putExtra("orderInfo", orderInfo);
							startActivity(intent);
						} else if (OrderStatue.TYPE4.equals(tag)) {
							// Sends the order id, the total money and the order's userId, each
							// turned into text.
							cuiKuan(orderInfo.getId() + "",
									orderInfo.getTotalMoney() + "",
									orderInfo.getUserId() + "");
						} else if (OrderStatue.TYPE5.equals(tag)) {
							// 申诉
							Intent intent = new Intent(this,
									OrderAppealActivity.class);
							intent.putExtra("orderInfo", orderInfo);
							startActivity(intent);
						} else if (OrderStatue.TYPE6.equals(tag)) {

							// Confirmation needs the suspension's id. Without one, only a failure
							// toast is shown.
							OrderSuspend orderSuspend = orderInfo
									.getOrderSuspend();
							if (orderSuspend != null) {
								queRenEnd(orderSuspend.getId() + "",
										orderInfo.getId() + "", 2);
							} else {
								Toast.makeText(OrderInfoActivity.this,
										"确认操作失败,请稍后再试", Toast.LENGTH_SHORT)
										.show();
							}
						} else if (OrderStatue.TYPE7.equals(tag)) {// 待评论
							Intent intent = new Intent(this,
									OrderCommentActivity.class);
							intent.putExtra("orderInfo", orderInfo);
							startActivity(intent);
						} else if (OrderStatue.TYPE8.equals(tag)) {
						}
					}
				} else if ("生".equals(orderInfo.getType())) {// =======================学生===============================
					if (!StringUtils.isEmpty(tag)) {
						if (OrderStatue.TYPE1.equals(tag)) {// 取消订单
							showCancelOrderTipsDialog("您确定要取消该订单？");
						} else if (OrderStatue.TYPE3.equals(tag)) {
							// 放弃
							Intent intent = new Intent(this,
									OrderAbandonActivity.class);
							intent.putExtra("orderInfo", orderInfo);
							startActivity(intent);
						} else if (OrderStatue.TYPE5.equals(tag)) {
							// 申诉
							Intent intent = new Intent(this,
									OrderAppealActivity.class);
							intent.putExtra("orderInfo", orderInfo);
							startActivity(intent);
						} else if (OrderStatue.TYPE6.equals(tag)) {
							OrderSuspend orderSuspend = orderInfo
									.getOrderSuspend();
							if (orderSuspend != null) {
								// The student confirms with type 1, the teacher with type 2.
								queRenEnd(orderSuspend.getId() + "",
										orderInfo.getId() + "", 1);
							} else {
								Toast.makeText(OrderInfoActivity.this,
										"确认操作失败，请稍后重试", Toast.LENGTH_SHORT)
										.show();
							}

						} else if (OrderStatue.TYPE8.equals(tag)) {

						} else if (OrderStatue.TYPE9.equals(tag)) {// 确认支付
							showConfirmDefrayDialog("已经确认线下授课结束愿意将托管在佳教宝的报酬支付给对方，如果确认，客服将在2个工作日内打款");
						} else if (OrderStatue.TYPE10.equals(tag)) {// 评价
							Intent intent = new Intent(this,
									OrderEvaluateActivity.class);
							intent.putExtra("orderInfo", orderInfo);
							startActivity(intent);
						} else if (OrderStatue.TYPE11.equals(tag)) {// 去支付
							Intent intent = new Intent(this,
									OrderPaymentActivity.class);
							intent.putExtra("orderInfo", orderInfo);
							startActivity(intent);
						}
					}
				}
			}
			break;
		case R.id.order_btn3:// 重新预约
			// orderInfo is read here without a null check.
			Intent intent = new Intent(this, PreBookOrderActivity.class);

			intent.putExtra("userId", orderInfo.getPreUserId() + "");
			intent.putExtra("teacherName", orderInfo.getTeacherName());
			// Passes "2" when the order type is the teacher's and "1" for any other type.
			if ("师".equals(orderInfo.getType())) {// 老师
				intent.putExtra("userRole", "2");
			} else {
				intent.putExtra("userRole", "1");
			}
			intent.putExtra("telphone", orderInfo.getTeacherPhone());
			intent.putExtra("price", orderInfo.getPrice());

			List<DownOrderSubject> subjects = orderInfo.getSubjects();
			StringBuffer buffer = new StringBuffer();
			StringBuffer names = new StringBuffer();
			// Builds a comma-joined list of subject ids and a space-joined list of subject names
			// in a single pass.
			for (DownOrderSubject orderSubject : subjects) {
				buffer.append(orderSubject.getId());
				buffer.append(",");
				names.append(orderSubject.getName()).append(" ");
			}
			// 去掉末尾的逗号
			if (buffer.length() > 0) {
				// Drops the trailing comma, so subject ids 3 and 5 give "3,5" and an empty list
				// gives "". "subjectName" holds the names separated by spaces.
				buffer.delete(buffer.length() - 1, buffer.length());
			}
			intent.putExtra("subjects", buffer.toString());
			intent.putExtra("subjectName", names.toString());

			startActivity(intent);
			break;

		default:
			break;
		}
	}

	/**
	 * 显示提示框
	 * 
	 */
	private void showNoticeDialog(String message) {
		// The dialog is shown before its window content is replaced with alert_dialog_layout, and
		// message and btn1 are then looked up in that layout.
		final AlertDialog alertDialog = new AlertDialog.Builder(this).create();
		alertDialog.show();
		Window dialogWindow = alertDialog.getWindow();
		dialogWindow.setContentView(R.layout.alert_dialog_layout);
		TextView messageTv = (TextView) dialogWindow.findViewById(R.id.message);
		messageTv.setText(message);

		Button ok = (Button) dialogWindow.findViewById(R.id.btn1);
		ok.setText("确 定");
		ok.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// This dialog only informs the user. Confirming just closes it.
				alertDialog.dismiss();
			}
		});
	}

	/**
	 * 显示提示框
	 * 
	 */
	private void showCancelOrderTipsDialog(String message) {
		// Same layout as showNoticeDialog. Only the confirm button starts cancelOrder, after
		// closing the dialog.
		final AlertDialog alertDialog = new AlertDialog.Builder(this).create();
		alertDialog.show();
		Window dialogWindow = alertDialog.getWindow();
		dialogWindow.setContentView(R.layout.alert_dialog_layout);
		TextView messageTv = (TextView) dialogWindow.findViewById(R.id.message);
		messageTv.setText(message);

		Button ok = (Button) dialogWindow.findViewById(R.id.btn1);
		ok.setText("确 定");
		ok.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				alertDialog.dismiss();
				cancelOrder();
			}
		});
	}

	/**
	 * 显示提示框
	 * 
	 */
	private void showConfirmDefrayDialog(String message) {
		// Confirming closes the dialog and then runs confirmDefray.
		final AlertDialog alertDialog = new AlertDialog.Builder(this).create();
		alertDialog.show();
		Window dialogWindow = alertDialog.getWindow();
		dialogWindow.setContentView(R.layout.alert_dialog_layout);
		TextView messageTv = (TextView) dialogWindow.findViewById(R.id.message);
		messageTv.setText(message);

		Button ok = (Button) dialogWindow.findViewById(R.id.btn1);
		ok.setText("确 定");
		ok.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				alertDialog.dismiss();
				confirmDefray();
			}
		});
	}

	private void cancelOrder() {
		// The id comes from the current orderInfo, so an order must be loaded.
		String orderId = orderInfo.getId() + "";
		cancleOrder(orderId);
	}

	/**
	 * 确认支付
	 * 
	 */
	private void confirmDefray() {
		// Passes the order id as comirfe's first argument and an empty suspend id.
		comirfe(orderInfo.getId() + "", "");
	}

	/**
	 * 按下返回键
	 * 
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// For fromType 1, the key is consumed: MainActivity opens with toType 2 and this
			// screen finishes. Other values fall through to the default handling.
			if (fromType == 1) {
				appContext.orderListRefresh = true;

				Intent intent = new Intent(OrderInfoActivity.this,
						MainActivity.class);
				intent.putExtra("toType", 2);
				startActivity(intent);
				finish();
				return true;
			} else if (fromType == 2) {
				appContext.orderListRefresh = true;
			}
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * 页面返回结果回调的方法
	 * 
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only a RESULT_OK return, on a screen launched with an order id, hides the body and sets
		// the refresh flag. No fetch is started here.
		if (Activity.RESULT_OK == resultCode) {
			if (!StringUtils.isEmpty(orderId)) {
				bodyLayout.setVisibility(View.GONE);
				appContext.orderListRefresh = true;
			}
		}
	}

	// ------------------------------------------------------------------------

	/**
	 * 获取订单详情
	 */
	public void getDetail(String orderId) {
		// Every request method opens its dialog this way, and each callback closes it before doing
		// anything else.
		showRequestDialog("数据刷新中");

		// The user id is read from the cache again on each call.
		int suserId = appContext.getProCacheInt("login_person_userId");
		HttpRequestApi.http_order_order_detail(this, suserId + "", orderId,
				new NewHttpCallBack() {

					@Override
					public void onSuccess(Object result) {
						closeDialog();
						if (result != null) {
							bodyLayout.setVisibility(View.VISIBLE);
							// A failed fetch leaves the buttons disabled, so they are enabled
							// again once a result arrives.
							orderBtn1.setEnabled(true);
							orderBtn2.setEnabled(true);

							orderInfo = null;
							orderInfo = (DownOrderCommitBean) result;

							showDetail(orderInfo);

						} else {
							// A null result keeps the previous orderInfo and disables the two
							// action buttons.
							orderBtn1.setEnabled(false);
							orderBtn2.setEnabled(false);

							Toast.makeText(OrderInfoActivity.this,
									"刷新数据失败,请稍后再试", Toast.LENGTH_SHORT).show();
						}
						// Runs after either branch. On success the order is drawn a second time,
						// and on a null result the previous order, if any, is drawn again.
						showDetail(orderInfo);
					}

					@Override
					public void onFail(int code, String msg) {
						// Shows the server's message. The body keeps whatever visibility it had,
						// so a first load that fails stays hidden.
						closeDialog();
						Toast.makeText(OrderInfoActivity.this, msg,
								Toast.LENGTH_SHORT).show();

					}
				});
	}

	public void comment() {
	}

	/**
	 * A state code of 0 shows a success toast and fetches the order again. Code 10 shows the
	 * server's message or a default, hides the body and fetches again. Any other code shows a
	 * failure toast.
	 */
	public void cancleOrder(String orderId) {
		showRequestDialog("订单取消中，请稍后");
		HttpRequestApi.http_bbs_order_cancle(this, myUserId, orderId,
				new NewHttpCallBack() {

					@Override
					public void onSuccess(Object result) {
						closeDialog();
						DownBaseBean bean = (DownBaseBean) result;
						if (bean.getStateCode() == 0) {// 成功
							Toast.makeText(OrderInfoActivity.this, "取消订单成功",
									Toast.LENGTH_SHORT).show();
							appContext.orderListRefresh = true;
							// The id is taken from orderInfo again, not from the parameter.
							String orderId = orderInfo.getId() + "";
							getDetail(orderId);
						} else if (bean.getStateCode() == 10) {
							String message = bean.getErrorMsg();
							if (StringUtils.isEmpty(message)) {
								message = "操作失败,订单状态已发生改变";
							}
							Toast.makeText(OrderInfoActivity.this, message,
									Toast.LENGTH_SHORT).show();

							String orderId = orderInfo.getId() + "";
							if (!StringUtils.isEmpty(orderId)) {
								bodyLayout.setVisibility(View.GONE);
								appContext.orderListRefresh = true;
								getDetail(orderId);
							}
						} else {
							Toast.makeText(OrderInfoActivity.this,
									"取消订单失败，请稍后重试", Toast.LENGTH_SHORT).show();
						}
					}

					@Override
					public void onFail(int code, String msg) {
						closeDialog();
						Toast.makeText(OrderInfoActivity.this,
								"取消订单失败，请稍后重试", Toast.LENGTH_SHORT).show();

					}
				});
	}

	/**
	 * The first parameter carries the order id, as confirmDefray passes orderInfo.getId().
	 * suspendId is passed through unchanged.
	 */
	public void comirfe(String confirmDefray, String suspendId) {
		showRequestDialog("正在支付,请稍候");
		String m = appContext.getProCacheInt("login_person_userId") + "";
		HttpRequestApi.http_order_pay(this, m, confirmDefray, suspendId,
				new NewHttpCallBack() {

					@Override
					public void onSuccess(Object result) {
						closeDialog();
						DownBaseBean bean = (DownBaseBean) result;
						// On code 0 the order is fetched again with no toast. Code 10 hides the
						// body and fetches again.
						if (bean.getStateCode() == 0) {
							appContext.orderListRefresh = true;
							String orderId = orderInfo.getId() + "";
							getDetail(orderId);
						} else if (bean.getStateCode() == 10) {
							String message = bean.getErrorMsg();
							if (StringUtils.isEmpty(message)) {
								message = "操作失败,订单状态已发生改变";
							}
							Toast.makeText(OrderInfoActivity.this, message,
									Toast.LENGTH_SHORT).show();

							String orderId = orderInfo.getId() + "";
							if (!StringUtils.isEmpty(orderId)) {
								bodyLayout.setVisibility(View.GONE);
								appContext.orderListRefresh = true;
								getDetail(orderId);
							}
						} else {
							// Any other code shows the server's message, or a fixed text when the
							// message is empty.
							String msg = bean.getErrorMsg();

							if (StringUtils.isEmpty(msg)) {
								msg = "取消订单失败,请稍后再试";
							}

							Toast.makeText(OrderInfoActivity.this, msg,
									Toast.LENGTH_SHORT).show();
						}
					}

					@Override
					public void onFail(int code, String msg) {
						closeDialog();

						if (StringUtils.isEmpty(msg)) {
							msg = "取消订单失败,请稍后再试";
						}

						Toast.makeText(OrderInfoActivity.this, msg,
								Toast.LENGTH_SHORT).show();
					}
				});
	}

	/**
	 * Sends the snapshot myUserId with the order id. State codes are handled the same way as in
	 * cancleOrder.
	 */
	public void remindPay(String orderId) {
		showRequestDialog("正在请求网络数据，请稍后");
		HttpRequestApi.http_bbs_order_tixing(this, myUserId, orderId,
				new NewHttpCallBack() {

					@Override
					public void onSuccess(Object result) {
						closeDialog();
						DownBaseBean bean = (DownBaseBean) result;
						if (bean.getStateCode() == 0) {// 成功
							appContext.orderListRefresh = true;
							String orderId = orderInfo.getId() + "";
							getDetail(orderId);
							// The notice dialog opens while the new fetch is still running.
							showNoticeDialog("您的提醒信息已发送给对方,感谢您的提醒!");

						} else if (bean.getStateCode() == 10) {
							String message = bean.getErrorMsg();
							if (StringUtils.isEmpty(message)) {
								message = "操作失败,订单状态已发生改变";
							}
							Toast.makeText(OrderInfoActivity.this, message,
									Toast.LENGTH_SHORT).show();

							String orderId = orderInfo.getId() + "";
							if (!StringUtils.isEmpty(orderId)) {
								bodyLayout.setVisibility(View.GONE);
								appContext.orderListRefresh = true;
								getDetail(orderId);
							}
						} else {
							Toast.makeText(OrderInfoActivity.this, "提醒付款操作失败,请稍后再试",
									Toast.LENGTH_SHORT).show();
						}
					}

					@Override
					public void onFail(int code, String msg) {
						closeDialog();
						if (StringUtils.isEmpty(msg)) {
							msg = "提醒付款操作失败,请稍后再试";
						}
						Toast.makeText(OrderInfoActivity.this, msg,
								Toast.LENGTH_SHORT).show();
					}
				});
	}

	/**
	 * Unlike the other request methods, the success path does not check the result's state code.
	 * Any success callback fetches the order again and shows the notice.
	 */
	public void cuiKuan(String id, String payMoney, String userId) {
		int mysuerId = appContext.getProCacheInt("login_person_userId");
		showRequestDialog("正在请求网络数据，请稍后");
		HttpRequestApi.http_bbs_order_cuikuan(this, id, payMoney, userId,
				mysuerId + "", new NewHttpCallBack() {

					@Override
					public void onSuccess(Object result) {
						closeDialog();
						appContext.orderListRefresh = true;
						String orderId = orderInfo.getId() + "";
						getDetail(orderId);
						showNoticeDialog("您的催款信息已发送给对方,请等待对方支付!");
					}

					@Override
					public void onFail(int code, String msg) {
						closeDialog();
						Toast.makeText(OrderInfoActivity.this, "提醒付款操作失败,请稍后再试",
								Toast.LENGTH_SHORT).show();
					}
				});
	}

	/**
	 * type arrives as 1 from the student branch and 2 from the teacher branch, and is sent as text
	 * together with the suspension id, the order id and the cached user id.
	 */
	public void queRenEnd(String suspendId, String orderid, int type) {
		int mysuerId = appContext.getProCacheInt("login_person_userId");
		showRequestDialog("正在请求网络");
		HttpRequestApi.http_bbs_order_ensure(this, suspendId, orderid, type
				+ "", mysuerId + "", new NewHttpCallBack() {

			@Override
			public void onSuccess(Object result) {
				closeDialog();
				DownBaseBean bean = (DownBaseBean) result;
				if (bean.getStateCode() == 0) {// 成功
					appContext.orderListRefresh = true;
					String orderId = orderInfo.getId() + "";
					getDetail(orderId);
					// The success toast is shown after the fetch has started.
					Toast.makeText(OrderInfoActivity.this, "操作成功",
							Toast.LENGTH_SHORT).show();
				} else if (bean.getStateCode() == 10) {
					String message = bean.getErrorMsg();
					if (StringUtils.isEmpty(message)) {
						message = "操作失败,订单状态已发生改变";
					}
					Toast.makeText(OrderInfoActivity.this, message,
							Toast.LENGTH_SHORT).show();

					String orderId = orderInfo.getId() + "";
					if (!StringUtils.isEmpty(orderId)) {
						bodyLayout.setVisibility(View.GONE);
						appContext.orderListRefresh = true;
						getDetail(orderId);
					}
				} else {
					// Any other state code shows the server's message, or a fixed text when it is
					// empty.
					String message = bean.getErrorMsg();

					if (StringUtils.isEmpty(message)) {
						message = "确认操作失败,请稍后再试";
					}

					Toast.makeText(OrderInfoActivity.this, message,
							Toast.LENGTH_SHORT).show();
				}
			}

			@Override
			public void onFail(int code, String msg) {
				closeDialog();
				if (StringUtils.isEmpty(msg)) {
					msg = "确认操作失败,请稍后再试";
				}
				Toast.makeText(OrderInfoActivity.this, msg, Toast.LENGTH_SHORT)
						.show();
			}
		});
	}

}
