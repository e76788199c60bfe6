/*
 * Shows one organization course's details, fetched by the id passed in the launching Intent, and
 * lets the user sign up or cancel, recommend, follow, phone the organization or open the comment
 * list. onCreate reads the extras, binds the views, attaches one shared click listener and then
 * requests the details. The success callback sets isNetDown and hands the response to updateView,
 * which stores it in detailData and fills the views; until then detailData is an empty bean and
 * the action buttons start disabled. Recommend, follow and sign-up need a logged-in user and
 * otherwise open LoginRegisterActivity. Their callbacks rewrite the button labels, which the click
 * handler later reads to choose the next request.
 */
package com.fenvora.tutor2.ui.activity.organization;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.fenvora.tutor.R;
import com.fenvora.tutor2.api.http.HttpConst;
import com.fenvora.tutor2.api.http.HttpRequestApi;
import com.fenvora.tutor2.application.Tutor2Application;
import com.fenvora.tutor2.commom.Const;
import com.fenvora.tutor2.commom.UIHelper;
import com.fenvora.tutor2.interfacepack.NewHttpCallBack;
import com.fenvora.tutor2.module.bean.organization.DownOrgLessonDetailBean;
import com.fenvora.tutor2.module.bean.organization.UpLessonDetailBean;
import com.fenvora.tutor2.module.bean.organization.UpOrgLessonDetailBean;
import com.fenvora.tutor2.ui.activity.BaseActivity;
import com.fenvora.tutor2.ui.activity.me.LoginRegisterActivity;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * 机构详情- 课程详情页面
 */
public class OrganizationLessonDetailActivity extends BaseActivity {

	private TextView orgTitleTv; // 课程标题
	private TextView kemuTv; // 科目
	private TextView timeTv; // 上课时间
	private TextView priceTv; // 价格
	private TextView youhuiTv; // 优惠
	private TextView introTv; // 课程简介
	private ImageView logoIv; // 机构logo
	private TextView nameTv; // 机构名字
	private TextView commonTv; //评论数
	/**
	 * Course id from the Intent extra; it is sent as infoid in the detail request and passed on to
	 * the comment list.
	 */
	private String id; 
	private String courseName;
	/**
	 * Filled only by requetZanOrGuanzhu from the login cache; baomingPrcancle declares its own
	 * local userId instead.
	 */
	private String userId;
	
	private final int FORWOARD_COMMLIST = 1;

	private ImageView baomingLinearLayout; // 报名
	private ImageView tuijianLayout; // 推荐
	private ImageView guanzhuLayout; // 关注
	private TextView tuijianTv;// 已推荐
	private TextView guanzhuTv; // 已关注
	TextView commTv; // 全部评论
	TextView baomingTv;
	private ImageView telLayout; // 电话
 
	/**
	 * Starts as an empty bean so the click listener can call getId() before any response arrives;
	 * updateView replaces it with the server result.
	 */
	DownOrgLessonDetailBean detailData = new DownOrgLessonDetailBean();
	/**
	 * Becomes true only in the detail request's onSuccess and is never reset; recommend, follow
	 * and the phone button check it before doing anything.
	 */
	boolean isNetDown = false;
	/**
	 * True while a sign-up or cancel request is in flight and cleared in both callbacks, so the
	 * click handler can reject repeat taps meanwhile.
	 */
	boolean isBaomingCallBack = false;
 
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.organization_lesson_detail);

		// initData must run before requestDetail because it sets id, and initView before
		// setListener because the listeners are attached to the views it binds.
		initData();
		initView();
		setListener();
		requestDetail(); // 请求接口
	}

	private void initView() {
		titleTv = (TextView) this.findViewById(R.id.main_head_title);
		titleTv.setText("课程详情介绍");
		backTv = (TextView) this.findViewById(R.id.main_head_back);
		backTv.setVisibility(View.VISIBLE);
		backTv.setOnClickListener(mOnClickListener);

		commTv = (TextView) findViewById(R.id.org_kecheng_detail_comment);
		commTv.setOnClickListener(mOnClickListener);
		orgTitleTv = (TextView) findViewById(R.id.org_lesson_detail_title);
		kemuTv = (TextView) findViewById(R.id.org_kecheng_detail_kemu);
		timeTv = (TextView) findViewById(R.id.org_kecheng_detail_time);
		priceTv = (TextView) findViewById(R.id.org_kecheng_pricekeshi_time);
		youhuiTv = (TextView) findViewById(R.id.org_kecheng_detail_youhui);
		introTv = (TextView) findViewById(R.id.org_kecheng_detail_introduce);
		nameTv = (TextView) findViewById(R.id.org_lessondetail_name);
		logoIv = (ImageView) findViewById(R.id.org_lessondetail_logo);
		commonTv = (TextView) findViewById(R.id.org_kecheng_detail_comment_num);
		// 底部
		baomingLinearLayout = (ImageView) findViewById(R.id.org_kecheng_detail_baoming);
		tuijianLayout = (ImageView) findViewById(R.id.org_lesson_detail_tuijian_layout);
		tuijianTv = (TextView) findViewById(R.id.org_lesson_detail_tuijian_tv);
		guanzhuTv = (TextView) findViewById(R.id.org_lesson_detail_guanzhu_tv);
		guanzhuLayout = (ImageView) findViewById(R.id.org_lesson_detail_guanzhu_layout);
		telLayout = (ImageView) findViewById(R.id.org_kecheng_detail_dianhua);
		baomingTv = (TextView) findViewById(R.id.baoming_id);
		
		// These stay disabled until updateView enables them from the states in the response.
		baomingLinearLayout.setEnabled(false);
		tuijianLayout.setEnabled(false);
		guanzhuLayout.setEnabled(false);

	}

	private void setListener() {
		telLayout.setOnClickListener(mOnClickListener);
		baomingLinearLayout.setOnClickListener(mOnClickListener);
		backTv.setOnClickListener(mOnClickListener);
		tuijianTv.setOnClickListener(mOnClickListener);
		guanzhuTv.setOnClickListener(mOnClickListener);
		tuijianLayout.setOnClickListener(mOnClickListener);
		guanzhuLayout.setOnClickListener(mOnClickListener);
	}

	private void initData() {
		Intent intent = getIntent();
		id = intent.getStringExtra("key_org_lesson_lessondetail_id");
		courseName = intent
				.getStringExtra("key_org_lesson_lessondetail_name");

	}


	/**
	 * 请求网络
	 */
	public void requestDetail() {
		showRequestDialog("正在请求详情");

		UpLessonDetailBean bean = new UpLessonDetailBean();
		// 判断 是中考 高考
		if (Tutor2Application.Type_org == "1") {
			bean.setDivision("0");
		} else {
			bean.setDivision("1");
		}
		bean.setInfoid(id);
		String userid ="";
		// A logged-out user sends an empty userid; a logged-in one sends the cached int as text,
		// e.g. 42 becomes "42".
		if (appContext.isLogin()) {
			userid = appContext
				.getProCacheInt("login_person_userId") + "";
		}
		bean.setUserid(userid);
		
		HttpRequestApi.http_org_list_by_courseid(this, bean,
				new NewHttpCallBack() {

					@Override
					public void onSuccess(Object result) {
						// Marks the data as loaded before the views are filled, which unlocks the
						// recommend, follow and phone actions.
						isNetDown = true;
						closeDialog();

						DownOrgLessonDetailBean bean = (DownOrgLessonDetailBean) result;
						updateView(bean);
					}

					@Override
					public void onFail(int code, String msg) {
						closeDialog();
						Toast.makeText(OrganizationLessonDetailActivity.this,
								msg, Toast.LENGTH_SHORT).show();

					}
				});
	}

	/**
	 * 更新View
	 */
	public void updateView(DownOrgLessonDetailBean bean) {
		this.detailData = bean;
		orgTitleTv.setText(bean.getTitle()); // 课程标题

		kemuTv.setText("科目 :" + bean.getCourseName());
		timeTv.setText("上课时间 ：" + bean.getClass_time()); // 上课时间
		// The price line is shown only when the price is not the -1 value and the class count is
		// positive, e.g. 300 and 10 give "300元/10课时"; a price of -1 or a count of 0 clears the
		// text.
		if (bean.getPrice() != -1 && bean.getClass_number() > 0) {
			priceTv.setText(bean.getPrice() + "元/" + bean.getClass_number() + "课时");
		} else {
			priceTv.setText("");
		}

		youhuiTv.setText("优惠：");// 享受优惠的条件

		introTv.setText("课程简介:" + bean.getCourse_description());
		nameTv.setText(bean.getName());
		commonTv.setText("评论数:" + bean.getCountDiscuss());
		
		// With no comments yet, the comment button text changes to invite the first comment;
		// otherwise the layout's own text stays.
		if(bean.getCountDiscuss() < 1 ){
			commTv.setText("我来坐沙发");
		}

		// The logo is loaded only when the response has a non-empty name, which is appended to the
		// PIC_URL2 base.
		if (bean.getLogo() != null && !bean.getLogo().equals("")) {
			ImageLoader.getInstance().displayImage(
					HttpConst.PIC_URL2 + bean.getLogo(), logoIv);
		}

		orgTitleTv.setText(bean.getTitle());
		// A state of 1 marks the course as already recommended and leaves the layout disabled; any
		// other value enables it. The follow state below works the same way.
		if (bean.getRecommendState() == 1) {
			tuijianTv.setText("已推荐");
		}else{
			tuijianLayout.setEnabled(true);
		}
		if (bean.getConcernState() == 1) {
			guanzhuTv.setText("已关注");
		}else{
			guanzhuLayout.setEnabled(true);
		}
		// Sign-up is always enabled once data arrives; an enroll value of 1 sets the cancel label,
		// so the next click sends a cancel request.
		baomingLinearLayout.setEnabled(true);
		if (bean.getEnroll() == 1) {
			baomingTv.setText("取消报名");
		} else {
			baomingTv.setText("报名");
		}
		
	}
 

	/**
	 * 报名请求
	 */
	public void requestBaoming() {

	}

	/**
	 * 推荐 or 关注
	 * 
	 * state=1 推荐 state=0 关注
	 */
	public void requetZanOrGuanzhu(final String state) {
		// Runs before the login check, so nothing happens until the details have loaded.
		if (!isNetDown) {
			Toast.makeText(this, "课程详情数据暂未下来,此功能无法使用", Toast.LENGTH_SHORT)
					.show();
			return;
		}
		// 未登录
		if (!appContext.isLogin()) {
			toLogin();
			return;
		}

		userId = (appContext.getProCacheInt("login_person_userId")) + "";

		UpOrgLessonDetailBean bean = new UpOrgLessonDetailBean();
		// Uses the id from the server response rather than the id from the Intent.
		bean.setInfomationId(detailData.getId() + "");
		// State "1" means recommend and "0" means follow; both go to the same endpoint.
		bean.setState(state);
		bean.setUserId(userId);

		HttpRequestApi.http_org_add_jiaoxue(this, bean, new NewHttpCallBack() {

			@Override
			public void onSuccess(Object result) {
				// On success the label gains the "已" text and the layout is disabled, so later
				// clicks only show a toast and send no request.
				if (state.equals("1")) { // 推荐
					Toast.makeText(OrganizationLessonDetailActivity.this,
							" 推荐成功，感谢你的推荐", Toast.LENGTH_SHORT).show();
					tuijianTv.setText("已推荐");
					tuijianLayout.setEnabled(false);
					
				} else {
					Toast.makeText(OrganizationLessonDetailActivity.this,
							" 关注成功", Toast.LENGTH_SHORT).show();
					guanzhuTv.setText("已关注");
					guanzhuLayout.setEnabled(false);
				}

			}

			@Override
			public void onFail(int code, String msg) {
				// On failure the label and enabled state stay unchanged, so the user can retry.
				Toast.makeText(OrganizationLessonDetailActivity.this,
						" 关注或者推荐失败，请重试", Toast.LENGTH_SHORT).show();

			}
		});

	}

	/**
	 * 报名or取消报名
	 * 
	 * @param isCancle
	 *            0 取消报名, 1 报名
	 */
	public void baomingPrcancle(final int isCancle) {
		if (!appContext.isLogin()) {
			toLogin();
			return;
		}

		// Set before the request is sent; the login redirect above returns before this point, so
		// it leaves the flag false.
		isBaomingCallBack = true;
		String userId = appContext
				.getProCacheInt("login_person_userId") + "";
		// Sends the cancel flag, the course id and the organization id (getIns_id) from the loaded
		// details.
		HttpRequestApi.http_org_detail_baoming(this, isCancle, detailData.getId()
				+ "", detailData.getIns_id() + "", userId, new NewHttpCallBack() {

			@Override
			public void onSuccess(Object result) {
				
				isBaomingCallBack = false ;

				// 报名更改文字
				String message = "";
				// The label flips to the opposite action, so the next click sends the other
				// request.
				if (isCancle == 0) {
					message = "取消报名成功";
					baomingTv.setText("报名");
				} else {
					message = "报名成功，工作人员会及时与您联系";
					baomingTv.setText("取消报名");
				}
				
				Toast.makeText(OrganizationLessonDetailActivity.this, message,
						Toast.LENGTH_SHORT).show();
				
			}

			@Override
			public void onFail(int code, String msg) {
				
				// Cleared on failure too, while the label stays as it was.
				isBaomingCallBack = false ;
				
				Toast.makeText(OrganizationLessonDetailActivity.this,
						"报名失败，请稍后重试", Toast.LENGTH_SHORT).show();
			}
		});

	}

	/**
	 * 去登陆
	 */
	public void toLogin() {
		Intent intentLogin = new Intent(this, LoginRegisterActivity.class);
		// Tells the login screen which page the user came from.
		intentLogin.putExtra("afterLoginTo", Const.KEY_LOGIN_FROM_ORG_LESSONDETAIL); // 9 从课程详情页面进入登陆
		startActivity(intentLogin);
	}

	private View.OnClickListener mOnClickListener = new View.OnClickListener() {

		public void onClick(View v) {
			// Hides the soft keyboard before any click is handled.
			UIHelper.hideSoftInput(v);
			// detailData starts as an empty bean. While its id is 0, every click is ignored,
			// except the back button.
			if (detailData.getId() == 0 && v.getId() != R.id.main_head_back) {
				return;
			}
			switch (v.getId()) {
			case R.id.main_head_back: { // 标题栏返回按钮
				finish();
				break;
			}
			case R.id.org_kecheng_detail_baoming: // 报名按钮
				
				if(isBaomingCallBack){
					Toast.makeText(OrganizationLessonDetailActivity.this, "报名或者取消报名正在处理中,请稍等片刻", Toast.LENGTH_SHORT).show();
					return;
				}
				
				String canShu="";//参数
				// The current label decides the request: the cancel label sends 0 (cancel), any
				// other text sends 1 (sign up).
				if (baomingTv.getText().toString().trim().equals("取消报名")) {
					canShu = "0";
				}else{
					//报名
					canShu = "1";
				}
				baomingPrcancle(Integer.valueOf(canShu));
				
				break;
			case R.id.org_lesson_detail_tuijian_layout: // 推荐
				// 上面标题所显示
				if (tuijianTv.getText().toString().contains("已")) {
					Toast.makeText(OrganizationLessonDetailActivity.this,
							"已经推荐此课程", Toast.LENGTH_SHORT).show();
				} else {
					requetZanOrGuanzhu("1");
				}
				break;
			case R.id.org_lesson_detail_guanzhu_layout: // 关注
				if (guanzhuTv.getText().toString().contains("已")) {
					Toast.makeText(OrganizationLessonDetailActivity.this,
							"已经关注此课程", Toast.LENGTH_SHORT).show();
				} else {
					requetZanOrGuanzhu("0");
				}

				break;
			case R.id.org_kecheng_detail_dianhua: {// 电话


				// With the id guard above, a response with a non-zero id reaches here, but the
				// phone still needs isNetDown to be set.
				if (!isNetDown) {
					Toast.makeText(OrganizationLessonDetailActivity.this,
							"课程详情数据暂未下来,此功能无法使用", Toast.LENGTH_SHORT).show();
					return;
				}

				// A null or empty contact phone shows a toast and no call is made.
				if (detailData.getContact_phone() == null
						|| detailData.getContact_phone().equals("")) {

					Toast.makeText(OrganizationLessonDetailActivity.this,
							"机构填写电话号码有误，无法拨打电话，请联系佳教宝客服电话", Toast.LENGTH_SHORT).show();
					return;
				}

				Toast.makeText(OrganizationLessonDetailActivity.this, "拨打电话",
						Toast.LENGTH_SHORT).show();
				tel(detailData.getContact_phone());
				break;
			}
			case R.id.org_kecheng_detail_comment: { // 全部评论

				Intent intent = new Intent(OrganizationLessonDetailActivity.this,
						OrganizationCommListActivity.class);
				
				// Passes the course id from the Intent, plus the course name from the loaded
				// details.
				intent.putExtra(
						"key_org_lessondetail_common", id);
				
				intent.putExtra("name", detailData.getCourseName());

				startActivity(intent);

				break;
			}
			}
		}
	};

}
