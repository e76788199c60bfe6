/*
 * Lets the user write a comment on the order passed as the "orderInfo" extra and posts it through
 * HttpRequestApi.http_order_comment with an empty score. onCreate binds the views before reading
 * the extra, and without the extra the submit button is disabled. A submit click checks the
 * trimmed text, maps the order type to "1" or "2", shows the progress overlay and sends the
 * logged-in user id, the order id and the order's own user id. If the response has state code 0,
 * the app opens OrderInfoActivity for the order and finishes. A non-zero code or a failure hides
 * the overlay and shows either the server message or a fallback text.
 */
package com.fenvora.tutor2.ui.activity.order;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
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
import com.fenvora.tutor2.module.bean.user.DownBaseBean;
import com.fenvora.tutor2.ui.activity.BaseActivity;

public class OrderCommentActivity extends BaseActivity implements View.OnClickListener{
	private TextView orderIdTv;
	private EditText commentContentTv;
	private Button commentBtn;
	/**
	 * Null when the extra is missing; the submit button is then disabled in initIntent.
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
		setContentView(R.layout.order_comment_layout);
		initView();
		initIntent();
	}
	private void initIntent(){
		orderInfo = (DownOrderCommitBean) getIntent().getSerializableExtra("orderInfo");
		if(orderInfo != null){
			orderIdTv.setText(orderInfo.getOrderNumber()+"");
		}else{
			commentBtn.setEnabled(false);
		}
	}

	private void initView(){
		initHeadView();
		initBody();
	}

	private void initHeadView(){
		mainHeadBack = (TextView) findViewById(R.id.main_head_back);
		mainHeadTitle = (TextView) findViewById(R.id.main_head_title);
		mainHeadTitle.setText(R.string.main_head_order_comment_text);
		
		mainHeadBack.setOnClickListener(this);
		
		mainHeadBack.setVisibility(View.VISIBLE);
		
		//进度动画控件
		progressBarLayout = (FrameLayout) findViewById(R.id.progress_bar_layout);
		progressBarBgLayout = (LinearLayout) findViewById(R.id.progress_bar_bg_layout);
		progressBarBgLayout.getBackground().setAlpha(30);//0~255透明度值
		progressBarBgLayout.setOnClickListener(this);
		progressTipsText = (TextView) findViewById(R.id.progress_tips_text);
		progressTipsText.setText("请求中");
	}

	private void initBody(){
		orderIdTv = (TextView) findViewById(R.id.order_id_tv);
		commentContentTv = (EditText)findViewById(R.id.comment_content_tv);
		// Moves the cursor to the end of any text the layout pre-fills; with empty text the
		// position is 0.
		commentContentTv.setSelection(commentContentTv.getText().toString().length()); 
		commentBtn = (Button) findViewById(R.id.comment_submit_btn);
		commentBtn.setOnClickListener(this);
	}


	@Override
	public void onClick(View arg0) {
		//当检测到用户点击非键盘区域时,隐藏输入法键盘
		UIHelper.hideSoftInput(arg0);
		switch (arg0.getId()) {
		case R.id.main_head_back:
			finish();
			break;
		case R.id.comment_submit_btn:
			String content = commentContentTv.getText().toString().trim();
			if(StringUtils.isEmpty(content)){
				Toast.makeText(OrderCommentActivity.this, "请填写您的评语", Toast.LENGTH_SHORT).show();
				// Returns from onClick at once, so no request is sent and the overlay stays
				// hidden.
				return;
			}

			String usertype = orderInfo.getType();
			String statustr = "1";/*学生*/
			// Only a type exactly equal to "师" gives "2"; anything else, null included, keeps "1".
			if("师".equals(usertype)){
				statustr = "2";/*老师*/
			}

			String userId = appContext.getProCacheInt("login_person_userId")+"";
			String orderUserId = orderInfo.getUserId() +"";

			progressBarLayout.setVisibility(View.VISIBLE);
			// The empty string fills the score position, where OrderEvaluateActivity passes its
			// rating to the same method.
			HttpRequestApi.http_order_comment(this, userId, orderInfo.getId()+"", content, "", statustr,orderUserId,new NewHttpCallBack() {

				@Override
				public void onSuccess(Object data) {
					// Hidden before the state code is read, so the overlay is cleared on both the
					// accepted and the rejected path.
					progressBarLayout.setVisibility(View.GONE);
					DownBaseBean newData = (DownBaseBean) data;
					// The payload is cast to DownBaseBean; only a state code of 0 counts as
					// accepted, and any other value shows an error.
					if(newData.getStateCode()==0){
						Intent paymentSureIntent = new Intent(OrderCommentActivity.this, OrderInfoActivity.class);
						paymentSureIntent.putExtra("orderId",orderInfo.getId()+"");
						startActivity(paymentSureIntent);
						OrderCommentActivity.this.finish();
					}else{
						String errorStr = newData.getErrorMsg();
						// When StringUtils.isEmpty reports the server message empty, the fixed
						// fallback text is shown instead.
						if(StringUtils.isEmpty(errorStr)){
							errorStr = "提交评语操作失败,请稍后再试";
						}
						Toast.makeText(OrderCommentActivity.this,errorStr,Toast.LENGTH_SHORT).show();
					}
				}

				@Override
				public void onFail(int errorCode, String errorMsg) {
					progressBarLayout.setVisibility(View.GONE);
					String errorStr = errorMsg;
					if(StringUtils.isEmpty(errorStr)){
						errorStr = "提交评语操作失败,请稍后再试";
					}
					Toast.makeText(OrderCommentActivity.this,errorStr,Toast.LENGTH_SHORT).show();
				}
			});
			break;

		default:
			break;
		}
	}


}
