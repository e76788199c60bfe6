/*
 * Screen for posting a tutoring offer that also serves as a read-only viewer of an existing post.
 * onCreate binds views, starts a detail request when the intent carries a non-empty
 * key_publish_detail_id, wires click handlers and looks up a 3-by-7 grid of time-slot check boxes.
 * Subjects picked in a dialog become removable chips tracked in two name-keyed maps, and the
 * teaching mode is stored as the picked list position. publish validates the form in a fixed
 * order, packs it with the cached token and user id into an UpTeacherPublish, and closes the
 * screen on success, while showNetData fills the same views from a fetched post and locks them.
 */
package com.fenvora.tutor2.ui.activity.publish;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.fenvora.tutor.R;
import com.fenvora.tutor2.api.http.HttpRequestApi;
import com.fenvora.tutor2.commom.StringUtils;
import com.fenvora.tutor2.interfacepack.NewHttpCallBack;
import com.fenvora.tutor2.module.bean.common.DownChildCourseBean;
import com.fenvora.tutor2.module.bean.publish.DownPublishDetailBean;
import com.fenvora.tutor2.module.bean.teacherstu.UpTeacherPublish;
import com.fenvora.tutor2.ui.activity.BaseActivity;
import com.fenvora.tutor2.ui.widget.DoubleChoiceTeaKemuDialog;
import com.fenvora.tutor2.ui.widget.SingleChoiceListDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The two OnItemClickListener overloads are told apart by argument type: a course bean comes from
 * the subject dialog, an int position from the mode dialog.
 */
public class BeTeacherActivity extends BaseActivity implements
		DoubleChoiceTeaKemuDialog.OnDoubleCheckedListItemClickListener,
		SingleChoiceListDialog.OnSingleCheckedListItemClickListener {

	EditText titleEdt;// 主题
	ImageView kemuIv;
	ImageView modelIv;
	TextView modelTv;
	EditText remarkEdt;
	EditText priceEdt;
	EditText introEdt;
	/**
	 * Holds one chip TextView per chosen subject; showNetData disables its children.
	 */
	LinearLayout subjectContainer;
	private Button btn;
	/**
	 * The 21 boxes rbR_C form 3 rows by 7 columns, R being the row and C the column; the wire
	 * format writes each box the other way round, as C_R.
	 */
	private CheckBox rb1_1;
	private CheckBox rb1_2;
	private CheckBox rb1_3;
	private CheckBox rb1_4;
	private CheckBox rb1_5;
	private CheckBox rb1_6;
	private CheckBox rb1_7;
	private CheckBox rb2_1;
	private CheckBox rb2_2;
	private CheckBox rb2_3;
	private CheckBox rb2_4;
	private CheckBox rb2_5;
	private CheckBox rb2_6;
	private CheckBox rb2_7;
	private CheckBox rb3_1;
	private CheckBox rb3_2;
	private CheckBox rb3_3;
	private CheckBox rb3_4;
	private CheckBox rb3_5;
	private CheckBox rb3_6;
	private CheckBox rb3_7;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.publish_teacher);
		// Views must be bound before setListener, which dereferences them.
		initView();
		initData();
		setListener();
		initRB();
	}

	public void saveModify() {
	}

	/**
	 * Requests one post by id with the cached login token and user id; success casts the result to
	 * DownPublishDetailBean and renders it read-only, failure only shows a toast and leaves the
	 * form editable.
	 */
	public void refresh2(String id) {
		showRequestDialog("正在获取发布详情,请稍候...");
		String token = appContext.getProCacheString("login_person_token");
		int userId = appContext.getProCacheInt("login_person_userId");
		HttpRequestApi.http_user_me_punlishdetail(this, id, token, userId + "",
				new NewHttpCallBack() {
					@Override
					public void onSuccess(Object result) {
						closeDialog();
						DownPublishDetailBean bean = (DownPublishDetailBean) result;
						showNetData(bean);
					}

					@Override
					public void onFail(int code, String msg) {
						closeDialog();
						Toast.makeText(BeTeacherActivity.this, "获取信息失败，请稍后重试...",
								Toast.LENGTH_SHORT).show();
					}
				});
	}

	/**
	 * Puts the form into detail mode: each text field gets the server value and loses click and
	 * focus, the subject and mode pickers and the publish button are hidden, and the header text
	 * changes.
	 */
	public void showNetData(DownPublishDetailBean bean) {
		titleEdt.setText(bean.getTitleInfo());
		titleEdt.setClickable(false);
		titleEdt.setFocusable(false);

		// Names and ids arrive as parallel comma-separated lists, so names "A,B" with ids "3,8"
		// give chips A with 3 and B with 8; a null field, a non-numeric id or fewer ids than names
		// throws, ends the loop silently and keeps the chips already added.
		try {
			String[] names = bean.getSubjectsName().split(",");
			String[] ids = bean.getSubjectsId().split(",");
			for (int i = 0; i < names.length; i++) {
				DownChildCourseBean subjects = new DownChildCourseBean();
				subjects.setId(Integer.parseInt(ids[i]));
				subjects.setName(names[i]);
				addSubject(subjects);
			}
		} catch (Exception e) {
		}

		kemuIv.setVisibility(View.GONE);
		// Disabled chips do not fire their click-to-remove handler, so the shown subjects stay
		// fixed.
		for (int i = 0; i < subjectContainer.getChildCount(); i++) {
			subjectContainer.getChildAt(i).setEnabled(false);
		}

		modelTv.setText(bean.getTeachModelName());
		// A non-integer mode code leaves modelId at its previous value, 0 by default.
		try {
			modelId = Integer.parseInt(bean.getTeacherModel());
		} catch (NumberFormatException e) {
			e.printStackTrace();
		}
		modelIv.setVisibility(View.GONE);

		priceEdt.setText(bean.getPrice());
		priceEdt.setClickable(false);
		priceEdt.setFocusable(false);

		introEdt.setText(bean.getIntroduce());
		introEdt.setClickable(false);
		introEdt.setFocusable(false);

		initRBChecked(bean.getDateIntro());
		setRBEnabled(false);

		btn.setVisibility(View.GONE);
		titleTv.setText("发布信息详情");
		remarkEdt.setText(bean.getRemark());
		remarkEdt.setClickable(false);
		remarkEdt.setFocusable(false);
	}

	public void initNet() {

	}

	private void initData() {
		String id = getIntent().getStringExtra("key_publish_detail_id");
		if (id != null && (id == null || !id.equals(""))) {
			refresh2(id);
		}
	}

	private void initView() {
		titleTv = (TextView) findViewById(R.id.main_head_title);
		titleTv.setText("发布-做家教");
		backTv = (TextView) findViewById(R.id.main_head_back);
		backTv.setVisibility(View.VISIBLE);
		btn = (Button) findViewById(R.id.publish_teacher_fabu);
		titleEdt = (EditText) findViewById(R.id.publish_teacher_title_edt);
		remarkEdt = (EditText) findViewById(R.id.publish_teacher_beizhu_edt);
		introEdt = (EditText) findViewById(R.id.publish_teacher_introduce_edt);
		priceEdt = (EditText) findViewById(R.id.publish_teacher_feiyong_edt);
		kemuIv = (ImageView) findViewById(R.id.publish_teacher_kemu_iv);
		modelIv = (ImageView) findViewById(R.id.publish_teacher_moshi_iv);
		modelTv = (TextView) findViewById(R.id.publish_teacher_moshi_edt);
		subjectContainer = (LinearLayout) findViewById(R.id.subject_container);
	}

	private void setListener() {
		backTv.setOnClickListener(mOnClickListener);
		btn.setOnClickListener(mOnClickListener);
		kemuIv.setOnClickListener(mOnClickListener);
		modelIv.setOnClickListener(mOnClickListener);
	}

	/**
	 * One listener serves all four clickable views and branches on the view id.
	 */
	private View.OnClickListener mOnClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.main_head_back:
				finish();
				break;
			case R.id.publish_teacher_fabu:
				// The button label picks the action: the text 保存修改 routes to saveModify, any other
				// label publishes.
				if (btn.getText().toString().equals("保存修改")) {
					saveModify();
				} else {
					publish();
				}
				break;
			case R.id.publish_teacher_kemu_iv:
				showKemuDialog();
				break;
			case R.id.publish_teacher_moshi_iv:
				showModelDialog();
				break;
			}
		}
	};

	/**
	 * Checks inputs in a fixed order (time slots, introduction, price, subjects, title) and stops
	 * at the first missing one with a toast, so the user sees one message at a time and nothing is
	 * sent until all pass.
	 */
	public void publish() {
		UpTeacherPublish bean = new UpTeacherPublish();
		String token = appContext.getProCacheString("login_person_token");
		int userid = appContext.getProCacheInt("login_person_userId");
		String date = getRBChecked();
		if (date.equals("")) {
			Toast.makeText(BeTeacherActivity.this, "请勾选做家教时间", Toast.LENGTH_SHORT).show();
			return;
		}
		bean.setDate_intro(date);

		String intro = introEdt.getText().toString();
		if (StringUtils.isEmpty(intro)) {
			Toast.makeText(BeTeacherActivity.this, "请输入内容介绍", Toast.LENGTH_SHORT).show();
			return;
		}
		bean.setIntroduce(intro);

		String price = priceEdt.getText().toString();
		if (StringUtils.isEmpty(price)) {
			Toast.makeText(BeTeacherActivity.this, "请输入价格", Toast.LENGTH_SHORT).show();
			return;
		}
		bean.setPrice(price);

		bean.setRole_type("2");
		if (getSelectedSubjectId().equals("")) {
			Toast.makeText(BeTeacherActivity.this, "请选择科目获取选择科目有误", Toast.LENGTH_SHORT).show();
			return;
		}
		// The id string is rebuilt from the same map just checked; teaching_model is the list
		// position, e.g. 1 after choosing 一对多, or 0 if no mode was ever picked.
		bean.setSubjects(getSelectedSubjectId() + "");
		bean.setTeaching_model(modelId + "");

		String title = titleEdt.getText().toString();
		if (StringUtils.isEmpty(title)) {
			Toast.makeText(BeTeacherActivity.this, "主题不能不为空并且最长不能超过10", Toast.LENGTH_SHORT).show();
			return;
		}
		bean.setTitle_info(title);

		bean.setToken(token);
		bean.setCity_id(appContext.currentChooseCityId + "");
		bean.setUser_id(userid + "");
		String remark = remarkEdt.getText().toString();
		bean.setRemark(remark);

		String batch = "";
		bean.setPreferential(batch);

		// The progress dialog stays up until a callback closes it; success finishes the activity,
		// while failure keeps the form filled for a retry and appends the server message to the
		// toast.
		showRequestDialog("正在发布家教信息，请稍候...");
		HttpRequestApi.http_publish_teacher(this, bean, new NewHttpCallBack() {
			@Override
			public void onSuccess(Object result) {
				closeDialog();
				Toast.makeText(BeTeacherActivity.this, "发布成功", Toast.LENGTH_SHORT).show();
				finish();
			}

			@Override
			public void onFail(int code, String msg) {
				closeDialog();
				Toast.makeText(BeTeacherActivity.this, "发布失败原因" + msg, Toast.LENGTH_SHORT).show();
			}
		});
	}

	DoubleChoiceTeaKemuDialog dialog;

	/**
	 * A new dialog is built on every tap and reports each pick through the bean overload of
	 * OnItemClickListener.
	 */
	public void showKemuDialog() {
		DoubleChoiceTeaKemuDialog dialog = new DoubleChoiceTeaKemuDialog(this,
				R.style.custome_dialog_bg_style, appContext, 0);
		dialog.setOnSingleCheckedListItemClickListener(this);
		dialog.showDialog();

	}

	@Override
	public void OnItemClickListener(DownChildCourseBean bean2) {
		if (bean2 != null) {
			addSubject(bean2);
		}
	}

	/**
	 * Position of the chosen mode in models, sent as teaching_model; stays 0 until the user picks
	 * or a fetched post sets it.
	 */
	private int modelId = 0;
	List<String> models = new ArrayList<String>();

	public void showModelDialog() {
		// Refilled on every open so positions match labels: 0 is 一对一 and 1 is 一对多.
		models.clear();
		models.add("一对一");
		models.add("一对多");
		SingleChoiceListDialog dialog = new SingleChoiceListDialog(this,
				R.style.custome_dialog_bg_style, models);
		dialog.setOnSingleCheckedListItemClickListener(this);
		dialog.showDialog();
	}

	@Override
	public void OnItemClickListener(int position) {
		modelId = position;
		modelTv.setText(models.get(position));
	}

	/**
	 * Must run before any slot helper, since each dereferences every box field.
	 */
	private void initRB() {
		rb1_1 = (CheckBox) findViewById(R.id.rb_1_1);
		rb1_2 = (CheckBox) findViewById(R.id.rb_1_2);
		rb1_3 = (CheckBox) findViewById(R.id.rb_1_3);
		rb1_4 = (CheckBox) findViewById(R.id.rb_1_4);
		rb1_5 = (CheckBox) findViewById(R.id.rb_1_5);
		rb1_6 = (CheckBox) findViewById(R.id.rb_1_6);
		rb1_7 = (CheckBox) findViewById(R.id.rb_1_7);
		rb2_1 = (CheckBox) findViewById(R.id.rb_2_1);
		rb2_2 = (CheckBox) findViewById(R.id.rb_2_2);
		rb2_3 = (CheckBox) findViewById(R.id.rb_2_3);
		rb2_4 = (CheckBox) findViewById(R.id.rb_2_4);
		rb2_5 = (CheckBox) findViewById(R.id.rb_2_5);
		rb2_6 = (CheckBox) findViewById(R.id.rb_2_6);
		rb2_7 = (CheckBox) findViewById(R.id.rb_2_7);
		rb3_1 = (CheckBox) findViewById(R.id.rb_3_1);
		rb3_2 = (CheckBox) findViewById(R.id.rb_3_2);
		rb3_3 = (CheckBox) findViewById(R.id.rb_3_3);
		rb3_4 = (CheckBox) findViewById(R.id.rb_3_4);
		rb3_5 = (CheckBox) findViewById(R.id.rb_3_5);
		rb3_6 = (CheckBox) findViewById(R.id.rb_3_6);
		rb3_7 = (CheckBox) findViewById(R.id.rb_3_7);
	}

	/**
	 * showNetData passes false to lock all 21 boxes; their checked state is kept.
	 */
	private void setRBEnabled(boolean enabled) {
		CheckBox[] boxes = { rb1_1, rb1_2, rb1_3, rb1_4, rb1_5, rb1_6, rb1_7, rb2_1, rb2_2, rb2_3,
				rb2_4, rb2_5, rb2_6, rb2_7, rb3_1, rb3_2, rb3_3, rb3_4, rb3_5, rb3_6, rb3_7 };
		for (CheckBox box : boxes) {
			box.setEnabled(enabled);
		}
	}

	/**
	 * 得到选择的CheckBox 返回的格式为,x_y
	 */
	private String getRBChecked() {
		// Each checked box rbR_C appends "C_R," in row order, then the last comma is cut off.
		// Example: with rb1_2 and rb3_7 checked the builder holds "2_1,7_3," and "2_1,7_3" is
		// returned; with none checked the result is "", which publish rejects.
		StringBuilder sb = new StringBuilder("");
		if (rb1_1.isChecked()) {
			sb.append("1_1").append(",");
		}
		if (rb1_2.isChecked()) {
			sb.append("2_1").append(",");
		}
		if (rb1_3.isChecked()) {
			sb.append("3_1").append(",");
		}
		if (rb1_4.isChecked()) {
			sb.append("4_1").append(",");
		}
		if (rb1_5.isChecked()) {
			sb.append("5_1").append(",");
		}
		if (rb1_6.isChecked()) {
			sb.append("6_1").append(",");
		}
		if (rb1_7.isChecked()) {
			sb.append("7_1").append(",");
		}
		if (rb2_1.isChecked()) {
			sb.append("1_2").append(",");
		}
		if (rb2_2.isChecked()) {
			sb.append("2_2").append(",");
		}
		if (rb2_3.isChecked()) {
			sb.append("3_2").append(",");
		}
		if (rb2_4.isChecked()) {
			sb.append("4_2").append(",");
		}
		if (rb2_5.isChecked()) {
			sb.append("5_2").append(",");
		}
		if (rb2_6.isChecked()) {
			sb.append("6_2").append(",");
		}
		if (rb2_7.isChecked()) {
			sb.append("7_2").append(",");
		}
		if (rb3_1.isChecked()) {
			sb.append("1_3").append(",");
		}
		if (rb3_2.isChecked()) {
			sb.append("2_3").append(",");
		}
		if (rb3_3.isChecked()) {
			sb.append("3_3").append(",");
		}
		if (rb3_4.isChecked()) {
			sb.append("4_3").append(",");
		}
		if (rb3_5.isChecked()) {
			sb.append("5_3").append(",");
		}
		if (rb3_6.isChecked()) {
			sb.append("6_3").append(",");
		}
		if (rb3_7.isChecked()) {
			sb.append("7_3").append(",");
		}
		String str = "";
		if (sb.toString().length() > 0) {
			int index = sb.lastIndexOf(",");
			str = sb.substring(0, index);
		}
		return str;
	}

	/**
	 * 将服务器传来的带有choice的选择时间进行选择,格式为x_y
	 */
	private void initRBChecked(String info) {
		// Null or empty input leaves every box unchanged.
		if (StringUtils.isEmpty(info)) {
			return;
		}
		// Each entry x_y checks box rbY_X, the inverse of getRBChecked, so "2_1" checks rb1_2; x
		// outside 1-7 or y outside 1-3 matches no branch and is skipped, and each entry is
		// expected to contain an underscore because index 1 is read.
		String[] infoArray = info.split(",");
		for (int i = 0; i < infoArray.length; i++) {
			String[] subInfoArray = infoArray[i].split("_");
			String vertical = subInfoArray[0];
			String row = subInfoArray[1];
			if ("1".equals(vertical)) {
				if ("1".equals(row)) {
					rb1_1.setChecked(true);
				} else if ("2".equals(row)) {
					rb2_1.setChecked(true);
				} else if ("3".equals(row)) {
					rb3_1.setChecked(true);
				}
			} else if ("2".equals(vertical)) {
				if ("1".equals(row)) {
					rb1_2.setChecked(true);
				} else if ("2".equals(row)) {
					rb2_2.setChecked(true);
				} else if ("3".equals(row)) {
					rb3_2.setChecked(true);
				}
			} else if ("3".equals(vertical)) {
				if ("1".equals(row)) {
					rb1_3.setChecked(true);
				} else if ("2".equals(row)) {
					rb2_3.setChecked(true);
				} else if ("3".equals(row)) {
					rb3_3.setChecked(true);
				}
			} else if ("4".equals(vertical)) {
				if ("1".equals(row)) {
					rb1_4.setChecked(true);
				} else if ("2".equals(row)) {
					rb2_4.setChecked(true);
				} else if ("3".equals(row)) {
					rb3_4.setChecked(true);
				}
			} else if ("5".equals(vertical)) {
				if ("1".equals(row)) {
					rb1_5.setChecked(true);
				} else if ("2".equals(row)) {
					rb2_5.setChecked(true);
				} else if ("3".equals(row)) {
					rb3_5.setChecked(true);
				}
			} else if ("6".equals(vertical)) {
				if ("1".equals(row)) {
					rb1_6.setChecked(true);
				} else if ("2".equals(row)) {
					rb2_6.setChecked(true);
				} else if ("3".equals(row)) {
					rb3_6.setChecked(true);
				}
			} else if ("7".equals(vertical)) {
				if ("1".equals(row)) {
					rb1_7.setChecked(true);
				} else if ("2".equals(row)) {
					rb2_7.setChecked(true);
				} else if ("3".equals(row)) {
					rb3_7.setChecked(true);
				}
			}
		}
	}

	/**
	 * Subject name to chip view; its keys are how duplicate names are detected.
	 */
	private Map<String, View> currentSubjectSelected = new HashMap<String, View>();
	/**
	 * Subject name to id string; getSelectedSubjectId reads only this map, so its entries are what
	 * gets sent.
	 */
	private Map<String, String> currentSubjectIdSelected = new HashMap<String, String>();

	/**
	 * 为科目增加布局
	 */
	private void addSubject(DownChildCourseBean bean2) {
		try {
			String subject = bean2.getName();
			String id = bean2.getId() + "";

			TextView textView = new TextView(this);
			// Tapping a chip removes it from the container and removes the map entries looked up
			// by the chip's text.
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
			textView.setPadding(15, 10, 15, 10);
			textView.setCompoundDrawablesWithIntrinsicBounds(null, null,
					getResources().getDrawable(R.drawable.icon_close), null);
			// Subjects are unique by name: a repeat pick builds a chip but never attaches or
			// records it, and the first id is kept.
			if (!currentSubjectSelected.containsKey(subject)) {
				subjectContainer.addView(textView);
				currentSubjectSelected.put(subject, textView);
				if (!StringUtils.isEmpty(id)) {
					currentSubjectIdSelected.put(subject, id + "");
				}
			}
		} catch (Exception e) {
		}
	}
	/**
	 * 返回选择科目的ID格式为 x,y,z属于String
	 * @return
	 */
	private String getSelectedSubjectId() {
		// Joins ids with commas in HashMap iteration order, not pick order, so ids 3 and 8 may
		// give "3,8" or "8,3"; an empty map gives "".
		StringBuilder sb = new StringBuilder("");
		for (Map.Entry<String, String> entry : currentSubjectIdSelected.entrySet()) {
			String value = entry.getValue();
			sb.append(value).append(",");
		}
		return sb.length() > 0 ? sb.substring(0, sb.length() - 1) : "";
	}
}
