/*
 * Shows one tutor's course listing. The listing id arrives as an intent extra, and an asynchronous
 * detail request fills detailBean. initNetData then copies its fields into the views, including a
 * read-only 3-by-7 grid of schedule checkboxes. The shared click listener ignores every button
 * except back until detailBean is set. Follow and recommend post to the server once isDetailFinish
 * confirms a loaded detail, while booking first checks the user's identity status with a separate
 * POST. Revealing the tutor's phone number is metered by a count and an id list kept in the
 * application cache, and a share prompt appears when the count is used up.
 */
package com.fenvora.tutor2.ui.activity.teacherstu;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.fenvora.tutor.R;
import com.fenvora.tutor2.api.http.BaseAsyncHttpResponseHandler;
import com.fenvora.tutor2.api.http.Http;
import com.fenvora.tutor2.api.http.HttpConst;
import com.fenvora.tutor2.api.http.HttpRequestApi;
import com.fenvora.tutor2.application.Tutor2Application;
import com.fenvora.tutor2.commom.Const;
import com.fenvora.tutor2.commom.DateUtils;
import com.fenvora.tutor2.commom.StringUtils;
import com.fenvora.tutor2.commom.Util;
import com.fenvora.tutor2.interfacepack.NewHttpCallBack;
import com.fenvora.tutor2.module.bean.teacherstu.DownTeacherDetailBean;
import com.fenvora.tutor2.ui.activity.BaseActivity;
import com.fenvora.tutor2.ui.activity.me.LoginRegisterActivity;
import com.fenvora.tutor2.ui.activity.me.ShimingActivity;
import com.fenvora.tutor2.ui.activity.me.ShimingParentActivity;
import com.fenvora.tutor2.ui.activity.order.PreBookOrderActivity;
import com.fenvora.tutor2.ui.activity.sixin.PrivateLetterDetailActivity;
import com.loopj.android.http.RequestParams;
import com.nostra13.universalimageloader.core.ImageLoader;

import org.json.JSONException;
import org.json.JSONObject;

public class TeacherStuDetail extends BaseActivity {
	/**
	 * Holds the cache key "userKeySharename", under which the comma-delimited list of tutor ids
	 * whose phone was already revealed is stored; the click handler and showTelInfo use the same
	 * literal rather than this constant.
	 */
	public static final String userKeyShareUserid = "userKeySharename";
	/**
	 * Cache key for the remaining number of phone reveals, read on each phone click and
	 * decremented in showTelInfo.
	 */
	public static final String userKeySharenum = "userKeySharenum";
	Tutor2Application appContext;
	String id,titleString;
	TextView nameTv,priceTv,kmTv,renzhengTv,teacherModel,schoolTv,youhuiTv,introDuceTv,contentTitle,
	beizhuTv,updateTimeTv,commtentCountTv,commtentListTv,chakanTv,shareTv;
	ImageView avatar,renzhengIv,show1,show2,show3,ratingBar1,ratingBar2,ratingBar3,ratingBar4,ratingBar5;

	/**
	 * Checkboxes form a grid: the first index is the row value and the second the column value of
	 * a schedule token, so token "3_2" (column 3, row 2) checks rb2_3.
	 */
	private CheckBox rb1_1,rb1_2,rb1_3,rb1_4,rb1_5,rb1_6,rb1_7,rb2_1,rb2_2,rb2_3,rb2_4,rb2_5,rb2_6,rb2_7,rb3_1,rb3_2,rb3_3,rb3_4,rb3_5,rb3_6,rb3_7;

	DownTeacherDetailBean detailBean;
	/**
	 * Five star images; initNetData makes all five visible whatever the detail contains.
	 */
	ImageView[] ratingBars = new ImageView[5];
	/**
	 * Becomes true only when the detail request succeeds. onNewIntent clears it, and so does
	 * guanzhu when the user is not logged in, so follow and recommend are refused until the next
	 * successful load.
	 */
	private boolean isDetailFinish =false;
	/**订阅,推荐,咨询,reserve*/
	Button guanzhuBtn,suggestBtn,sixinBtn;
	private Button orderBtn;
	private Button btn_order;
	/**
	 * Holds the same three show image views as show1..show3, so initNetData can fill them by index
	 * from the picture path array.
	 */
	ImageView []ivs=new ImageView[3];
	ImageView v1,v2,v3;
	private Button telBtn;
	TextView noPicTv,zhankaiTv;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The later steps depend on this order: initData sets id before requestTeacherDetail sends
		// it. initRBChecked, which runs from the response callback, uses the checkboxes that
		// initRB binds.
		setContentView(R.layout.teacherstu_detail);
		appContext =(Tutor2Application) getApplication();
		initData();
		initView();
		requestTeacherDetail();
		initRB();
	}

	private void initView() {
		titleTv = (TextView)findViewById(R.id.main_head_title);
		backTv = (TextView)findViewById(R.id.main_head_back);
		titleTv.setText("课程详情");
		backTv.setVisibility(View.VISIBLE);
		shareTv = (TextView)findViewById(R.id.main_head_right_tv);
		shareTv.setText("分享");
		shareTv.setVisibility(View.VISIBLE);
		contentTitle = (TextView)findViewById(R.id.teacher_detail_content_title_tv);

		priceTv = (TextView)findViewById(R.id.teacher_detail_price);
		kmTv = (TextView)findViewById(R.id.teacher_detail_km);
		avatar = (ImageView)findViewById(R.id.teacher_detail_avatar);
		renzhengTv = (TextView)findViewById(R.id.teacher_detail_isrenzheng); 

		teacherModel = (TextView)findViewById(R.id.teacher_detail_teachingModel);
		schoolTv = (TextView)findViewById(R.id.teacher_detail_school);
		youhuiTv = (TextView)findViewById(R.id.teacher_detail_youhui);
		renzhengIv = (ImageView)findViewById(R.id.teacher_detail_shiming_iv);

		ratingBars[0] = (ImageView)findViewById(R.id.teacher_detail_starnum_1);
		ratingBars[1] = (ImageView)findViewById(R.id.teacher_detail_starnum_2);
		ratingBars[2] = (ImageView)findViewById(R.id.teacher_detail_starnum_3);
		ratingBars[3] = (ImageView)findViewById(R.id.teacher_detail_starnum_4);
		ratingBars[4] = (ImageView)findViewById(R.id.teacher_detail_starnum_5);

		introDuceTv = (TextView)findViewById(R.id.teacher_detail_introduce);

		show1 = (ImageView)findViewById(R.id.teacher_detail_show1);

		show2= (ImageView)findViewById(R.id.teacher_detail_show2);

		show3= (ImageView)findViewById(R.id.teacher_detail_show3);

		beizhuTv= (TextView)findViewById(R.id.teacher_detail_beizhu);

		updateTimeTv= (TextView)findViewById(R.id.teacher_detail_updatetime);

		chakanTv= (TextView)findViewById(R.id.teacher_detail_chakan);

		commtentCountTv= (TextView)findViewById(R.id.teacher_detail_comment_count);
		commtentListTv= (TextView)findViewById(R.id.teacher_detail_comment_list);
		suggestBtn= (Button)findViewById(R.id.teacher_detail_suggest);
		// book_btn is bound here; btn_order is not assigned anywhere in this class.
		orderBtn= (Button)findViewById(R.id.book_btn);

		shareTv.setOnClickListener(mOnClickListener);
		backTv.setOnClickListener(mOnClickListener);
		chakanTv.setOnClickListener(mOnClickListener);
		commtentListTv.setOnClickListener(mOnClickListener);
		suggestBtn.setOnClickListener(mOnClickListener);
		// guanzhuBtn is the follow button, sixinBtn the private message button and telBtn the
		// phone button, going by the handler cases they reach.
		guanzhuBtn = (Button)findViewById(R.id.private_letter_btn);
		guanzhuBtn.setOnClickListener(mOnClickListener);
		orderBtn.setOnClickListener(mOnClickListener);
		sixinBtn = (Button)findViewById(R.id.private_letter_btn3);
		sixinBtn.setOnClickListener(mOnClickListener);
		nameTv = (TextView)findViewById(R.id.teacher_detail_name);

		avatar.setOnClickListener(mOnClickListener);

		telBtn = (Button)findViewById(R.id.private_letter_btn2);
		telBtn.setOnClickListener(mOnClickListener);

		noPicTv = (TextView)findViewById(R.id.no_pic2);

		zhankaiTv = (TextView)findViewById(R.id.teacher_detail_zhankai);
		zhankaiTv.setOnClickListener(mOnClickListener);

		// These ids are the same ones bound to show1..show3 above; ivs indexes them as 0, 1 and 2
		// for the picture loop.
		v1= (ImageView)findViewById(R.id.teacher_detail_show1);
		v2= (ImageView)findViewById(R.id.teacher_detail_show2);
		v3= (ImageView)findViewById(R.id.teacher_detail_show3);
		ivs[0]=v1;
		ivs[1]=v2;
		ivs[2]=v3;
	}

	private View.OnClickListener mOnClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// Every button except back does nothing until the detail response has filled
			// detailBean.
			if( detailBean!=null||v.getId()==R.id.main_head_back)
				switch (v.getId()) {
				case R.id.main_head_back:
					//返回
					finish();
					break;
				// Builds the share text from the tutor name, subject string and introduction, and
				// passes an empty key and 0, so this share carries no counter.
				case R.id.main_head_right_tv:
					//分享
					share("【优课通】：注册教师"+detailBean.getUserInfo().getUserName()+"做家教 ,辅导  "
							+detailBean.getDemandInfo().getSubjectsStr()
							+",简介:"
							+detailBean.getDemandInfo().getIntroduce()+"。各大APP Store均有下载，官方下载地址：http://www.tutor-app.example",
							"",0);
					break;
				// Tapping follow again does nothing once the label reads "已关注", whether the server
				// flag or a previous tap set that label.
				case R.id.private_letter_btn:
					//关注
					if(!guanzhuBtn.getText().toString().trim().equals("已关注"))
						guanzhu();
					break;
				// Both cache values are reloaded on every tap, so showTelInfo works with the
				// current count and id list. Any count above zero reveals the number, while zero
				// or below leads to the share prompt.
				case R.id.private_letter_btn2:
					//电话：有剩余次数则直接显示，否则先分享
					currentShareNum= appContext.getProCacheInt("userKeySharenum");
					currentShareUser= appContext.getProCacheString("userKeySharename");

					if((currentShareNum)>0){
						//直接显示电话
						showTelInfo();

					}
					else{
						//提示
						showTips();
					}
					break;
				case R.id.private_letter_btn3:
					//私信
					if(!appContext.isLogin()){
						Intent loginIntent = new Intent(TeacherStuDetail.this,LoginRegisterActivity.class);
						loginIntent.putExtra("afterLoginTo", 3);
						loginIntent.putExtra("toId", detailBean.getUserInfo().getId()+"");
						loginIntent.putExtra("toName", detailBean.getUserInfo().getUserName());
						loginIntent.putExtra("isLoadMsgId", true);
						startActivity(loginIntent);
					}else{
						int type = appContext.getProCacheInt("login_person_user_type");
						if(type==2){
							Toast.makeText(TeacherStuDetail.this, "此功能机构用户暂不支持机构用户，如需要此预定，请用个人账户登录", Toast.LENGTH_SHORT).show();
							return;
						}
						Intent intent = new Intent(TeacherStuDetail.this,PrivateLetterDetailActivity.class);
						intent.putExtra("toId", detailBean.getUserInfo().getId()+"");
						intent.putExtra("toName", detailBean.getUserInfo().getUserName());
						intent.putExtra("isLoadMsgId", true);
						startActivity(intent);
					}
					break;
				case R.id.teacher_detail_suggest:
					//推荐
					if(!suggestBtn.getText().toString().trim().equals("已推荐"))
						tuijian();
					break;
				// Booking requires login. User type 2 is refused with a toast, and every other
				// type goes through the identity check in doVarliadShenFen before the order screen
				// can open.
				case R.id.book_btn:
					//预定
					if(!appContext.isLogin()){
						Intent intentLogin= new Intent(TeacherStuDetail.this,LoginRegisterActivity.class);
						intentLogin.putExtra("afterLoginTo", Const.KEY_LOGIN_FROM_TEACHER_DETAIL);
						startActivity(intentLogin);
					}else{
						@SuppressWarnings("unused")
						int isVar = appContext.getProCacheInt("login_person_isvar");
						int type = appContext.getProCacheInt("login_person_user_type");
						if(type==2){
							Toast.makeText(TeacherStuDetail.this, "此功能机构用户暂不支持机构用户，如需要此预定，请用个人账户登录", Toast.LENGTH_SHORT).show();
							return;
						}
						doVarliadShenFen();				
					}

					break;
				// Opens the tutor profile screen, passing the head picture path and the user
				// fields; the id and name are turned into strings by concatenation.
				case R.id.teacher_detail_avatar:
					Intent intent=new Intent(TeacherStuDetail.this,TeacherInfo.class);
					intent.putExtra("pic", detailBean.getUserHeadPic());
					intent.putExtra("userName", detailBean.getUserInfo().getUserName()+"");
					intent.putExtra("isVar", detailBean.getUserInfo().getIsValidate());
					intent.putExtra("sex", detailBean.getUserInfo().getSex());
					intent.putExtra("school", detailBean.getUserInfo().getSchoolInfo());
					intent.putExtra("xueli", detailBean.getUserInfo().getDegreeId());
					intent.putExtra("userId", detailBean.getUserInfo().getId()+"");
					startActivity(intent);
					break;
				default:
					break;
				}
		}
	};

	/**
	 * Reads the listing id sent to the detail request. If the extra is absent, id is null and
	 * id+"" sends the text "null".
	 */
	private void initData(){
		Intent intent = getIntent();
		titleString = intent.getStringExtra("key_teacherlist_teacherdetail_title");
		id = intent.getStringExtra("key_teacherlist_teacherdetail_bean");
	}
	/**
	 * isToShare is set when the user accepts the share prompt in showTips, and onResume turns it
	 * into isCanTel on the next resume.
	 */
	boolean isCanTel = false,isToShare=false;
	/**
	 * Working copies of the cached reveal count and revealed-id list, loaded in the phone click
	 * case and written back by showTelInfo.
	 */
	public int currentShareNum = 0;
	public String currentShareUser = "";
	/**
	 * Passes the application, this activity, the text and one key/value pair on to
	 * Util.umengShare.
	 */
	private void share(String umengContent,String putKey,int putEvalue){
		Util.umengShare(	appContext,
				TeacherStuDetail.this,
				umengContent,
				putKey,
				putEvalue	);
	}

	private void initNetData(){
		// Reached only from the success callback, so a null here means the callback's result cast
		// to null, and the user sees a failure toast instead of data.
		if(detailBean!=null){
			kmTv.setText(detailBean.getDemandInfo().getSubjectsStr());
			// An isValidate of 0 shows "未认证" and the shiming icon; any other value shows "已认证".
			if(detailBean.getUserInfo().getIsValidate()==0)
			{
				renzhengTv.setText("未认证");
				renzhengIv.setVisibility(View.VISIBLE);
			}
			else{
				renzhengTv.setText("已认证");
				renzhengTv.setVisibility(View.VISIBLE);
			}
			// Teaching model 0 means one-to-one and 1 means one-to-many; any other value shows
			// both labels.
			int model = detailBean.getDemandInfo().getTeachingModel();
			if(model==0){
				teacherModel.setText("一对一");
			}else if(1==model){
				teacherModel.setText("一对多");
			}else{
				teacherModel.setText("一对一      一对多");
			}
			schoolTv.setText(detailBean.getUserInfo().getSchoolInfo());

			int startNum = 5;
			for(int i = 0;i<startNum;i++){
				ratingBars[i].setVisibility(View.VISIBLE);
			}

			String introduce=detailBean.getDemandInfo().getIntroduce()==null?"":detailBean.getDemandInfo().getIntroduce();
			// A null introduce is read as "", so the view is hidden.
			if(introduce==null||introduce.equals(""))
			{
				introDuceTv.setVisibility(View.GONE);
			}
			else{
				// The leading spaces indent the first line of the introduction.
				introDuceTv.setText("        "+introduce);
			}
			beizhuTv.setText("备注: "+detailBean.getDemandInfo().getRemark());
			updateTimeTv.setText("最新更新时间:"+
					DateUtils.changeTime(detailBean.getDemandInfo().getUpdateTime()));
			commtentCountTv.setText("评论:"+detailBean.getCommentCounts()+" 条");
			// When the user is logged out, the plain labels are shown whatever the flags say. When
			// logged in, a nonzero ifCollected or ifReconmended marks that button done, selected
			// and not clickable.
			if(!appContext.isLogin()){
				suggestBtn.setText("推荐");
				guanzhuBtn.setText("关注");
			}
			else{
				if(detailBean.getIfCollected()==0)
					guanzhuBtn.setText("关注");
				else{
					guanzhuBtn.setText("已关注");
					guanzhuBtn.setSelected(true);
					guanzhuBtn.setClickable(false);
				}
				if(detailBean.getIfReconmended()==0)
					suggestBtn.setText("推荐");
				else{
					suggestBtn.setText("已推荐");
					suggestBtn.setSelected(true);
					suggestBtn.setClickable(false);
				}
			}

			// The avatar is loaded only for a non-empty path, which is appended to
			// HttpConst.PIC_URL2 to form the image address.
			if(detailBean.getUserHeadPic()!=null&&!detailBean.getUserHeadPic().equals("")){
				ImageLoader.getInstance().displayImage(HttpConst.PIC_URL2+detailBean.getUserHeadPic(), avatar);
			}

			// noPicTv is hidden only when there is at least one path. The loop fills at most three
			// slots: with five paths it loads indexes 0, 1 and 2, then breaks at i==2 before ivs
			// runs out.
			if(detailBean.getPicPaths()!=null&&detailBean.getPicPaths().length>0){
				noPicTv.setVisibility(View.GONE);
				for(int i = 0;i<detailBean.getPicPaths().length;i++){
					ivs[i].setVisibility(View.VISIBLE);
					ImageLoader.getInstance().displayImage(HttpConst.PIC_URL2+detailBean.getPicPaths()[i], ivs[i]);
					if(i==2)break;
				}
			}

			contentTitle.setText(detailBean.getDemandInfo().getTitleInfo());
			priceTv.setText("￥"+detailBean.getDemandInfo().getPrice() +"元/小时");
			kmTv.setText(detailBean.getDemandInfo().getSubjectsStr() );
			nameTv.setText(detailBean.getUserInfo().getUserName());
			// Checks the schedule cells listed in the course time string; cells are only ever set
			// to checked here, never cleared.
			initRBChecked(detailBean.getCourseTimeList());
		}else{
			Toast.makeText(this, "请求数据失败",Toast.LENGTH_SHORT).show();
		}

	}
	/**
	 * 请求详情数据.
	 */
	private void requestTeacherDetail(){
		// The progress dialog stays up until one of the two callbacks closes it.
		showRequestDialog("正在请求详情数据,请稍后...");
		// A cached id of -1 is sent as an empty user parameter; any other id is sent as its
		// decimal text, for example 42 as "42". The server response's follow and recommend flags
		// are read against this user.
		int userId = appContext.getProCacheInt("login_person_userId");
		String user ="";
		if(userId==-1)
			user="";
		else{
			user=userId+"";
		}
		HttpRequestApi.http_teacher_detail(this, id+"", user, new NewHttpCallBack(){
			@Override
			public void onSuccess(Object result) {
				// The flag is set and the result cast before initNetData runs, so follow and
				// recommend work as soon as the views are filled.
				isDetailFinish = true;
				closeDialog();
				Toast.makeText(TeacherStuDetail.this,"获取详情成功",Toast.LENGTH_SHORT).show();
				detailBean = (DownTeacherDetailBean)result;
				initNetData();
			}

			@Override
			public void onFail(int status,String msg) {
				// On failure detailBean keeps its previous value, so on a first load it stays null
				// and only the back button responds.
				closeDialog();
				Toast.makeText(TeacherStuDetail.this, msg,Toast.LENGTH_SHORT).show();
			}
		});
	}

	/**
	 * Recommends the tutor by the tutor's user id. The label switches to "已推荐" before the request,
	 * and a failed request only shows the server message, so the label stays switched.
	 */
	public void tuijian(){
		if(!isDetailFinish)
		{
			Toast.makeText(this, "详情数据刷新中.刷新成功后可点击..", Toast.LENGTH_SHORT).show();
			return;
		}
		if(!appContext.isLogin()){
			Intent intent= new Intent(TeacherStuDetail.this,LoginRegisterActivity.class);
			intent.putExtra("afterLoginTo", Const.KEY_LOGIN_FROM_TEACHER_DETAIL);
			startActivity(intent);
		}else{
			int userId = appContext.getProCacheInt("login_person_userId");
			suggestBtn.setText("已推荐");
			suggestBtn.setSelected(true);
			HttpRequestApi.http_teacher_detail_tuijian(this, 
					detailBean.getUserInfo().getId()+"", 
					userId+"", new NewHttpCallBack(){
				@Override
				public void onSuccess(Object result) {
					Toast.makeText(TeacherStuDetail.this, "推荐成功", Toast.LENGTH_SHORT).show();
				}

				@Override
				public void onFail(int status,String msg) {
					Toast.makeText(TeacherStuDetail.this, msg, Toast.LENGTH_SHORT).show();
				}
			});
		}
	}

	/**
	 * Follows the listing by the demand id, unlike tuijian, which sends the tutor's user id. The
	 * label changes before the request, as in tuijian.
	 */
	public void guanzhu(){
		if(!isDetailFinish)
		{
			Toast.makeText(this, "详情数据刷新中.刷新成功后可点击..", Toast.LENGTH_SHORT).show();
			return;
		}
		if(!appContext.isLogin()){
			// Clearing the flag here makes further follow or recommend taps show the refreshing
			// toast until a later detail load succeeds.
			isDetailFinish = false;
			Intent intent= new Intent(TeacherStuDetail.this,LoginRegisterActivity.class);
			intent.putExtra("afterLoginTo", Const.KEY_LOGIN_FROM_TEACHER_DETAIL);
			startActivity(intent);
		}else{
			//关注
			int userId = appContext.getProCacheInt("login_person_userId");
			guanzhuBtn.setText("已关注");
			guanzhuBtn.setSelected(true);
			HttpRequestApi.http_teacher_detail_guanzhu(this, 
					detailBean.getDemandInfo().getId()+"", 
					userId+"", new NewHttpCallBack(){
				@Override
				public void onSuccess(Object result) {
					Toast.makeText(TeacherStuDetail.this, "关注成功", Toast.LENGTH_SHORT).show();
				}

				@Override
				public void onFail(int status,String msg) {
					Toast.makeText(TeacherStuDetail.this, msg, Toast.LENGTH_SHORT).show();
				}
			});
		}
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// The same id is requested again, because id is not re-read from the new intent. The flag
		// is cleared after the request starts, and the success callback sets it back to true.
		requestTeacherDetail();
		isDetailFinish =false;
	}

	/**
	 * Binds all 21 schedule checkboxes and disables them, so the grid only displays the tutor's
	 * times and cannot be edited.
	 */
	private void initRB(){
		rb1_1 = (CheckBox)findViewById(R.id.rb_1_1);
		rb1_2 = (CheckBox)findViewById(R.id.rb_1_2);
		rb1_3 = (CheckBox)findViewById(R.id.rb_1_3);
		rb1_4 = (CheckBox)findViewById(R.id.rb_1_4);
		rb1_5 = (CheckBox)findViewById(R.id.rb_1_5);
		rb1_6 = (CheckBox)findViewById(R.id.rb_1_6);
		rb1_7 = (CheckBox)findViewById(R.id.rb_1_7);
		rb2_1= (CheckBox)findViewById(R.id.rb_2_1);
		rb2_2 = (CheckBox)findViewById(R.id.rb_2_2);
		rb2_3 = (CheckBox)findViewById(R.id.rb_2_3);
		rb2_4 = (CheckBox)findViewById(R.id.rb_2_4);
		rb2_5 = (CheckBox)findViewById(R.id.rb_2_5);
		rb2_6 = (CheckBox)findViewById(R.id.rb_2_6);
		rb2_7 = (CheckBox)findViewById(R.id.rb_2_7);
		rb3_1 = (CheckBox)findViewById(R.id.rb_3_1);
		rb3_2 = (CheckBox)findViewById(R.id.rb_3_2);
		rb3_3 = (CheckBox)findViewById(R.id.rb_3_3);
		rb3_4 = (CheckBox)findViewById(R.id.rb_3_4);
		rb3_5 = (CheckBox)findViewById(R.id.rb_3_5);
		rb3_6 = (CheckBox)findViewById(R.id.rb_3_6);
		rb3_7 = (CheckBox)findViewById(R.id.rb_3_7);
		rb1_1.setEnabled(false);
		rb1_2.setEnabled(false);
		rb1_3.setEnabled(false);
		rb1_4.setEnabled(false);
		rb1_5.setEnabled(false);
		rb1_6.setEnabled(false);
		rb1_7.setEnabled(false);
		rb2_1.setEnabled(false);
		rb2_2.setEnabled(false);
		rb2_3.setEnabled(false);
		rb2_4.setEnabled(false);
		rb2_5.setEnabled(false);
		rb2_6.setEnabled(false);
		rb2_7.setEnabled(false);
		rb3_1.setEnabled(false);
		rb3_2.setEnabled(false);
		rb3_3.setEnabled(false);
		rb3_4.setEnabled(false);
		rb3_5.setEnabled(false);
		rb3_6.setEnabled(false);
		rb3_7.setEnabled(false);
	}
	
	/**
	 * Expects comma-separated tokens of the form column_row, for example "1_2,7_3", which checks
	 * rb2_1 and rb3_7. Each token needs an underscore followed by a row value. Columns outside 1-7
	 * and rows outside 1-3 leave the grid unchanged, and an input that StringUtils.isEmpty reports
	 * as empty checks nothing.
	 */
	private void initRBChecked(String info){
		if(!StringUtils.isEmpty(info)){
			String[] infoArray=info.split(",");
			for(int i=0;i<infoArray.length;i++)
			{
				String[] subInfoArray=infoArray[i].split("_");
				String vertical = subInfoArray[0];
				String row=subInfoArray[1];
				if("1".equals(vertical))
				{
					if("1".equals(row))
						rb1_1.setChecked(true);
					else if("2".equals(row))
						rb2_1.setChecked(true);
					else if("3".equals(row))
						rb3_1.setChecked(true);
				}else if("2".equals(vertical))
				{
					if("1".equals(row))
						rb1_2.setChecked(true);
					else if("2".equals(row))
						rb2_2.setChecked(true);
					else if("3".equals(row))
						rb3_2.setChecked(true);
				}else if("3".equals(vertical))
				{
					if("1".equals(row))
						rb1_3.setChecked(true);
					else if("2".equals(row))
						rb2_3.setChecked(true);
					else if("3".equals(row))
						rb3_3.setChecked(true);
				}else if("4".equals(vertical))
				{
					if("1".equals(row))
						rb1_4.setChecked(true);
					else if("2".equals(row))
						rb2_4.setChecked(true);
					else if("3".equals(row))
						rb3_4.setChecked(true);
				}else if("5".equals(vertical))
				{
					if("1".equals(row))
						rb1_5.setChecked(true);
					else if("2".equals(row))
						rb2_5.setChecked(true);
					else if("3".equals(row))
						rb3_5.setChecked(true);
				}else if("6".equals(vertical))
				{
					if("1".equals(row))
						rb1_6.setChecked(true);
					else if("2".equals(row))
						rb2_6.setChecked(true);
					else if("3".equals(row))
						rb3_6.setChecked(true);
				}else if("7".equals(vertical))
				{
					if("1".equals(row))
						rb1_7.setChecked(true);
					else if("2".equals(row))
						rb2_7.setChecked(true);
					else if("3".equals(row))
						rb3_7.setChecked(true);
				}
			}
		}
	}
	
	private void showCityChangedTipsDialog() {
		// The dialog is shown before its window gets the custom layout, and the buttons are then
		// looked up in that window. Confirming dismisses it and opens ShimingActivity, while
		// cancel only dismisses it.
		final AlertDialog alertDialog = new AlertDialog.Builder(this).create();
		alertDialog.show();
		Window dialogWindow = alertDialog.getWindow();
		dialogWindow.setContentView(R.layout.alert_dialog_layout);
		TextView message = (TextView) dialogWindow.findViewById(R.id.message);
		message.setText("为营造一个和谐真实互信的沟通环境，请实名认证后再做此操作");
		Button ok = (Button) dialogWindow.findViewById(R.id.btn1);
		Button no = (Button) dialogWindow.findViewById(R.id.btn_cancel);
		ok.setText("确 定");
		ok.setBackgroundResource(R.drawable.alert_dialog_left_btn_style);
		View.OnClickListener listener1 = new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				alertDialog.dismiss();
			
				Intent IdAuthenticateIntent = new Intent(TeacherStuDetail.this,ShimingActivity.class);
				startActivity(IdAuthenticateIntent);
			}
		};
		ok.setOnClickListener(listener1);
		no.setVisibility(View.VISIBLE);
		dialogWindow.findViewById(R.id.iv_line).setVisibility(View.VISIBLE);
		View.OnClickListener listener2 = new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				alertDialog.dismiss();
			}
		};
		no.setOnClickListener(listener2);
	}
	@Override
	protected void onResume() {
		super.onResume();
		// Once the user has accepted a share prompt, every later resume sets isCanTel to true.
		if(isToShare)isCanTel = true;
	}
	/**电话提示*/
	public void showTips(){
		// Only the single confirm button is wired. Accepting sets isToShare and shares with key
		// "shareTel" and the current reveal count, but leaves the cached count unchanged here.
		final AlertDialog alertDialog = new AlertDialog.Builder(this).create();
		alertDialog.show();
		Window dialogWindow = alertDialog.getWindow();
		dialogWindow.setContentView(R.layout.alert_dialog_layout);
		TextView message = (TextView) dialogWindow.findViewById(R.id.message);
		message.setText( "分享优课通信息，即可拨打老师电话。");
		Button ok2 = (Button) dialogWindow.findViewById(R.id.btn1);
		ok2.setText("确定");
		ok2.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				alertDialog.dismiss();
				isToShare = true;
				share("优课通是家教及教育机构课程信息发布、交易、评论的第三方生态社区平台，随时随地为您提供真实、安全 、便捷的信息服务。各大APP Store均有下载，官方下载地址：http://www.tutor-app.example", "shareTel",currentShareNum);
			
			}
		});
	}
	/***
	 * 显示拨打电话窗口
	 */
	public void showTelInfo(){
		// Shows the tutor's name and phone. The count is not checked again here; the click case
		// already required it to be above zero.
		final AlertDialog alertDialog = new AlertDialog.Builder(this).create();
		alertDialog.show();
		Window dialogWindow = alertDialog.getWindow();
		dialogWindow.setContentView(R.layout.alert_dialog_layout);
		TextView message = (TextView) dialogWindow.findViewById(R.id.message);
		message.setText("教师姓名："+detailBean.getUserInfo().getUserName()+"联系电话："
				+detailBean.getUserInfo().getMobilePhone()+",联系老师时请说明来自优课通");
		Button ok2 = (Button) dialogWindow.findViewById(R.id.btn1);
		ok2.setText("联系老师");
		ok2.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				alertDialog.dismiss();
				// An empty or null phone gives an apology dialog and costs nothing. Otherwise the
				// number is dialled, and a reveal is charged only for a tutor not yet in the list.
				// For example, with list "" and count 2, tutor 7 makes the list ",7," and the
				// count 1. Tutor 7 again costs nothing, and tutor 9 then makes ",7,,9," with count
				// 0. Wrapping each id in commas keeps 7 from matching 17.
				if(detailBean.getUserInfo().getMobilePhone()!=null&&!detailBean.getUserInfo().getMobilePhone().equals("")){
					tel(detailBean.getUserInfo().getMobilePhone());
					if(!currentShareUser.contains(","+detailBean.getUserInfo().getId()+","))
					{
						currentShareNum--;
						//存入share_name
						appContext.setProCache("userKeySharename",currentShareUser+","+detailBean.getUserInfo().getId()+",");
						appContext.setProCache("userKeySharenum",currentShareNum);
					}
				}else{
					showMessageDialog("很遗憾，当前老师填写的电话号码有误，您可以查找其他教师");
				}
			}
		});
	}
	
	public void doVarliadShenFen() {
		showRequestDialog("正在验证身份信息，请稍候..");
		// Posts the logged-in user id with type "2" to the validate endpoint. The dialog stays up
		// until either callback closes it.
		String url = HttpConst.BASE_URL + "user/foundValidate";
		RequestParams params = new RequestParams();
		params.put("user_id",
				appContext.getProCacheInt("login_person_userId") + "");
		params.put("type", "2");
		Http.post(TeacherStuDetail.this, url, new BaseAsyncHttpResponseHandler() {

			@Override
			public void onFailure(int errorno) {
				closeDialog();
				Toast.makeText(TeacherStuDetail.this, "获取身份信息失败，请稍候重试",
						Toast.LENGTH_SHORT).show();
			}

			@Override
			public void onSuccess(int statusCode, String content) {
				closeDialog();
				try {
					JSONObject j = new JSONObject(content);
					int code = j.getInt("stateCode");
					// Any stateCode other than 0 ends the check with no message.
					if (code == 0) {
						// optInt yields 0 for a missing, zero or non-numeric value, and that case
						// goes straight to the identity form, since the short-circuit skips
						// getString. Status 1 opens booking, 2 means the check is still under
						// review, and any other value shows the failure toast.
						if (j.optInt("isValidate") != 0&&!j.getString("isValidate").equals("")) {
							if (j.getInt("isValidate") == 1) {
								// 进入预订
								Intent intent = new Intent(
										TeacherStuDetail.this,
										PreBookOrderActivity.class);
								// The order screen receives the tutor's id, name, phone, price,
								// subject ids and subject names from detailBean, with the role
								// fixed to "1".
								intent.putExtra("userId",
										detailBean.getUserInfo()
												.getId()
												+ "");// 老师id
								intent.putExtra("teacherName",
										detailBean.getUserInfo()
												.getUserName());// 老师名字
								intent.putExtra("userRole", "1");
								intent.putExtra("telphone",
										detailBean.getUserInfo()
												.getMobilePhone());
								// The (int) cast drops any fractional part of the price.
								intent.putExtra("price",
										(int)detailBean.getDemandInfo().getPrice());// 价格
								intent.putExtra("subjects",
										detailBean.getDemandInfo().getSubjects());// 科目id
								intent.putExtra("subjectName",
										detailBean.getDemandInfo().getSubjectsStr());// 科目名字
								startActivity(intent);
							} else if (j.getInt("isValidate") == 2) {
								// 认证中
								Toast.makeText(TeacherStuDetail.this, "你的身份信息正在审核中,请耐心等待",
										Toast.LENGTH_SHORT).show();
							} else {
								Toast.makeText(TeacherStuDetail.this,
										"获取身份信息失败，请稍候重试", Toast.LENGTH_SHORT)
										.show();
							}
						} else {
							// 进入实名认证
							Intent intent = new Intent(TeacherStuDetail.this,
									ShimingParentActivity.class);
							startActivity(intent);
						}
					}
				} catch (JSONException e) {
					// A response that is not valid JSON, or that lacks stateCode, ends here with
					// the failure toast.
					Toast.makeText(TeacherStuDetail.this,
							"获取身份信息失败，请稍候重试", Toast.LENGTH_SHORT)
							.show();
				}
			}
		}, params);
	}
}
