/*
 * Android screen that builds and submits a tutoring pre-booking order between the logged-in user
 * and another person passed in through the launching Intent. The Intent supplies names, a phone
 * number, a price and paired subject names and ids; the subjects become removable orange chips,
 * and the same lists feed a picker dialog for adding them back. The price field, the plus and
 * minus buttons and the hours field keep the shared price field and the total label in step.
 * Submitting validates subjects, total and date, shows a progress overlay, posts through
 * HttpRequestApi and on success opens OrderInfoActivity with the returned bean.
 */
package com.fenvora.tutor2.ui.activity.order;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.fenvora.tutor.R;
import com.fenvora.tutor2.api.http.HttpRequestApi;
import com.fenvora.tutor2.application.Tutor2Application;
import com.fenvora.tutor2.commom.DateUtils;
import com.fenvora.tutor2.commom.StringUtils;
import com.fenvora.tutor2.interfacepack.NewHttpCallBack;
import com.fenvora.tutor2.module.bean.order.DownOrderCommitBean;
import com.fenvora.tutor2.ui.activity.BaseActivity;
import com.fenvora.tutor2.ui.widget.DateChoiceWidget;
import com.fenvora.tutor2.ui.widget.SingleChoiceListDialog;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Registers itself as the click listener for the back button, subject area, arrow, hour buttons,
 * date label, submit button and overlay, and dispatches on view id in onClick.
 */
public class PreBookOrderActivity extends BaseActivity implements View.OnClickListener{

	private SingleChoiceListDialog subjectSingleChoiceListDialog;
	private DateChoiceWidget dateChoiceWidget;
	private TextView mainHeadBack;
	private TextView mainHeadTitle;

	private TextView startTeachDate;
	private Button preBookSubmitBtn;

	private TextView teacherNameTv;
	private TextView teacherTelphoneTv;

	private TextView userNameTv;
	private TextView userTelphoneTv;
	private EditText courseMoneyEt;
	private TextView priceTv;
	private TextView totalPriceTv;
	private EditText numberEt;
	private Button numberAddBtn;
	private Button numberMinusBtn;

	private LinearLayout subjectContainer;
	private LinearLayout progressBarBgLayout;

	private FrameLayout progressBarLayout;
	private TextView progressTipsText;
	private ImageView subjectContainerArrow;

	/**
	 * Overwritten from the Intent in initIntent; if the extra is missing it becomes null, neither
	 * role branch runs, and the name and phone views keep their layout text.
	 */
	private String userRole="1";
	/**
	 * Both maps are keyed by subject display name, so a chip's text is enough to remove its view
	 * and id together.
	 */
	private Map<String,View> currentSubjectSelected = new HashMap<String,View>();
	private Map<String,String> currentSubjectIdSelected = new HashMap<String,String>();
	/**
	 * Parallel to subjectIdList: index i in one matches index i in the other, and the dialog
	 * position indexes both.
	 */
	private List<String> subjectList = new ArrayList<String>();
	private List<String> subjectIdList = new ArrayList<String>();

	private String userId;
	private String teacherName;
	private String telphone;
	private String subjects;
	private String subjectName;
	/**
	 * Whole-number hourly price, rewritten by the price watcher and by both hour buttons, then
	 * read at submit.
	 */
	private int price;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.prebook_order_layout);
		appContext = (Tutor2Application) getApplication();
		// initView must run first because initIntent writes into the view fields it assigns; the
		// other order would hit null views.
		initView();
		initIntent();
	}

	private void initIntent() {
		Intent intent = getIntent();
		userId = intent.getStringExtra("userId");
		teacherName = intent.getStringExtra("teacherName");
		userRole = intent.getStringExtra("userRole");
		telphone = intent.getStringExtra("telphone");
		subjects = intent.getStringExtra("subjects");
		subjectName = intent.getStringExtra("subjectName");
		price = intent.getIntExtra("price", 0);

		// Names are split on single spaces and ids on commas, pairing by position; for example ids
		// "3,7" and names "Math English" give subjectList [Math, English] and subjectIdList [3,
		// 7].
		if(!StringUtils.isEmpty(subjects)){
			String [] subjectsArray = subjectName.trim().split(" ");
			String [] subjectsIdArray = subjects.split(",");
			subjectList.clear();
			for(int i=0 ;i<subjectsArray.length;i++){
				subjectList.add(subjectsArray[i]);
				subjectIdList.add(subjectsIdArray[i]);
			}
		}
		// Preselects every passed subject as a chip, so a fresh screen starts with all of them
		// chosen.
		initSubject(subjects,subjectName);

		String username = appContext.getProCacheString("login_person_nick");
		String userTelphone = appContext.getProCacheString("login_person_tel");

		if ("2".equals(userRole)) {
			teacherNameTv.setText(username);
			teacherTelphoneTv.setText(userTelphone);
			userNameTv.setText(teacherName);
			userTelphoneTv.setText(telphone);
		} else if ("1".equals(userRole)) {
			teacherNameTv.setText(teacherName);
			teacherTelphoneTv.setText(telphone);
			userNameTv.setText(username);
			userTelphoneTv.setText(userTelphone);
		}

		// The initial total is the bare price with a currency sign; later recalculations write
		// only the number.
		courseMoneyEt.setText(price+"");
		priceTv.setText("元/小时");
		totalPriceTv.setText("￥"+price+"元");
		// Defaults the start date to today in the same pattern the submit step parses back.
		startTeachDate.setText(new SimpleDateFormat("yyyy年MM月dd日").format(new Date()));
	}

	private void initSubject(String subjects, String subjectName) {
		if(!StringUtils.isEmpty(subjects) && !StringUtils.isEmpty(subjectName)){
			String[] subjectArray = subjects.split(",");
			String[] subjectNameArray =subjectName.trim().split(" ");

			// Chips are built only when name and id counts match; otherwise nothing is preselected
			// and a subject must be picked from the dialog.
			if(subjectArray.length==subjectNameArray.length){
				for(int i=0;i<subjectArray.length;i++){
					final String subject = subjectNameArray[i];
					final String id = subjectArray[i];
					final TextView textView = new TextView(this);
					// Tapping a chip removes it from the layout and from both maps, using its text
					// as the key.
					textView.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							TextView tv = (TextView)v;
							subjectContainer.removeView(v);
							currentSubjectSelected.remove(tv.getText());
							currentSubjectIdSelected.remove(tv.getText());
						}
					});

					textView.setText(subject);
					textView.setTextColor(getResources().getColor(R.color.orange));
					textView.setPadding(20, 10,20, 10);

					textView.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.icon_close), null);

					//加到控件中
					if(!currentSubjectSelected.containsKey(subject)){
						subjectContainer.addView(textView);
						currentSubjectSelected.put(subject, textView);
						currentSubjectIdSelected.put(subject, id);
					}
				}
			}
		}
	}

	/**
	 * 初始化视图
	 */
	private void initView(){
		initHeadView();
		initBody();
	}

	/**
	 * 头布局
	 */
	private void initHeadView() {
		mainHeadBack = (TextView) findViewById(R.id.main_head_back);
		mainHeadTitle = (TextView) findViewById(R.id.main_head_title);

		mainHeadTitle.setText(R.string.main_head_book_text);
		mainHeadBack.setOnClickListener(this);
		mainHeadBack.setVisibility(View.VISIBLE);

		progressBarLayout = (FrameLayout)findViewById(R.id.progress_bar_layout);
		progressBarBgLayout = (LinearLayout)findViewById(R.id.progress_bar_bg_layout);
		// Alpha 30 of 255 leaves the overlay backdrop mostly see-through; its click listener
		// matches no case in onClick, so taps on it are taken and do nothing.
		progressBarBgLayout.getBackground().setAlpha(30);
		progressBarBgLayout.setOnClickListener(this);

		progressTipsText = (TextView) findViewById(R.id.progress_tips_text);
		progressTipsText.setText("处理中");
	}

	/**
	 * body内容
	 */
	private void initBody(){
		startTeachDate = (TextView) findViewById(R.id.start_teach_date);
		startTeachDate.setOnClickListener(this);

		preBookSubmitBtn = (Button) findViewById(R.id.pre_book_submit_btn);
		preBookSubmitBtn.setOnClickListener(this);

		teacherNameTv = (TextView) findViewById(R.id.teacher_name_tv);
		teacherTelphoneTv = (TextView) findViewById(R.id.teacher_telphone_tv);

		userNameTv = (TextView) findViewById(R.id.user_name_tv);
		userTelphoneTv = (TextView) findViewById(R.id.user_telphone_tv);

		courseMoneyEt = (EditText) findViewById(R.id.course_money_et);
		courseMoneyEt.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before,int count) {
				// An empty price zeroes the total; otherwise total is price times hours, with
				// empty hours counting as 0, so price 80 and hours "3" show 240.
				if (StringUtils.isEmpty(s.toString())) {
					price = 0;
					totalPriceTv.setText(0+"");
				} else {
					price = Integer.valueOf(s.toString());
					String countText = numberEt.getText().toString().trim();
					totalPriceTv.setText(price*(StringUtils.isEmpty(countText) ? 0 : Integer.valueOf(countText))+"");
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,int after) {}

			@Override
			public void afterTextChanged(Editable s) {}
		});

		priceTv = (TextView) findViewById(R.id.price_tv);
		totalPriceTv = (TextView) findViewById(R.id.total_price_tv);
		numberEt = (EditText) findViewById(R.id.number_et);
		//将光标移到最后
		numberEt.setSelection(numberEt.getText().toString().length());

		numberAddBtn = (Button) findViewById(R.id.number_add_btn);
		numberMinusBtn = (Button) findViewById(R.id.number_minus_btn);

		subjectContainer = (LinearLayout) findViewById(R.id.subject_container);
		subjectContainer.setOnClickListener(this);

		subjectContainerArrow = (ImageView) findViewById(R.id.subject_container_arrow);
		subjectContainerArrow.setOnClickListener(this);

		numberAddBtn.setOnClickListener(this);
		numberMinusBtn.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch(v.getId()){
		  case R.id.main_head_back:
			  finish();
			  break;
		  case R.id.subject_container:
		  case R.id.subject_container_arrow:
			  showSubjectDialog();
			  break;
		  // Decrement clamps at 1, so "1" or an empty field both end at 1; price is reread from
		  // its field so the total uses the current text.
		  case R.id.number_minus_btn:
			  String value = numberEt.getText().toString().trim();
			  int num = StringUtils.isEmpty(value) ? 0 : Integer.valueOf(value);
			  num -= 1; 
			  if (num < 1) {
			      num = 1; 
				}
			  String money = courseMoneyEt.getText().toString().trim();
			  price = StringUtils.isEmpty(money) ? 0 : Integer.valueOf(money);
			  totalPriceTv.setText(price*num+"");
			  // The hours field has no watcher, so the total must be set here rather than derived
			  // from this change.
			  numberEt.setText(num+"");
			  break;
		  // Increment caps at 100: "99" becomes 100 and "100" stays 100.
		  case R.id.number_add_btn:
			  String value2 = numberEt.getText().toString().trim();
			  int num2 = StringUtils.isEmpty(value2) ? 0 : Integer.valueOf(value2);
			  num2 += 1; 
			  if (num2 >= 100) {
				  num2 = 100;
			  }
			  String money2 = courseMoneyEt.getText().toString().trim();
			  price = StringUtils.isEmpty(money2) ? 0 : Integer.valueOf(money2);
			  totalPriceTv.setText(price*num2+"");
			  numberEt.setText(num2+"");
			  break;
		  case R.id.start_teach_date:
			  showDateDialog();
			  break;
		  case R.id.pre_book_submit_btn:
			  // An empty string means no selected subject has a non-empty id.
			  String subjectId = getSelectedSubjectId();
			  if(StringUtils.isEmpty(subjectId)){
				  Toast.makeText(this, "请选择辅导科目", Toast.LENGTH_SHORT).show();
				  return;
			  }

			  String bookNum = numberEt.getText().toString().trim();
			  // Zero when the price is 0 or the hours field is empty or 0, which blocks
			  // submission.
			  int totalMoney = price * (StringUtils.isEmpty(bookNum) ? 0 : Integer.valueOf(bookNum));
			  if(totalMoney==0){
				  Toast.makeText(this, "课时费不能为0", Toast.LENGTH_SHORT).show();
				  return;
			  }

			  String date = startTeachDate.getText().toString();
			  SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy年MM月dd日");
			  SimpleDateFormat timeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			  // Falls back to the current time when the label text cannot be parsed; a parsed date
			  // is sent as midnight, e.g. 2024年05月03日 becomes "2024-05-03 00:00:00".
			  String firstTime = timeFormat.format(new Date());
			  try {
				  Date sdfDate = dateFormat.parse(date);
				  firstTime = timeFormat.format(sdfDate);
			  } catch (ParseException e) {}

			  boolean beforeCurrentTime = DateUtils.beforCurrentTime(DateUtils.getBeforeCurrentTimeDay(firstTime, -1), "yyyy-MM-dd");
			  if(beforeCurrentTime){
				  Toast.makeText(this, "请选择正确的授课时间", Toast.LENGTH_SHORT).show();
				  return;
			  }

			  // All three overlay views are shown before the request so the user sees progress
			  // until a callback hides them or the screen closes.
			  progressBarLayout.setVisibility(View.VISIBLE);
			  progressBarBgLayout.setVisibility(View.VISIBLE);
			  progressTipsText.setVisibility(View.VISIBLE);
			  // The logged-in user's id is read from the app cache and sent alongside the other
			  // party's userId and the role.
			  int loginUserId = appContext.getProCacheInt("login_person_userId");
			  HttpRequestApi.http_order_commit(this, loginUserId+"", userId, String.valueOf(price), bookNum, firstTime, String.valueOf(totalMoney), subjectId, userRole,new NewHttpCallBack() {
				  @Override
				  public void onSuccess(Object obj) {
					  // A non-null result is stored in orderInfo before doSuccess reads it.
					  if(obj != null){
						  orderInfo = (DownOrderCommitBean) obj;
						  doSuccess();
					  }else{
						  progressBarLayout.setVisibility(View.GONE);
						  Toast.makeText(PreBookOrderActivity.this, "提交失败", Toast.LENGTH_SHORT).show();
					  }
				  }

				  @Override
				  public void onFail(int errorNo, String strMsg) {
					  // Failure hides all three overlay views and shows the server's message,
					  // leaving the form editable for another try.
					  progressBarLayout.setVisibility(View.GONE);
					  progressBarBgLayout.setVisibility(View.GONE);
					  progressTipsText.setVisibility(View.GONE);
					  Toast.makeText(PreBookOrderActivity.this, strMsg, Toast.LENGTH_SHORT).show();
				  }
			  });
			  break;
		}
	}

	private String getSelectedSubjectId() {
		StringBuilder sb = new StringBuilder("");
		// Joins ids with commas and trims the last one; for example {Math=3, English=7} gives
		// "3,7" or "7,3", since HashMap iteration order is not fixed.
		for(Map.Entry<String, String> entry:currentSubjectIdSelected.entrySet()){
			String value = entry.getValue();
			sb.append(value).append(",");
		}
		return sb.length()>0 ? sb.substring(0,sb.length()-1):"";
	}

	private void showSubjectDialog(){
		// The dialog is built once over subjectList and reused; a call while it is already showing
		// does nothing.
		if(subjectSingleChoiceListDialog==null ||! subjectSingleChoiceListDialog.isShowing()){
			if(subjectSingleChoiceListDialog==null){
				subjectSingleChoiceListDialog = new SingleChoiceListDialog(this, R.style.custome_dialog_bg_style, subjectList);
				subjectSingleChoiceListDialog.setTitle("选择科目");
				subjectSingleChoiceListDialog.setOnSingleCheckedListItemClickListener(new SingleChoiceListDialog.OnSingleCheckedListItemClickListener() {
					@Override
					public void OnItemClickListener(int position) {
						// Adds the chip before dismissing, so the choice is applied even if the
						// dialog closes.
						addSubject(position);
						subjectSingleChoiceListDialog.dismiss();
					}
				});
			}
			subjectSingleChoiceListDialog.showDialog();
		}
	}

	private void addSubject(int position){
		// Guards an empty list; position indexes both parallel lists.
		if(subjectList.size()>0){
			String subject = subjectList.get(position);
			String id = subjectIdList.get(position);
			final TextView textView = new TextView(this);
			textView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					TextView tv = (TextView)v;
					subjectContainer.removeView(v);
					currentSubjectSelected.remove(tv.getText());
					currentSubjectIdSelected.remove(tv.getText());
				}
			});

			textView.setText(subject);
			textView.setTextColor(getResources().getColor(R.color.orange));
			textView.setPadding(20, 10,20, 10);
			textView.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.icon_close), null);
			//加到控件中
			if(!currentSubjectSelected.containsKey(subject)){
				subjectContainer.addView(textView);
				currentSubjectSelected.put(subject, textView);
				// A subject with an empty id still gets a chip but is left out of the id map, so
				// it does not count at submit.
				if(!StringUtils.isEmpty(id)){
					currentSubjectIdSelected.put(subject, String.valueOf(id));
				}
			}
		}
	}

	private void showDateDialog(){
		// Built once and reused like the subject dialog; OnSure copies the chosen date into the
		// label, which the submit step parses with the yyyy年MM月dd日 pattern.
		if(dateChoiceWidget==null ||! dateChoiceWidget.isShowing()){
			if(dateChoiceWidget==null){
				dateChoiceWidget = new DateChoiceWidget(this, R.style.custome_dialog_bg_style, false);
				dateChoiceWidget.setTitle("选择日期");
				dateChoiceWidget.setOnSureBtnClickListener(new DateChoiceWidget.OnSureBtnClickListener() {
					@Override
					public void OnSure() {
						startTeachDate.setText(dateChoiceWidget.getCurrentDate());
					}
				});
			}
			dateChoiceWidget.showDialog();
		}
	}
	
	/**
	 * Set only by the successful submit callback just before doSuccess.
	 */
	DownOrderCommitBean orderInfo;
	/**
	 * Opens the order details with fromType 2 and the returned bean, then finishes so Back does
	 * not return to this form.
	 */
	public void doSuccess(){
		Intent intent = new Intent(this,OrderInfoActivity.class);
		intent.putExtra("fromType", 2);
		intent.putExtra("orderInfo", orderInfo);
		startActivity(intent);
		finish();
	}
}
