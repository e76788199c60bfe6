/*
 * Shows the app's home screen and routes the user from it to the other screens. onCreate first
 * checks the saved city and may open a city dialog, then binds the views and attaches one shared
 * click listener. It then renders the suggestion blocks (an activity banner, up to two jigou, two
 * shequ posts and two teachers), first from cached JSON and again when the network reply arrives.
 * Four category icons share one strip of six labels: an icon click sets currentType and relabels
 * the strip, and a label click calls clickEnter, which reads currentType to pick the target screen
 * and its extras.
 */
package com.fenvora.tutor2.ui.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.fenvora.tutor.R;
import com.fenvora.tutor2.api.http.HttpConst;
import com.fenvora.tutor2.api.http.HttpRequestApi;
import com.fenvora.tutor2.api.http.parse.common.HttpCommonParse;
import com.fenvora.tutor2.application.Tutor2Application;
import com.fenvora.tutor2.commom.DateUtils;
import com.fenvora.tutor2.interfacepack.NewHttpCallBack;
import com.fenvora.tutor2.module.bean.common.DownCityBean;
import com.fenvora.tutor2.module.bean.common.DownIndexAll;
import com.fenvora.tutor2.module.bean.common.DownSuggestActivityBean;
import com.fenvora.tutor2.module.bean.common.DownSuggestJigouBean;
import com.fenvora.tutor2.module.bean.common.DownSuggestShequBean;
import com.fenvora.tutor2.module.bean.common.DownSuggestTeacherBean;
import com.fenvora.tutor2.module.bean.common.UpIndexBean;
import com.fenvora.tutor2.module.bean.user.DownLoginBean;
import com.fenvora.tutor2.module.bean.user.UpLoginBean;
import com.fenvora.tutor2.ui.activity.bbs.BbsDetailActivity;
import com.fenvora.tutor2.ui.activity.bbs.BbsListActivity;
import com.fenvora.tutor2.ui.activity.famschool.SchoolListActivity;
import com.fenvora.tutor2.ui.activity.huodong.HuodongDetailActivity;
import com.fenvora.tutor2.ui.activity.me.LoginRegisterActivity;
import com.fenvora.tutor2.ui.activity.me.MyMessageActivity;
import com.fenvora.tutor2.ui.activity.organization.OrganizationBaseIndexActivity;
import com.fenvora.tutor2.ui.activity.organization.OrganizationCertificateActivity;
import com.fenvora.tutor2.ui.activity.organization.OrganizationDetailActivity;
import com.fenvora.tutor2.ui.activity.teacherstu.TeacherListActivity;
import com.fenvora.tutor2.ui.activity.teacherstu.TeacherStuDetail;
import com.fenvora.tutor2.ui.adapter.AdapterHomeShequ;
import com.loopj.android.http.RequestParams;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * appContext, titleTv and getCurrentCityId are used here without being declared in this class, so
 * they are inherited from BaseActivity.
 */
public class HomeIndexActivity extends BaseActivity{

	
    /**
     * Assigned twice, in initHeader and again in initView, to the same view id, so both point at
     * one view.
     */
    ImageView seacherIb; //搜索按钮
	
	 /**
	  * The selected state of these four icons marks the active category; clearClick resets all of
	  * them before one is selected again.
	  */
	 ImageView  teacherIv, orgIv,famIv,shequIv; //初始化时图标
	 
	 /**
	  * Only teacher, org and bbs have an arrow, so selecting famIv shows no arrow.
	  */
	 ImageView teacherArrowIv,orgArrowIv,bbsArrawIv; //箭头标志，根据状态判断
	 
	 //分类显示的几  个标签，图标
	 ImageView line1,line2,line3,line4,line5;	
	 /**
	  * The six strip labels; their positions 0 to 5 are the index passed to clickEnter, and their
	  * text changes with the category.
	  */
	 TextView tv1,tv2,tv3,tv4,tv5,tv6;
	 
	 /**
	  * Hidden by clearClick and shown again by clickTeacher, clickOrg and clickBBs, but not by
	  * clickFam.
	  */
	 LinearLayout contentLayout; //分类标签控件
	 
	 /**
	  * Its tag holds the DownSuggestActivityBean set by showActivity, and the click handler reads
	  * that tag back.
	  */
	 ImageView  huoLogo;
	 
	 /**
	  * These logos get their click listeners only in showJigou, so they do nothing until
	  * suggestion data has been rendered.
	  */
	 ImageView jigou1_logo,jigou2_logo;
	 TextView jigou1_name,jigou2_name;
	 
	 TextView  cityTv;
	 
	 ListView shequListView;//社区条目

	 
	 
	 LinearLayout messageLayout; //消息中心按钮
	 
	 LinearLayout shequContainer;//社区部分
	 
	 LinearLayout teacherContainer;//家教部分
	 
	 LinearLayout jigouLayout;//机构部分
	 
	//导航时分类种各个条目的内容 
	 private String[] sTeacher = {"小学","初中","高中","外语","艺术","其他"};
	 /**
	  * Index 4 of this array is the one label that clickEnter sends to
	  * OrganizationCertificateActivity instead of OrganizationBaseIndexActivity.
	  */
	 private String[] sOrg = {"基础教育", "艺考","留学","考研","技能证书","其他"};
	 /**
	  * Label index i is sent to BbsListActivity as key_formard_id i+1; for example, index 2 sends
	  * 3.
	  */
	 private String[] sBBS = {"请家教","神吐槽","一家之长","麻辣教师","点滴分享","今日头条"};
	 /**
	  * Entry 0 is used by clickTeacher, entry 1 by clickOrg and entry 2 by clickBBs to recolour
	  * all five separator lines.
	  */
	 private int[] lines = {R.drawable.index_teacher_line,R.drawable.index_org_line,R.drawable.index_bbs_line};

	 int currentType = 1;//当前被点击的是哪种分类，1，2，3，4为家教，机构，家校联系，社区
	 
	 AdapterHomeShequ shequAdapter;
	 List<DownSuggestShequBean> datasShequ = new ArrayList<DownSuggestShequBean>();

	/**
	 * Kept as a field so the city dialog's button handlers can dismiss it; the other dialogs hold
	 * their instance in a local final variable instead.
	 */
	AlertDialog alertDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main_a);
		// Runs before the views are bound; the dialog's handlers touch cityTv only when clicked,
		// by which time initView has run.
		checkCity();
		initHeader();
		// Must precede setListener, which dereferences the view fields assigned here and would
		// throw on null otherwise.
		initView();
		setListener();
		
		new RequestParams();
		
		// Runs after initView because showSuggest writes into the bound views, and the cached
		// branch renders synchronously inside this call.
		getIndexSuggest();
		createImageDir();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Re-read on every resume so that a city picked in ChooseCityListActivity appears as soon
		// as this screen returns.
		int cityId = appContext.getProCacheInt("key_city_selected_id");
		if(cityId==-1){
			appContext.currentLocationCityName.equals("");
		}
		String cityName = appContext.getProCacheString("key_city_selected_name");
		// A null or empty saved name falls back to the fixed text 上海市.
		if(cityName==null || cityName.equals("")){
			cityTv.setText("上海市");
		}else{
			cityTv.setText(cityName);
		};
	}
	
	public void initHeader(){
		// titleTv is inherited, not declared in this class.
		titleTv = (TextView) findViewById(R.id.main_head_title);
		titleTv.setText("佳教宝");
		seacherIb = (ImageView) findViewById(R.id.main_head_searchright);
		seacherIb.setVisibility(View.VISIBLE);
	}
	
	public void initView() {
		
		 

		 //标注教师的大图
		 teacherIv = (ImageView) findViewById(R.id.index_teahcer_iv);
		 teacherArrowIv = (ImageView) findViewById(R.id.index_teacher_arrow);
		 
		//该模块为教师下面的内容，或者是某个标注点击后的下面的内容
		 contentLayout =(LinearLayout) findViewById(R.id.type_layout);
		 tv1= (TextView) findViewById(R.id.type_1_tv);
		 tv2= (TextView) findViewById(R.id.type_2_tv);
		 tv3= (TextView) findViewById(R.id.type_3_tv);
		 tv4= (TextView) findViewById(R.id.type_4_tv);
		 tv5= (TextView) findViewById(R.id.type_5_tv);
		 tv6= (TextView) findViewById(R.id.type_6_tv);
				 
		 //标注机构的大图
		 orgIv = (ImageView) findViewById(R.id.index_org_iv);
		  orgArrowIv = (ImageView) findViewById(R.id.index_org_arrow);
		  
		//各个模块底下的，分期点中的线条
		  line1 = (ImageView) findViewById(R.id.line1);
		  line2 = (ImageView) findViewById(R.id.line2);
		  line3 = (ImageView) findViewById(R.id.line3);
		  line4 = (ImageView) findViewById(R.id.line4);
		  line5 = (ImageView) findViewById(R.id.line5);
		  
		//家校联系模块
		  famIv = (ImageView) findViewById(R.id.index_fam_iv);

		//社区模块
		  shequIv = (ImageView) findViewById(R.id.index_shequ_iv);
		  seacherIb = (ImageView) findViewById(R.id.main_head_searchright);
		  bbsArrawIv = (ImageView) findViewById(R.id.index_bbs_arrow);
		//城市定位
		cityTv =(TextView) findViewById(R.id.main_head_left_city);
		cityTv.setVisibility(View.VISIBLE);
		// The city text and the message layout get the shared listener here rather than in
		// setListener.
		cityTv.setOnClickListener(mOnClickListener);

		messageLayout = (LinearLayout) findViewById(R.id.main_head_message_layout);
		messageLayout.setVisibility(View.VISIBLE);
		messageLayout.setOnClickListener(mOnClickListener);
		//活动模块
		huoLogo= (ImageView) findViewById(R.id.huodong_logo);
		
		//机构1
		jigou1_logo= (ImageView) findViewById(R.id.jigou1_logo);
		jigou1_name= (TextView) findViewById(R.id.jigou1_name);
		//机构2
		jigou2_logo= (ImageView) findViewById(R.id.jigou2_logo);
		jigou2_name= (TextView) findViewById(R.id.jigou2_name);
		
		//社区
		shequContainer = (LinearLayout) findViewById(R.id.shequContainer);
		
		//家教部分
		teacherContainer = (LinearLayout) findViewById(R.id.teacherContainer);
		
		//教育机构的部分
		jigouLayout= (LinearLayout) findViewById(R.id.jigou_layout);
	}

	/**
	 * Only views that exist from the start are wired here; jigou logos and the shequ and teacher
	 * rows get listeners when the suggestion data is rendered.
	 */
	public void setListener(){
		teacherIv.setOnClickListener(mOnClickListener);//家教按钮
		orgIv.setOnClickListener(mOnClickListener);//机构
		famIv.setOnClickListener(mOnClickListener);//家校联系
		shequIv.setOnClickListener(mOnClickListener);//社区
		
		//各个tab按钮点击监听
		tv1.setOnClickListener(mOnClickListener);//小学
		tv2.setOnClickListener(mOnClickListener);//初中
		tv3.setOnClickListener(mOnClickListener);//高中
		tv4.setOnClickListener(mOnClickListener);//外语
		tv5.setOnClickListener(mOnClickListener);//艺术
		tv6.setOnClickListener(mOnClickListener);//其他
		
		seacherIb.setOnClickListener(mOnClickListener);//搜索
		
		
		//活动 
		huoLogo.setOnClickListener(mOnClickListener);

	}
	//点击处理
	private View.OnClickListener mOnClickListener = new View.OnClickListener() {
	
		@Override
		public void onClick(View v) {
			// One listener serves the header, the category icons, the six labels and the activity
			// banner, and it dispatches on the view id.
			switch (v.getId()) {
			
			//服务导航的大条目
			
			case R.id.index_teahcer_iv://家教
				
				clickTeacher();
				
				break;
			case R.id.index_org_iv://机构
				
				clickOrg();
				
				break;
				
			case R.id.index_fam_iv://家校联系
				
				clickFam();
				
				break;
				
				
			case R.id.index_shequ_iv://社区
				clickBBs();
				
				break;
			//点击导航后各个条目的处理
			case R.id.type_1_tv://碎片中第一个条目
				// The label index alone carries no meaning; clickEnter interprets it through
				// currentType.
				clickEnter(0);
				break;
				
			case R.id.type_2_tv:
				clickEnter(1);
				break;
				
			case R.id.type_3_tv:
				clickEnter(2);
				break;
				
			case R.id.type_4_tv:
				clickEnter(3);
				break;
				
				
			case R.id.type_5_tv:
				clickEnter(4);
				break;
				
			case R.id.type_6_tv:
				clickEnter(5);
				break;
				
			case R.id.huodong_logo:{//进入某个活动的详情
				DownSuggestActivityBean idAndType = (DownSuggestActivityBean) v.getTag();
				// The tag stays null until showActivity has run with data, so an early tap on the
				// banner does nothing.
				if (idAndType != null) {
					Intent intenthUODONG = new Intent(HomeIndexActivity.this,HuodongDetailActivity.class);
					intenthUODONG.putExtra("activityid", idAndType.getId());
					intenthUODONG.putExtra("activitytype", idAndType.getType());
					intenthUODONG.putExtra("activityname", idAndType.getName());
					intenthUODONG.putExtra("activityinfo", idAndType.getInfo());
					startActivity(intenthUODONG);
				}
				
			}
				  
				break;
				
			case R.id.jigou1_logo://某个机构的详情
				Intent intentJigou = new Intent(HomeIndexActivity.this,BbsDetailActivity.class);
				
				
				break;
				
			case R.id.main_head_searchright:{//搜索，启动页面全局搜索页面
				Intent intent = new Intent(HomeIndexActivity.this, GogalSearchIndexActivity.class);
				// Marks the search as opened from the home screen, as type 1.
				intent.putExtra("key_search_type",  1);
				startActivity(intent);
				}
				
				break;
			case R.id.main_head_message_layout:{//我的消息中心
				// A logged-in user opens the message centre; anyone else is sent to login or
				// register first.
				if(appContext.isLogin()){
					Intent intent = new Intent(HomeIndexActivity.this,MyMessageActivity.class);
					startActivity(intent);
				}else{
					Intent intentLogin = new Intent(HomeIndexActivity.this,LoginRegisterActivity.class);
					startActivity(intentLogin);
				}
			};break;
			
			case R.id.main_head_left_city:{
				// The chosen city is not read here; onResume shows it when this screen returns.
				Intent intentChoose = new Intent(HomeIndexActivity.this,ChooseCityListActivity.class);
				startActivity(intentChoose);
			};break;
         
			default:
				break;
			}

		}
	};

	public void clickTeacher() {
		currentType =  1;
		// clearClick hides contentLayout and all arrows, so it must run before this method shows
		// its own arrow and strip, or they would be hidden again.
		clearClick();
		teacherIv.setSelected(true);
		teacherArrowIv.setVisibility(View.VISIBLE);
		contentLayout.setVisibility(View.VISIBLE);	
		// The strip background colour differs per category; clickOrg and clickBBs use their own
		// values.
		contentLayout.setBackgroundColor( 0xfff0694b);
		tv1.setText(sTeacher[0]);
		tv2.setText(sTeacher[1]);
		tv3.setText(sTeacher[2]);
		tv4.setText(sTeacher[3]);
		tv5.setText(sTeacher[4]);
		tv6.setText(sTeacher[5]);	
		line1.setImageResource(lines[0]);
		line2.setImageResource(lines[0]);
		line3.setImageResource(lines[0]);
		line4.setImageResource(lines[0]);
		line5.setImageResource(lines[0]);
	}

	public void clickOrg() {
		// Follows the same reset-then-show order as clickTeacher, with org labels and line entry
		// 1.
		currentType =  2;
		clearClick();
		orgIv.setSelected(true);
		contentLayout.setVisibility(View.VISIBLE);
		contentLayout.setBackgroundColor( 0xfff9ae2b);
		orgArrowIv.setVisibility(View.VISIBLE);
		tv1.setText(sOrg[0]);
		tv2.setText(sOrg[1]);
		tv3.setText(sOrg[2]);
		tv4.setText(sOrg[3]);
		tv5.setText(sOrg[4]);
		tv6.setText(sOrg[5]);	
		line1.setImageResource(lines[1]);
		line2.setImageResource(lines[1]);
		line3.setImageResource(lines[1]);
		line4.setImageResource(lines[1]);
		line5.setImageResource(lines[1]);

	}
	
	public void clickFam() {
		currentType =  3;
		clearClick();
		famIv.setSelected(true);
		// No strip is shown for this category; with currentType 3, clickEnter ignores the index
		// and opens SchoolListActivity directly.
		clickEnter(0);
	}
	
	public void clickBBs() {
		// Follows the same reset-then-show order as clickTeacher, with bbs labels and line entry
		// 2.
		currentType =  4;
		clearClick();
		shequIv.setSelected(true);
		contentLayout.setVisibility(View.VISIBLE);
		contentLayout.setBackgroundColor( 0xffe573a1);
		bbsArrawIv.setVisibility(View.VISIBLE);
		tv1.setText(sBBS[0]);
		tv2.setText(sBBS[1]);
		tv3.setText(sBBS[2]);
		tv4.setText(sBBS[3]);
		tv5.setText(sBBS[4]);
		tv6.setText(sBBS[5]);
		line1.setImageResource(lines[2]);
		line2.setImageResource(lines[2]);
		line3.setImageResource(lines[2]);
		line4.setImageResource(lines[2]);
		line5.setImageResource(lines[2]);
	}
	
	/**
	 * Leaves no icon selected and the strip hidden; each category click then turns on only its own
	 * parts.
	 */
	public void clearClick(){
		
		 shequIv.setSelected(false);
		 famIv.setSelected(false);
		 teacherIv.setSelected(false);
		 orgIv.setSelected(false);
		 contentLayout.setVisibility(View.GONE);
		 teacherArrowIv.setVisibility(View.GONE);//箭头标志，根据状态判断
		 orgArrowIv.setVisibility(View.GONE);
		 bbsArrawIv.setVisibility(View.GONE);
	}
	
	//点击导航条目以后
	public void clickEnter(int type){
		// Teacher branch: the label index maps to a level code that is not in order. 0→2 (小学),
		// 1→3, 2→4, 3→5, 4→6 and 5→1 (其他); any other index also gives 1 with 个人家教.
		// key_circle_keystring_type1 is always 101.
		if(currentType==1){
			Intent intent = new Intent(HomeIndexActivity.this,TeacherListActivity.class);
			intent.putExtra("key_circle_keystring_type1", 101);
			// The initial 3 is overwritten in every branch below.
			int teacherType = 3;
			if(type==1){
				teacherType = 3;
				intent.putExtra("key_home_teacher_string", "初中");
			}else if(type==2){
				teacherType = 4;
				intent.putExtra("key_home_teacher_string", "高中");
			
			}else if(type==3){
				teacherType = 5;
				intent.putExtra("key_home_teacher_string", "外语");
			}else if(type ==4){
				teacherType = 6;
				intent.putExtra("key_home_teacher_string", "艺术");
			}else if(type ==0){
				teacherType = 2;
				intent.putExtra("key_home_teacher_string", "小学");
			}else if(type ==5){
				teacherType = 1;
				intent.putExtra("key_home_teacher_string", "其他");
			}else{
				teacherType = 1;
				intent.putExtra("key_home_teacher_string", "个人家教");
			}
			intent.putExtra("key_circle_keystring_type2",teacherType);
			
			startActivity(intent);
		}else if(currentType ==2){
			Intent intent = null;
			// Only index 4 changes the target class; the extra below is still set for it.
			if(type==4){
				
				//如果是点击的证书 特殊
				intent = new Intent(HomeIndexActivity.this,OrganizationCertificateActivity.class);
			}else{
				intent = new Intent(HomeIndexActivity.this,OrganizationBaseIndexActivity.class);
			}
			// The extra is the index plus one, as a string ("1" to "6"); any index outside 0 to 5
			// also gives "6".
			if(type==0){
				intent.putExtra("key_circle_keystring_type2", "1");
			}else if(type==1){
				intent.putExtra("key_circle_keystring_type2", "2");
			}else if(type==2){
				intent.putExtra("key_circle_keystring_type2", "3");
			}else if(type==3){
				intent.putExtra("key_circle_keystring_type2", "4");
			}else if(type==4){
				intent.putExtra("key_circle_keystring_type2", "5");
			}else if(type==5){
				intent.putExtra("key_circle_keystring_type2", "6");
			}else{
				intent.putExtra("key_circle_keystring_type2", "6");
			}
			
			
			startActivity(intent);
		}else if(currentType ==3){
			// No extras are added, so the label index has no effect for this category.
			Intent intent = new Intent(HomeIndexActivity.this, SchoolListActivity.class);
			
			startActivity(intent);
		}else if(currentType ==4){
			Intent intent = new Intent(HomeIndexActivity.this, BbsListActivity.class);
			// An index outside 0 to 5 opens BbsListActivity without key_formard_id.
			if(type==0){
				intent.putExtra("key_formard_id", 1);
			}else if(type==1){
				intent.putExtra("key_formard_id", 2);
			}else if(type==2){
				intent.putExtra("key_formard_id", 3);
			}else if(type==3){
				intent.putExtra("key_formard_id", 4);
			}else if(type==4){
				intent.putExtra("key_formard_id", 5);
			}else if(type==5){
				intent.putExtra("key_formard_id", 6);
			}
			startActivity(intent);
		}
	}
	
	private void getIndexSuggest() {
		// This class only reads the cached index JSON. A non-empty cache is rendered at once so
		// the screen isn't blank while the request runs.
		String json = appContext. getProCacheString("key_index_suggest");
		if(json!=null&&!json.equals("")){
			Log.e("devlog---", "http_index_getIndex 首页数据本地缓存 ===="+json);
			DownIndexAll indexData = HttpCommonParse.parseIndexListData(json);
			showSuggest(indexData);
		}
		UpIndexBean bean = new UpIndexBean();
		// The city id is sent as text, built by appending an empty string to the int.
		bean.setCityId( getCurrentCityId()+"");
		// The request is sent whether or not a cache was found; its reply is rendered over the
		// cached content.
		HttpRequestApi.http_index_getIndex(appContext,bean,new NewHttpCallBack() {
			
			@Override
			public void onSuccess(Object obj) {
				final DownIndexAll indexAll = (DownIndexAll) obj;
				// Renders again through the same show methods; shequ and teacher rows are cleared
				// first, so they are replaced rather than doubled.
				showSuggest(indexAll);
			}
			
			@Override
			public void onFail(int errNo, String msg) {
				
			}
		});
	}
	
	
	/**
	 * Each show method checks for null on its own, so a null or partial DownIndexAll leaves the
	 * matching blocks untouched.
	 */
	public void showSuggest( DownIndexAll indexAll ){
		showActivity(indexAll);
		showJigou(indexAll);
		showShequ(indexAll);
		showTeacher(indexAll);
	}
	
	public void showActivity( DownIndexAll indexAll ){
		if(indexAll!=null&&indexAll.getHuodongs()!=null){
			// The tag is set even when there is no picture, so the banner still opens the activity
			// detail.
			huoLogo.setTag(indexAll.getHuodongs());
			if(!indexAll.getHuodongs(). getPicActivity(). equals("")){
				// The image URL is PIC_URL2 followed by the relative path from the response.
				ImageLoader.getInstance().displayImage(HttpConst.PIC_URL2+indexAll.getHuodongs().getPicActivity(), huoLogo);
			}
		}

	}
	public void showJigou( DownIndexAll indexAll ){
		// Fills at most two slots. An empty list changes nothing, and with one entry the second
		// slot keeps its previous content. jigouLayout is made visible only when there is a first
		// entry.
		if( indexAll!=null && indexAll.getJigous() !=null ){
			for(int i=0;i<indexAll.getJigous().size();i++){
				if(i==0){
					final DownSuggestJigouBean bean = indexAll.getJigous().get(0);
					jigou1_name.setText(bean.getName());
					jigouLayout.setVisibility(View.VISIBLE);
					if(bean.getLogo()!=null && !bean.getLogo().equals("") ){
						ImageLoader.getInstance().displayImage(HttpConst.PIC_URL2+bean.getLogo(), jigou1_logo );
					}
					jigou1_logo.setOnClickListener(new View.OnClickListener(){

						@Override
						public void onClick(View v) {
							// The final bean is captured, so the click opens the jigou that was
							// rendered even if the data is later replaced.
							toJIgouDetail( bean );
						}
						
					});
				}
				if(i==1){
					final DownSuggestJigouBean bean = indexAll.getJigous().get(1);
					jigou2_name.setText(bean.getName() );
					// Here i is 1, so get(1) and get(i) are the same entry.
					if(indexAll.getJigous().get(1).getLogo() !=null && !indexAll.getJigous().get(i).getLogo().equals("") ){
						ImageLoader.getInstance().displayImage(HttpConst.PIC_URL2+indexAll.getJigous().get(i).getLogo(), jigou2_logo);
					}

					jigou2_logo.setOnClickListener(new View.OnClickListener(){

						@Override
						public void onClick(View v) {
							toJIgouDetail( bean );
						}
						
					});
					// Stops the loop after the second entry, so any further entries are ignored.
					break;
				}
			}
		}
	}
	

	/**
	 * 进入机构详细
	 * @param bean
	 */
	public void toJIgouDetail(DownSuggestJigouBean bean){
		// A type of 0 makes the click do nothing. Type 2 sets Type_org to "1", and any other
		// non-zero type sets "0", before the detail screen opens with the id and type as strings.
		if(bean.getType() !=0){
			if(bean.getType() == 2){
				Tutor2Application.Type_org = "1";//该字段用户机构展示的时候的type，设置一下就好
			}else{
				Tutor2Application.Type_org = "0";
			}
			Intent intent = new Intent(HomeIndexActivity.this,OrganizationDetailActivity.class);
			intent.putExtra("key_orgindex_orgdetail_id", bean.getId()+"");
			intent.putExtra("key_orgindex_orgdetail_level", bean.getType()+"");
			startActivity(intent);
		}
		
	}
	
	//显示社区前两条消息
	public void showShequ( final DownIndexAll indexAll ){
		// Removes all earlier rows first, so rendering from cache and then from the network leaves
		// only the newest two posts. A separator is added before the second row.
		if(indexAll!=null && indexAll.getShequs()!=null){
			shequContainer.removeAllViews();
			LinearLayout.LayoutParams tvParams;
			for(int i=0;i<indexAll.getShequs().size();i++){
				if(i==0){
					View item = getLayoutInflater().inflate(R.layout.adapter_index_list_shequ, null);
					TextView title = (TextView)  item.findViewById(R.id.title);
					TextView time = (TextView)  item.findViewById(R.id.time);
					TextView content = (TextView)  item.findViewById(R.id.content);
					TextView userName = (TextView) item.findViewById(R.id.userName);
					TextView id = (TextView)  item.findViewById(R.id.id);
					title.setText( indexAll.getShequs().get(i).getName());
					// The raw add time is formatted by DateUtils.changeTime for display, and the
					// same formatted text is passed to the detail screen on click.
					time.setText( DateUtils.changeTime( indexAll.getShequs().get(i).getAddtime()));
					content.setText( indexAll.getShequs().get(i).getInfo());
					userName.setText( indexAll.getShequs().get(i).getUserName());
					id.setText( "ID:"+indexAll.getShequs().get(i).getId());
					// The post id is stored as a string tag, but the click handler reads from
					// indexAll instead of the tag.
					item.setTag(indexAll.getShequs().get(i).getId()+"");
					shequContainer.addView(item);
					item.setBackgroundResource(R.drawable.style_list_item);
					item.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							Intent intent = new Intent(HomeIndexActivity.this,BbsDetailActivity.class);
							// Reads entry 0 of the captured indexAll at click time, not at render
							// time.
							intent.putExtra("title", indexAll.getShequs().get(0).getName());
							intent.putExtra("userId", indexAll.getShequs().get(0).getUserid());
							intent.putExtra("userName", indexAll.getShequs().get(0).getUserName());
							intent.putExtra("info", indexAll.getShequs().get(0).getInfo());
							intent.putExtra("usericon", indexAll.getShequs().get(0).getUsericon());
							intent.putExtra("addTime", DateUtils.changeTime(indexAll.getShequs().get(0).getAddtime()));
							intent.putExtra("id",indexAll.getShequs().get(0).getId());
							startActivity(intent);
						}
					});
				}
				if(i==1){
					ImageView line = new ImageView(this);
					// The separator gets FILL_PARENT in both directions with margins of 10 at the
					// sides and 20 above and below, given in pixels.
					tvParams = new LinearLayout.LayoutParams(
							LinearLayout.LayoutParams.FILL_PARENT, 
							LinearLayout.LayoutParams.FILL_PARENT);
					tvParams.leftMargin = 10;
					tvParams.rightMargin = 10;
					tvParams.topMargin = 20;
					tvParams.bottomMargin = 20;
					line.setLayoutParams(tvParams);
					line.setBackgroundResource(R.drawable.autenticate_splite_line);
					shequContainer.addView(line);
					
					View item = getLayoutInflater().inflate(R.layout.adapter_index_list_shequ, null);
					TextView title = (TextView)  item.findViewById(R.id.title);
					TextView time = (TextView)  item.findViewById(R.id.time);
					TextView content = (TextView)  item.findViewById(R.id.content);
					TextView userName = (TextView) item.findViewById(R.id.userName);
					TextView id = (TextView)  item.findViewById(R.id.id);
					title.setText( indexAll.getShequs().get(i).getName());
					time.setText( DateUtils.changeTime( indexAll.getShequs().get(i).getAddtime()));
					content.setText( indexAll.getShequs().get(i).getInfo());
					userName.setText( indexAll.getShequs().get(i).getUserName());
					id.setText( "ID:"+indexAll.getShequs().get(i).getId());
					item.setTag(indexAll.getShequs().get(i).getId()+"");
					shequContainer.addView(item);
					item.setBackgroundResource(R.drawable.style_list_item);
					
					
					item.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							Intent intent = new Intent(HomeIndexActivity.this,BbsDetailActivity.class);
							// The second row reads entry 1 of the captured list, mirroring the
							// first row's handler.
							intent.putExtra("title", indexAll.getShequs().get(1).getName());
							intent.putExtra("userId", indexAll.getShequs().get(1).getUserid());
							intent.putExtra("userName", indexAll.getShequs().get(1).getUserName());
							intent.putExtra("info", indexAll.getShequs().get(1).getInfo());
							intent.putExtra("usericon", indexAll.getShequs().get(1).getUsericon());
							intent.putExtra("addTime", DateUtils.changeTime(indexAll.getShequs().get(1).getAddtime()));
							intent.putExtra("id", indexAll.getShequs().get(1).getId());
							startActivity(intent);
						}
					});
				}
			}
		}
	}
	
	//显示教师部分信息
	public void showTeacher( DownIndexAll indexAll ){
		// Follows the same scheme as showShequ: the container is cleared, then up to two teacher
		// rows are added with a separator between them. The avatar is loaded only when its path is
		// non-empty.
		if(indexAll!=null && indexAll.getTeachers()!=null){
			teacherContainer.removeAllViews();
			LinearLayout.LayoutParams tvParams;
			for(int i=0;i<indexAll.getTeachers().size();i++){
				if(i==0){
					View item = getLayoutInflater().inflate(R.layout.adapter_index_list_teacher, null);
					ImageView logo = (ImageView) item.findViewById(R.id.index_teacher_logo);
					TextView name = (TextView)item.findViewById(R.id.userName);
					TextView kemu = (TextView)item.findViewById(R.id.kemu);
					TextView content = (TextView)item.findViewById(R.id.content);
					
					if(indexAll.getTeachers().get(i).getUserHeaderPic()!=null&&!indexAll.getTeachers().get(i).getUserHeaderPic().equals("")){
						ImageLoader.getInstance().displayImage( HttpConst.PIC_URL2+indexAll.getTeachers().get(i).getUserHeaderPic(), logo);
					}
					name.setText(indexAll.getTeachers().get(i).getUserName());
					kemu.setText(indexAll.getTeachers().get(i).getTitleInfo());
					content.setText(indexAll.getTeachers().get(i).getIntroduce());
					// The first row's tag is an Integer while the second row's is a String; the
					// click handler turns both into text with +"", so toTeacherDetail always
					// receives a string.
					item.setTag(Integer.valueOf(indexAll.getTeachers().get(i).getId()));
					teacherContainer.addView(item);
					item.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							toTeacherDetail(v.getTag()+"");
						}
					});
				}
				if(i==1){
					ImageView line = new ImageView(this);
					tvParams = new LinearLayout.LayoutParams(
							LinearLayout.LayoutParams.FILL_PARENT, 
							LinearLayout.LayoutParams.FILL_PARENT);
					tvParams.leftMargin = 10;
					tvParams.rightMargin = 10;
					tvParams.topMargin = 20;
					tvParams.bottomMargin = 20;
					line.setLayoutParams(tvParams);
					line.setBackgroundResource(R.drawable.autenticate_splite_line);
					teacherContainer.addView(line);
					
					View item = getLayoutInflater().inflate(R.layout.adapter_index_list_teacher, null);
					ImageView logo = (ImageView) item.findViewById(R.id.index_teacher_logo);
					TextView name = (TextView)item.findViewById(R.id.userName);
					TextView kemu = (TextView)item.findViewById(R.id.kemu);
					TextView content = (TextView)item.findViewById(R.id.content);
					name.setText(indexAll.getTeachers().get(i).getUserName());
					kemu.setText(indexAll.getTeachers().get(i).getTitleInfo());
					content.setText(indexAll.getTeachers().get(i).getIntroduce());
					if(indexAll.getTeachers().get(i).getUserHeaderPic()!=null&&!indexAll.getTeachers().get(i).getUserHeaderPic().equals("")){
						ImageLoader.getInstance().displayImage( HttpConst.PIC_URL2+indexAll.getTeachers().get(i).getUserHeaderPic(), logo);
					}
					item.setTag(indexAll.getTeachers().get(i).getId()+"");
					teacherContainer.addView(item);
					item.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							toTeacherDetail(v.getTag()+"");
						}
					});
				}
			}
		}
	}
	
	public void toTeacherDetail(String teacherId){
		Intent intent = new Intent(HomeIndexActivity.this, TeacherStuDetail.class);
		// The teacher id string is passed under a key named for a bean, and the title is fixed.
		intent.putExtra("key_teacherlist_teacherdetail_bean",teacherId );
		intent.putExtra("key_teacherlist_teacherdetail_title", "家教-"+"课程详情");
		startActivity(intent);
	}
	
	private void showCityChangedTipsDialog(String curLocationCity,final int type){
		// Set here and cleared by every button handler and by cancel, so onBackPressed stays inert
		// while this dialog is open.
		isShow =true;
		alertDialog = new AlertDialog.Builder(HomeIndexActivity.this).create();
		alertDialog.setOnCancelListener(new DialogInterface.OnCancelListener(){

			// For type 1, cancelling falls back to the same default as "我在上海": city id 18, saved as 上海市.
			@Override
			public void onCancel(DialogInterface arg0) {
				isShow = false;
				if(type!=1) return;
				appContext.currentChooseCityName = "上海市";
				appContext.currentChooseCityId = 18;
				appContext.setProCache("key_city_selected_id", 18);
				appContext.setProCache("key_city_selected_name", "上海市");
			}
			
		});
		// The window's content is replaced after show(), so the dialog shows alert_dialog_layout
		// instead of the builder's own layout.
		alertDialog.show();
		Window dialogWindow = alertDialog.getWindow();
		dialogWindow.setContentView(R.layout.alert_dialog_layout);
		TextView messageTv = (TextView) dialogWindow.findViewById(R.id.message);
		messageTv.setText(curLocationCity);
		//2个按钮布局
		LinearLayout doubleLayout = (LinearLayout) dialogWindow.findViewById(R.id.two_btn_layout);
		//1个按钮布局
		LinearLayout singleLayout = (LinearLayout) dialogWindow.findViewById(R.id.one_btn_layout);
		Button cacle = (Button) dialogWindow.findViewById(R.id.btn);
		Button ok2 = (Button) dialogWindow.findViewById(R.id.btn2);
		Button button = (Button) dialogWindow.findViewById(R.id.btn1);
		
		// Type 1 is used when no city is saved. "我在上海" stores the same defaults as cancelling, and
		// the other button opens the city picker.
		if(type==1){
			ok2.setText("我在上海");
			cacle.setText("我在其他城市");
			doubleLayout.setVisibility(View.VISIBLE);
			singleLayout.setVisibility(View.GONE);
			ok2.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					isShow = false;
					alertDialog.dismiss();
					appContext.currentChooseCityName = "上海市";
					appContext.currentChooseCityId = 18;
					appContext.setProCache("key_city_selected_id", 18);
					appContext.setProCache("key_city_selected_name", "上海市");
				}
			});
			cacle.setOnClickListener(new View.OnClickListener(){

				@Override
				public void onClick(View v) {
					isShow = false;
					alertDialog.dismiss();
					// Nothing is saved on this path; the city picked there appears through
					// onResume.
					Intent intent = new Intent(HomeIndexActivity.this,ChooseCityListActivity.class);
					startActivity(intent);
				}
				
			});
		}else if(type ==2){
			doubleLayout.setVisibility(View.VISIBLE);
			singleLayout.setVisibility(View.GONE);
			ok2.setText("确定切换");
			cacle.setText("我不切换");
			cacle.setOnClickListener(new View.OnClickListener(){

				@Override
				public void onClick(View v) {
					isShow = false;
					alertDialog.dismiss();
				}
				
			});
			ok2.setOnClickListener(new View.OnClickListener(){

				@Override
				public void onClick(View arg0) {
					isShow = false;
					alertDialog.dismiss();
					boolean isCurrentCity = false;
					// Scans every province's city list for a name that starts with the located
					// name; for example, a location of 杭州 matches 杭州市. This assumes citys has at
					// least as many entries as pros.
					for(int i =0;i<appContext.pros.size();i++){
						List<DownCityBean> cityList = appContext.citys.get(i);
						if(cityList==null){
							continue;
						}
						for(int j=0;j<cityList.size();j++){
							if(cityList.get(j).getCity_name().startsWith(appContext.currentLocationCityName)){
								isCurrentCity = true;
								appContext.currentChooseCityId = cityList.get(j).getId();
								// The break leaves only the inner loop, so a match in a later
								// province replaces the id found earlier.
								break;
							}
						}
					}
					if(isCurrentCity){
						// The saved name is the located name, not the list's city_name; in the
						// example, 杭州 is stored rather than 杭州市.
						appContext.currentChooseCityName = appContext.currentLocationCityName;
						appContext.setProCache("key_city_selected_id", appContext.currentChooseCityId);
						appContext.setProCache("key_city_selected_name", appContext.currentChooseCityName);
						Toast.makeText(HomeIndexActivity.this, "切换成功", Toast.LENGTH_SHORT).show();
						cityTv.setText(appContext.currentChooseCityName);
					}else{
						Toast.makeText(HomeIndexActivity.this, "很抱歉,切换失败，当前系统不支持您所在城市", Toast.LENGTH_SHORT).show();
					}
				}
				
			});
		}
	}
	//进入首页时先校验城市

	boolean isShow = false;
	public void checkCity(){
		int currentCityId = appContext.getProCacheInt("key_city_selected_id");
		// A saved id of -1 is treated as no city chosen yet, which opens the type 1 dialog.
		if( currentCityId ==-1){//没有选择城市
			showCityChangedTipsDialog("你当前没有选择您所在城市，点击确定选择城市,默认城市上海",1);
		}else{//已经选择城市， 或者说，已经缓存过
			// The mismatch check needs a loaded city list and a non-empty located name. For
			// example, a location of 北京市 with 上海市 saved opens the type 2 dialog, while 上海市 with
			// 上海市 does not.
			if(appContext.citys.size()>0){
				String cityName = appContext.getProCacheString("key_city_selected_name");
				if(!appContext.currentLocationCityName.equals("")){
					if(!appContext.currentLocationCityName.contains(cityName)){
						showCityChangedTipsDialog("系统检测到你当前的城市是"+appContext.currentLocationCityName+", "
								+ "您当前选择的城市是"+cityName+"是否要将城市切换到"+appContext.currentLocationCityName,2);
					}
				}
			}
		}
	}
	
	@Override
	public void onBackPressed() {
		// super is never called, so back never closes this screen directly: it opens the exit
		// dialog or, while the city dialog is open, does nothing.
		if(!isShow){
			showExitDialog();
		}
	}
	
	public void showExitDialog(){
		
		final AlertDialog alertDialog = new AlertDialog.Builder(this).create();
		alertDialog.show();
		Window dialogWindow = alertDialog.getWindow();
		dialogWindow.setContentView(R.layout.alert_dialog_layout);
		
		TextView messageTv  = (TextView) dialogWindow.findViewById(R.id.message);
		messageTv.setText("   是否确定退出 ？        ");
		//2个按钮布局
		LinearLayout doubleLayout = (LinearLayout) dialogWindow.findViewById(R.id.two_btn_layout);
		//1个按钮布局
		LinearLayout singleLayout = (LinearLayout) dialogWindow.findViewById(R.id.one_btn_layout);
		Button cacle = (Button) dialogWindow.findViewById(R.id.btn);
		Button ok2 = (Button) dialogWindow.findViewById(R.id.btn2);
		Button button = (Button) dialogWindow.findViewById(R.id.btn1);
		doubleLayout.setVisibility(View.VISIBLE);
		singleLayout.setVisibility(View.GONE);
		ok2.setText("确定");
		cacle.setText("取消");
		// Confirming ends the whole process; cancel only closes the dialog.
		ok2.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				isShow = false;
				alertDialog.dismiss();
				android.os.Process.killProcess(android.os.Process.myPid());    //获取PID 
				System.exit(0);   //常规java、c#的标准退出法，返回值为0代表正常退出
			}
		});
		cacle.setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View arg0) {
				alertDialog.dismiss();
			}
			
		});
	}

	
	public void doLoginAuto(){
		int userId = appContext.getProCacheInt("login_person_userId");
		int userType = appContext.getProCacheInt("login_person_user_type");
		final String  pwd = appContext.getProCacheString("login_person_pwd");
		final String  userName = appContext.getProCacheString("login_person_tel");
		// Auto-login runs only when a user id, user type 1, a phone number and a password are all
		// cached.
		if(userId!=-1&&userType==1&&userName!=null&&!userName.equals("")&&pwd!=null&&!pwd.equals("")){
		UpLoginBean bean =new UpLoginBean();
		bean.setMobile_phone(userName);
		bean.setPassword( pwd );
		HttpRequestApi.http_user_login(HomeIndexActivity.this,bean,new NewHttpCallBack() {
				@Override
				public void onSuccess(Object obj) {
					DownLoginBean bean = (DownLoginBean) obj;
					// The response's user name is stored as both the name and the nickname. The
					// phone number comes from the cache, and the fixed values 0, 0 and 1 are saved
					// for ifcompete, hasdemteainfo and user type.
					saveCache(bean.getToken(),bean.getUserId(),bean.getUserName(),bean.getUserName(),
								bean.getIsValidate(),0,0,1,userName);
					if(bean.isShowTiops())
						showMessageDialog( "欢迎回来，系统奖励10个宝币", 0);
				}
				@Override
				public void onFail(int errNo, String msg) {
					// Failures are told apart by substrings of the message. Only these two clear
					// the login and prompt the user, and any other failure is ignored.
					if(msg.contains("重新登录")){
						appContext.clearLogin();
						showLoginDialog("当前登录已过期，请重新登录");
					}else if(msg.contains("密码错误")){
						appContext.clearLogin();
						showLoginDialog("密码或者账号已修改，请重新登录");
					}
				}
			}
		);
		}
	}
	
	/**
	 * Uses the single-button id btn1, whose click only closes the dialog.
	 */
	public void showMessageDialog( String message,int type){
		final AlertDialog alertDialog = new AlertDialog.Builder(this).create();
		alertDialog.show();
		Window dialogWindow = alertDialog.getWindow();
		dialogWindow.setContentView(R.layout.alert_dialog_layout);
		TextView messageTv  = (TextView) dialogWindow.findViewById(R.id.message);
		messageTv.setText(message);
		Button ok2 = (Button) dialogWindow.findViewById(R.id.btn1);
		ok2.setText("确定");
		ok2.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				alertDialog.dismiss();
			}
		});
	}
	
	/**
	 * Shows the two-button layout; each button only closes the dialog.
	 */
	public void showLoginDialog(String message){
		final AlertDialog alertDialog = new AlertDialog.Builder(HomeIndexActivity.this).create();
		alertDialog.show();
		Window dialogWindow = alertDialog.getWindow();
		dialogWindow.setContentView(R.layout.alert_dialog_layout);
		TextView messageTv  = (TextView) dialogWindow.findViewById(R.id.message);
		messageTv.setText(message);
		//2个按钮布局
		LinearLayout doubleLayout = (LinearLayout) dialogWindow.findViewById(R.id.two_btn_layout);
		//1个按钮布局
		LinearLayout singleLayout = (LinearLayout) dialogWindow.findViewById(R.id.one_btn_layout);
		Button cacle = (Button) dialogWindow.findViewById(R.id.btn);
		Button ok2 = (Button) dialogWindow.findViewById(R.id.btn2);
		Button button = (Button) dialogWindow.findViewById(R.id.btn1);
		doubleLayout.setVisibility(View.VISIBLE);
		singleLayout.setVisibility(View.GONE);
		ok2.setText("重新登录");
		cacle.setText("取消");
		ok2.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				alertDialog.dismiss();
			}
		});
		cacle.setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View arg0) {
				alertDialog.dismiss();
			}
			
		});
	}
	
	private void saveCache(String token,int userId,String userName,String nickName,int isVar,int ifcompete,int hasdemteainfo,
							int userType,String tel) {
		// The application is looked up with getApplication() here instead of using the inherited
		// appContext field.
		Tutor2Application appContext = (Tutor2Application)getApplication();
		appContext.setProCache("login_person_token", token);
		appContext.setProCache("login_person_userId", userId);
		appContext.setProCache("login_person_userName", userName);
		// User type is stored as 1 by doLoginAuto, and the password key is not rewritten, so after
		// a successful auto-login the cached values still pass its entry check the next time.
		appContext.setProCache("login_person_user_type", userType);
		appContext.setProCache("login_person_nick", nickName);
		appContext.setProCache("login_person_isvar", isVar);
		appContext.setProCache("login_person_ifcompete", ifcompete);
		appContext.setProCache("login_person_hasdemteainfo", hasdemteainfo);
		appContext.setProCache("login_person_tel", tel);
	}
	
	
}
