/*
 * Shows a paged list of tutor entries from the server, with three drop-down filters (subject, sex,
 * distance) and a map of the loaded entries. onCreate reads the launching intent, loads the popup
 * animations, wires the views and sends the first request. Each request carries the current page
 * number and filter fields, and doSuccess appends the returned entries to teacherInfos, the list
 * that both the list adapter and the map screen read. Picking any filter resets pageNum to 1,
 * clears teacherInfos and requests again, while pulling up from the bottom requests the next page.
 */
package com.fenvora.tutor2.ui.activity.teacherstu;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.fenvora.tutor.R;
import com.fenvora.tutor2.api.http.HttpRequestApi;
import com.fenvora.tutor2.commom.CourseParentListAdapter;
import com.fenvora.tutor2.commom.Util;
import com.fenvora.tutor2.interfacepack.NewHttpCallBack;
import com.fenvora.tutor2.module.bean.teacherstu.DownDemandInfo;
import com.fenvora.tutor2.module.bean.teacherstu.DownTeacherListBean;
import com.fenvora.tutor2.ui.activity.BaseActivity;
import com.fenvora.tutor2.ui.activity.MapActivity;
import com.fenvora.tutor2.ui.adapter.AdapterSex;
import com.fenvora.tutor2.ui.adapter.TeacherStuListAdapter;
import com.fenvora.tutor2.ui.widget.PullToRefreshBase;
import com.fenvora.tutor2.ui.widget.PullToRefreshListView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Implements the animation listener because both popup animations are registered with this
 * activity in initAnmi.
 */
public class TeacherListActivity extends BaseActivity implements Animation.AnimationListener{
	private TextView backTv;
	TeacherStuListAdapter adapter;
	ListView listView;
	PullToRefreshListView refreshListView;
	private TextView titleTv, mapLookTv;
	private ProgressBar grodes_bar;
	private FrameLayout loadingBar;
	private TextView loadingBarTipsTv;
	private Button btn;
	private String schoolName = "";
	/**
	 * Next page to request: it starts at 1, rises by one after each successful response and goes
	 * back to 1 whenever a filter changes.
	 */
	int pageNum = 1;
	int pageSize = 10;
	/**
	 * Default used only when the launching intent carries no type extra; initIntent overwrites it.
	 */
	int requestType = 3;
	/**
	 * Counter of requests sent, so a success callback can tell whether a newer request has started
	 * since it was issued.
	 */
	int requestSeq = 0;
	String titleString = "个人家教";
	List<String> sexList = new ArrayList<String>();
	List<String> distanceList = new ArrayList<String>();
	/**
	 * Only this one ArrayList is ever assigned, and it is only cleared or appended to, so the list
	 * adapter sees every change once notified and the Serializable cast for the map always holds.
	 */
	private List<DownDemandInfo> teacherInfos = new ArrayList<DownDemandInfo>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The order matters: the filter lists must be filled before initView gives them to their
		// adapters, the animations must exist before a popup can be shown, and the views must
		// exist before a response reaches doSuccess or doFail.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.teacherstu_list);
		initIntent();
		initAnmi();
		initView();
		requestTeacherList();
	}

	private void initView() {
		initHeader();
		initBody();
	}

	/**
	 * Shared by the header buttons and the three filter bars; each filter bar toggles its own
	 * popup by checking whether that popup is currently GONE.
	 */
	private View.OnClickListener mOnClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.main_head_back:
				finish();
				break;
			case R.id.main_head_right_tv:
				Intent intent = new Intent(TeacherListActivity.this, MapActivity.class);
				// Opening the map is refused with a toast when nothing is loaded, so MapActivity
				// never receives an empty list.
				if (teacherInfos == null) {
					Toast.makeText(TeacherListActivity.this, "数据错误", Toast.LENGTH_SHORT).show();
					return;
				}
				if (teacherInfos.size() <= 0) {
					Toast.makeText(TeacherListActivity.this, "当前条件无数据,无法显示地图", Toast.LENGTH_SHORT).show();
					return;
				}
				Bundle b = new Bundle();
				// The whole loaded list, all pages so far, is passed inside a Bundle under the
				// same key as the extra itself.
				b.putSerializable("key_teacherlist_maplist", (Serializable) teacherInfos);
				intent.putExtra("key_teacherlist_maplist", b);
				startActivity(intent);
				break;
			case R.id.parent_filter_item_grade_layout:
				if (kemuAdapterLayout.getVisibility() == View.GONE) {
					showStudentsPopGradeLayoutWithAnim();
				} else {
					hideStudentsPopGradeLayoutWithAnim();
				}
				break;
			case R.id.students_filter_item_distance_layout:
				if (distanceAdapterLayout.getVisibility() == View.GONE) {
					showDistanceLayout();
				} else {
					hidenDistanceLayout();
				}
				break;
			case R.id.parent_filter_item_sex_layout:
				if (sexAdapterLayout.getVisibility() == View.GONE) {
					showSexLayout();
				} else {
					hidenSexLayout();
				}
				break;
			}
		}
	};

	private void initHeader() {
		backTv = (TextView) findViewById(R.id.main_head_back);
		backTv.setVisibility(View.VISIBLE);
		backTv.setOnClickListener(mOnClickListener);
		titleTv = (TextView) findViewById(R.id.main_head_title);
		titleTv.setVisibility(View.VISIBLE);
		titleTv.setText("个人家教" + "-" + titleString);
		
		mapLookTv = (TextView) findViewById(R.id.main_head_right_tv);
		mapLookTv.setText("地图");
		mapLookTv.setVisibility(View.VISIBLE);
		mapLookTv.setOnClickListener(mOnClickListener);
		distanceTv = (TextView) findViewById(R.id.students_filter_item_distance);
	}

	private AdapterView.OnItemClickListener mOnItemClickListener = new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int CurrentIndex, long id) {
			// Each row view carries its holder as a tag, and the holder keeps the entry it shows,
			// so the click reads the entry from there rather than by index.
			TeacherStuListAdapter.TeacherStuListHolder holder = (TeacherStuListAdapter.TeacherStuListHolder) view.getTag();
			DownDemandInfo bean = holder.bean;
			Intent intent = new Intent(TeacherListActivity.this, TeacherStuDetail.class);
			// The detail screen gets the id as a string, built by appending an empty string.
			intent.putExtra("key_teacherlist_teacherdetail_bean", bean.getId() + "");
			intent.putExtra("key_teacherlist_teacherdetail_title", titleString + "家教-课程详情");
			startActivity(intent);
		}
	};
	public void setListener() {
		// 上拉加载更多
		refreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener() {
			@Override
			public void onRefresh() {
				// Only a pull from the bottom loads more, so a pull from the top does nothing
				// here.
				boolean hasPullFromTop = refreshListView.hasPullFromTop();
				if (!hasPullFromTop) {
					// Without a network the pull is ended at once so the list does not stay in its
					// refreshing state.
					if (!Util.isNetOn()) {
						Toast.makeText(TeacherListActivity.this, "请检查网络设置", Toast.LENGTH_SHORT).show();
						refreshListView.onRefreshComplete();
						return;
					}
					requestTeacherList();
				}
			}
		});
	}

	private void initBody() {
		loadingBar = (FrameLayout) findViewById(R.id.progress_bar_layout);
		loadingBarTipsTv = (TextView) findViewById(R.id.progress_tips_text);
		loadingBarTipsTv.setText("努力加载中,内容即将显示");
		grodes_bar = (ProgressBar) findViewById(R.id.progress);
		
		refreshListView = (PullToRefreshListView) findViewById(R.id.parent_info_list);
		// 设置刷新的模式为上拉
		refreshListView.setMode(2);
		// 从底部开始刷新
		refreshListView.setCurrentMode(2);
		// Item clicks and divider height apply to the inner ListView, not to the pull-to-refresh
		// wrapper.
		listView = refreshListView.getRefreshableView();
		listView.setOnItemClickListener(mOnItemClickListener);
		listView.setDividerHeight(7);

		sexLayout = (LinearLayout) findViewById(R.id.parent_filter_item_sex_layout);
		sexAdapterLayout = (LinearLayout) findViewById(R.id.pop_sex_layout);
		sexListView = (ListView) findViewById(R.id.filterby_sex_list);
		sexLayout.setOnClickListener(mOnClickListener);
		sexListView.setAdapter(new AdapterSex(sexList,2));

		sexListView.setOnItemClickListener(mSexOnItemClickListener);
		
		distanceLayout = (LinearLayout) findViewById(R.id.students_filter_item_distance_layout);
		distanceAdapterLayout = (LinearLayout) findViewById(R.id.pop_orderby_distance_layout);
		distanceListView = (ListView) findViewById(R.id.orderby_distance_list);
		distanceListView.setAdapter(new AdapterSex(distanceList,1));

		distanceLayout.setOnClickListener(mOnClickListener);
		distanceListView.setOnItemClickListener(mDistanceOnItemClickListener);

		
		kemuLayout = (LinearLayout) findViewById(R.id.parent_filter_item_grade_layout);
		kemuLayout.setOnClickListener(mOnClickListener);
		kemuAdapterLayout = (LinearLayout) findViewById(R.id.pop_orderby_grade_layout);
		parentKemuListView = (ListView) findViewById(R.id.list1);
		childKemuListView = (ListView) findViewById(R.id.list2);
		// The left subject column lists appContext.courseParent; its checked rows come from the
		// adapter's static itemChecked map, which resetStudentCourseParentChoiceIndex rewrites.
		teacherCourseParentListAdapter = new CourseParentListAdapter(this, appContext.courseParent);
		parentKemuListView.setAdapter(teacherCourseParentListAdapter);
		parentKemuListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The chosen parent index is kept because the child click handler uses it to look
				// up the id and name.
				currentCourseParentPosition = position;
				/* 设置左边列表选择对应的右边列表数据 */
				resetStudentCourseParentChoiceIndex(position);
				// childName is cleared and refilled with the chosen parent's child names, then
				// wrapped in a fresh adapter for the right column.
				childName.clear();
				if (appContext.courseChild != null && appContext.courseChild.get(currentCourseParentPosition) != null) {
					for (int i = 0; i < appContext.courseChild.get(currentCourseParentPosition).size(); i++) {
						childName.add(appContext.courseChild.get(currentCourseParentPosition).get(i).getName());
					}
				}
				childKemuListView.setAdapter(new ArrayAdapter<String>(TeacherListActivity.this, R.layout.view_course_list_item, R.id.course_name, childName));
			}
		});
		childKemuListView.setDivider(null);
		childKemuListView.setDividerHeight(0);
		kemuTv = (TextView) findViewById(R.id.parent_filter_item_grade);
		// Fills the right column for parent index 0 before any parent is clicked.
		if (appContext.courseChild != null && appContext.courseChild.get(currentCourseParentPosition) != null) {
			for (int i = 0; i < appContext.courseChild.get(currentCourseParentPosition).size(); i++) {
				childName.add(appContext.courseChild.get(currentCourseParentPosition).get(i).getName());
			}
		}
		studentCourseParentListAdapter2 = new ArrayAdapter<String>(this, R.layout.view_course_list_item, R.id.course_name, childName);
		childKemuListView.setAdapter(studentCourseParentListAdapter2);
		childKemuListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				try {
					// The child lookup reads appContext.courseChild at the current parent index
					// and the clicked row; any exception it throws is caught and only printed.
					if (appContext.courseChild == null || appContext.courseChild.size() <= 0)
						return;
					String studentCourseId = appContext.courseChild.get(currentCourseParentPosition).get(position).getId() + "";
					String name = appContext.courseChild.get(currentCourseParentPosition).get(position).getName();
					kemuTv.setText(name);
					// kemuId is sent as the subject filter on every later request until another
					// subject is chosen.
					kemuId = studentCourseId;
					
					hideStudentsPopGradeLayoutWithAnim();
					// A new subject starts a fresh search: page 1, an empty list, and the list
					// hidden until the response arrives.
					pageNum = 1;
					listView.setVisibility(View.GONE);
					teacherInfos.clear();
					requestTeacherList();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
		
		sexTv = (TextView) findViewById(R.id.parent_filter_item_sex);
		// Called last in initBody because the refresh listener uses refreshListView, which is
		// looked up above.
		setListener();
	}

	/**
	 * Marks only the clicked parent as checked; with three parents and position 1 the map becomes
	 * {0:false, 1:true, 2:false}.
	 */
	private void resetStudentCourseParentChoiceIndex(int position) {
		if (appContext.courseParent == null)
			return;
		for (int i = 0; i < appContext.courseParent.size(); i++) {
			CourseParentListAdapter.itemChecked.put(i, false);
			if (i == position) {
				CourseParentListAdapter.itemChecked.put(i, true);
			}
		}
		teacherCourseParentListAdapter.notifyDataSetChanged();
	}

	/**
	 * Each show method hides the other two popups first, so opening one never leaves two visible.
	 */
	private void showStudentsPopGradeLayoutWithAnim() {
		distanceAdapterLayout.setVisibility(View.GONE);
		sexAdapterLayout.setVisibility(View.GONE);
		kemuAdapterLayout.setVisibility(View.VISIBLE);
		kemuAdapterLayout.startAnimation(animationDown);
	}

	/**
	 * The layout is set to GONE before the up animation starts on it, so it is already hidden when
	 * onAnimationEnd runs.
	 */
	private void hideStudentsPopGradeLayoutWithAnim() {
		kemuAdapterLayout.setVisibility(View.GONE);
		kemuAdapterLayout.startAnimation(animationUp);
	}

	/**
	 * Makes the adapter on the first successful response and later only notifies it, because the
	 * adapter holds teacherInfos itself.
	 */
	private void initNetView() {
		if (adapter == null) {
			adapter = new TeacherStuListAdapter(this, teacherInfos);
			listView.setAdapter(adapter);
		} else {
			adapter.notifyDataSetChanged();
		}
	}

	private void initIntent() {
		Intent intent = getIntent();
		// getStringExtra returns null when the extra is absent, and that value replaces the
		// field's default title.
		titleString = intent.getStringExtra("key_home_teacher_string");
		requestType = intent.getIntExtra("key_circle_keystring_type2", 3);
		schoolName = intent.getStringExtra("key_school_teacher_string");
		// The sex labels are in the order whose positions become the sex filter value: 0, 1, 2.
		sexList.add("不限");
		sexList.add("男");
		sexList.add("女");
		// The distance filter sends these strings as they are, for example position 2 sends "30".
		distanceList.add("5");
		distanceList.add("10");
		distanceList.add("30");
		distanceList.add("不限");
	}

	/**
	 * Runs only for the newest request and appends, so a pull-up response adds its page below the
	 * earlier pages.
	 */
	public void doSuccess(Object result) {
		// For example, the first load asks for page 1 and this makes pageNum 2, so the next
		// pull-up asks for page 2.
		pageNum++;
		loadingBar.setVisibility(View.GONE);
		refreshListView.setVisibility(View.VISIBLE);
		DownTeacherListBean bean = (DownTeacherListBean) result;
		// Filter changes clear teacherInfos before their request, so after such a change this list
		// holds only the new results.
		teacherInfos.addAll(bean.getDatas());
		listView.setVisibility(View.VISIBLE);
		refreshListView.onRefreshComplete();
		initNetView();
	}

	/**
	 * Hides the spinner but shows the loading layout with retry text and ends any pending pull.
	 */
	public void doFail(String msg) {
		grodes_bar.setVisibility(View.GONE);
		loadingBar.setVisibility(View.VISIBLE);
		refreshListView.onRefreshComplete();
		Toast.makeText(TeacherListActivity.this, msg, Toast.LENGTH_SHORT).show();
		loadingBarTipsTv.setText("网络状况不稳定,稍后重试");
	}

	private void requestTeacherList() {
		// Each request takes a new sequence number; a later request raises requestSeq, so the
		// earlier one's success no longer matches.
		final int seq = ++requestSeq;
		// Every numeric value is passed as a string by appending an empty string, together with
		// the current sex, kemuId and distance filters and the school name from the intent.
		HttpRequestApi.http_teacher_list(this, getCurrentCityId() + "", appContext.currentLongitude + "", appContext.currentLatitude + "", requestType + "", pageNum + "", pageSize + "", sex, kemuId,distance,new NewHttpCallBack() {
			@Override
			public void onSuccess(Object result) {
				// A success from an older request is dropped so its page is not appended after a
				// filter has changed.
				if (seq != requestSeq) {
					return;
				}
				doSuccess(result);
			}

			@Override
			public void onFail(int code, String msg) {
				doFail(msg);
			}
		}, schoolName);
	}
	private Animation animationDown;
	private Animation animationUp;

	LinearLayout kemuLayout;
	LinearLayout sexLayout;
	LinearLayout kemuAdapterLayout;
	TextView kemuTv;
	ListView parentKemuListView;
	ListView childKemuListView;
	CourseParentListAdapter teacherCourseParentListAdapter;
	private ArrayAdapter<String> studentCourseParentListAdapter2;
	List<String> childName = new ArrayList<String>();
	/**
	 * Index into appContext.courseParent and appContext.courseChild; it starts at the first
	 * parent.
	 */
	int currentCourseParentPosition = 0;
	TextView sexTv;
	LinearLayout sexAdapterLayout;
	ListView sexListView;
	
	LinearLayout distanceLayout;
	LinearLayout distanceAdapterLayout;
	ListView distanceListView;
	TextView distanceTv;
	/**
	 * Both animations report to this activity, and both are shared by all three popups.
	 */
	public void initAnmi() {
		// 下
		animationDown = AnimationUtils.loadAnimation(this, R.anim.view_filter_layout_down);
		animationDown.setAnimationListener(this);
		// 上
		animationUp = AnimationUtils.loadAnimation(this, R.anim.view_filter_layout_up);
		animationUp.setAnimationListener(this);
	}
	/**
	 * Shows the sex popup alone, hiding the subject and distance popups first.
	 */
	private void showSexLayout() {
		kemuAdapterLayout.setVisibility(View.GONE);
		distanceAdapterLayout.setVisibility(View.GONE);
		
		sexAdapterLayout.setVisibility(View.VISIBLE);
		sexAdapterLayout.startAnimation(animationDown);
	}

	/**
	 * Sets the sex popup to GONE, then plays the shared up animation on it.
	 */
	private void hidenSexLayout() {
		sexAdapterLayout.setVisibility(View.GONE);
		sexAdapterLayout.startAnimation(animationUp);
	}
	
	/**
	 * Shows the distance popup alone, hiding the subject and sex popups first.
	 */
	private void showDistanceLayout() {
		kemuAdapterLayout.setVisibility(View.GONE);
		sexAdapterLayout.setVisibility(View.GONE);
		
		distanceAdapterLayout.setVisibility(View.VISIBLE);
		distanceAdapterLayout.startAnimation(animationDown);
	}

	/**
	 * Sets the distance popup to GONE, then plays the shared up animation on it.
	 */
	private void hidenDistanceLayout() {
		distanceAdapterLayout.setVisibility(View.GONE);
		distanceAdapterLayout.startAnimation(animationUp);
	}
	
	
	/**
	 * Starting filter values sent with the first request, before the user picks anything.
	 */
	String kemuId = "-1";
	String sex = "0";
	String distance = "-1";
	private AdapterView.OnItemClickListener mSexOnItemClickListener = new AdapterView.OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			hidenSexLayout();
			loadingBar.setVisibility(View.VISIBLE);
			loadingBarTipsTv.setVisibility(View.VISIBLE);
			// The sex filter value is the clicked position, so position 1 sends "1".
			sex = position + "";
			if(position==2){
				sexTv.setText("女");
			}else if(position==1){
				sexTv.setText("男");
			}else{
				sexTv.setText("不限");
			}
			// A new sex filter starts a fresh search from page 1 with an empty list, like the
			// subject and distance filters.
			pageNum = 1;
			listView.setVisibility(View.GONE);
			teacherInfos.clear();
			requestTeacherList();
		}
	};
	private AdapterView.OnItemClickListener mDistanceOnItemClickListener = new AdapterView.OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			hidenDistanceLayout();
			loadingBar.setVisibility(View.VISIBLE);
			loadingBarTipsTv.setVisibility(View.VISIBLE);
			// The value is read by position from distanceList, so it follows that list's order.
			distance = distanceList.get(position);
			if(position==0){
				distanceTv.setText("5公里");
			}else if(position==1){
				distanceTv.setText("10公里");
			}else if(position==2){
				distanceTv.setText("30公里");
			}else{
				distanceTv.setText("不限");
			}
			// A new distance filter starts a fresh search from page 1 with an empty list.
			pageNum = 1;
			listView.setVisibility(View.GONE);
			teacherInfos.clear();
			requestTeacherList();
		}
	};
	/**
	 * Left empty because only the end of an animation needs handling.
	 */
	@Override
	public void onAnimationStart(Animation animation) {}
	@Override
	public void onAnimationRepeat(Animation animation) {}
	@Override
	public void onAnimationEnd(Animation animation) {
		// animationUp is shared by all three popups, so this runs after any hide animation, but it
		// only acts on the sex popup when the sex popup itself was hidden. The hide methods set
		// their own layout to GONE first.
		if (animation == animationUp && sexAdapterLayout.getAnimation() == animationUp) {
			sexAdapterLayout.setVisibility(View.GONE);
		}
	}
}
