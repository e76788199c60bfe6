/*
 * Collects a text evaluation and a rating-bar value for the order in the "orderInfo" extra and
 * posts both with the same http_order_comment call that OrderCommentActivity uses, here with the
 * rating as the score. onCreate binds the views and sets the bar's starting progress before
 * initIntent reads the extra, which disables the submit button when the extra is absent. The
 * submit click hands off to doSubmit, which checks the text, maps the order type, shows the
 * overlay and sends the request. State code 0 leads to OrderInfoActivity and finishes; anything
 * else hides the overlay and shows a toast.
 */
package com.fenvora.tutor2.ui.activity.order;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import com.fenvora.tutor.R;
import com.fenvora.tutor2.api.http.HttpRequestApi;
import com.fenvora.tutor2.commom.StringUtils;
import com.fenvora.tutor2.commom.UIHelper;
import com.fenvora.tutor2.interfacepack.NewHttpCallBack;
import com.fenvora.tutor2.module.bean.order.DownOrderCommitBean;
import com.fenvora.tutor2.module.bean.user.DownBaseBean;
import com.fenvora.tutor2.ui.activity.BaseActivity;

public class OrderEvaluateActivity extends BaseActivity implements View.OnClickListener{
	private EditText evaluateContentEt;
	private RatingBar ratingbar;
	private Button evaluateBtn;
	private TextView orderIdTv;
	//头部相关控件
	private TextView mainHeadBack , mainHeadTitle;
	private FrameLayout progressBarLayout;
	private LinearLayout progressBarBgLayout;
	private TextView progressTipsText;
	/**
	 * Null without the extra; evaluateBtn is then disabled so doSubmit is not reached by a click.
	 */
	private DownOrderCommitBean orderInfo;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.order_evaluate_layout);
		initView();
		initIntent();
	}

	private void initIntent(){
		orderInfo = (DownOrderCommitBean) getIntent().getSerializableExtra("orderInfo");
		if(orderInfo != null){
			// Unlike the comment screen, the number is shown with a label in front of it.
			orderIdTv.setText("订单号："+orderInfo.getOrderNumber());
		}else{
			evaluateBtn.setEnabled(false);
		}
	}

	private void initView(){
		initHeadView();
		initBody();
	}

	private void initHeadView(){
		mainHeadBack = (TextView) findViewById(R.id.main_head_back);
		mainHeadTitle = (TextView) findViewById(R.id.main_head_title);
		mainHeadTitle.setText(R.string.main_head_order_evaluate_text);
		
		mainHeadBack.setOnClickListener(this);
		
		mainHeadBack.setVisibility(View.VISIBLE);
		
		//进度动画控件
		progressBarLayout = (FrameLayout) findViewById(R.id.progress_bar_layout);
		progressBarBgLayout = (LinearLayout) findViewById(R.id.progress_bar_bg_layout);
		// Alpha 30 of 255 keeps the overlay mostly see-through; its clicks fall to the default
		// branch of onClick.
		progressBarBgLayout.getBackground().setAlpha(30);//0~255透明度值
		progressBarBgLayout.setOnClickListener(this);
		progressTipsText = (TextView) findViewById(R.id.progress_tips_text);
		progressTipsText.setText("提交中");
	}

	private void initBody(){
		evaluateContentEt = (EditText) findViewById(R.id.evaluate_content_et);
		evaluateContentEt.setSelection(evaluateContentEt.getText().toString().length()); 
		ratingbar = (RatingBar) findViewById(R.id.ratingbar);
		// Progress 5 is the starting score; how many stars that fills depends on the bar's max and
		// step size from the layout.
		ratingbar.setProgress(5);
		evaluateBtn = (Button) findViewById(R.id.evaluate_submit_btn);
		evaluateBtn.setOnClickListener(this);
		orderIdTv = (TextView) findViewById(R.id.order_id_tv);
	}

	@Override
	public void onClick(View arg0) {
		//当检测到用户点击非键盘区域时,隐藏输入法键盘
		UIHelper.hideSoftInput(arg0);
		switch (arg0.getId()) {
		case R.id.main_head_back:
			finish();
			break;
		case R.id.evaluate_submit_btn:
			doSubmit();
			break;
		default:
			break;
		}
	}

	private void doSubmit(){
		String content = evaluateContentEt.getText().toString().trim();
		if(StringUtils.isEmpty(content)){
			Toast.makeText(OrderEvaluateActivity.this, "请填写您宝贵的评价哦", Toast.LENGTH_SHORT).show();
			// Nothing is sent for empty or whitespace-only text, and the overlay is not shown.
			return;
		}
		String usertype = orderInfo.getType();
		String statustr = "1";/*学生*/
		// The reverse of the other two screens' test: any type other than exactly "生", null
		// included, gives "2"; for example, "师" gives "2" and "生" gives "1".
		if(!"生".equals(usertype)){
			statustr = "2";/*老师*/
		}

		// The raw progress int is sent as text; for example, the starting 5 becomes the score "5".
		int num = ratingbar.getProgress();
		String userScore = num+"";

		String userId = appContext.getProCacheInt("login_person_userId")+"";
		String orderUserId = orderInfo.getUserId() +"";

		progressBarLayout.setVisibility(View.VISIBLE);
		// Same call as the comment screen, but with the rating in the score position instead of an
		// empty string.
		HttpRequestApi.http_order_comment(this, userId, orderInfo.getId()+"", content, userScore+"", statustr,orderUserId,new NewHttpCallBack() {

			@Override
			public void onSuccess(Object data) {
				progressBarLayout.setVisibility(View.GONE);
				DownBaseBean newData = (DownBaseBean) data;
				// A state code of 0 means accepted; any other code keeps the user on this screen
				// with a toast.
				if(newData.getStateCode()==0){
					Intent paymentSureIntent = new Intent(OrderEvaluateActivity.this, OrderInfoActivity.class);
					paymentSureIntent.putExtra("orderId",orderInfo.getId()+"");
					startActivity(paymentSureIntent);
					OrderEvaluateActivity.this.finish();
				}else{
					String errorStr = newData.getErrorMsg();
					if(StringUtils.isEmpty(errorStr)){
						errorStr = "提交评价失败,请稍后再试";
					}
					Toast.makeText(OrderEvaluateActivity.this,errorStr,Toast.LENGTH_SHORT).show();
				}
			}

			@Override
			public void onFail(int errorCode, String errorMsg) {
				progressBarLayout.setVisibility(View.GONE);
				String errorStr = errorMsg;
				// A null or empty message from the failure callback is replaced with the fixed
				// fallback text.
				if(StringUtils.isEmpty(errorStr)){
					errorStr = "提交评价失败,请稍后再试";
				}
				Toast.makeText(OrderEvaluateActivity.this,errorStr,Toast.LENGTH_SHORT).show();
			}
		});
	}
}
