/*
 * Lets an organization publish a listing in one of two forms: a certificate panel (title, content
 * and a picked skill course) or a basic panel (name, course, price, class count, class time,
 * feature and intro). A category dialog switches panels through isCerType. The course dialog
 * stores its pick in currentChose, which publish() needs before it fills an UpAddBean and sends it
 * along with source. When started with source 1 and a nonzero id, the screen instead loads that
 * listing and shows it read-only through showNetData. typeNames is filled from appContext.cats
 * after setup and feeds the category dialog.
 */
package com.fenvora.tutor2.ui.activity.publish;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.fenvora.tutor.R;
import com.fenvora.tutor2.api.http.HttpRequestApi;
import com.fenvora.tutor2.commom.StringUtils;
import com.fenvora.tutor2.interfacepack.NewHttpCallBack;
import com.fenvora.tutor2.module.bean.common.DownCourseBean;
import com.fenvora.tutor2.module.bean.organization.UpAddBean;
import com.fenvora.tutor2.module.bean.publish.DownOrgpublishDetail;
import com.fenvora.tutor2.ui.activity.BaseActivity;
import com.fenvora.tutor2.ui.widget.DateChoiceWidget;
import com.fenvora.tutor2.ui.widget.DoubleChoiceDialog;
import com.fenvora.tutor2.ui.widget.SingleChoiceListDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements the double-choice listener so that course picks from showJiNengDialog arrive in
 * OnItemClickListener below.
 */
public class OrgPublishCerActivity extends BaseActivity implements DoubleChoiceDialog.OnDoubleCheckedListItemClickListener {
	/**
	 * Listing id taken from the intent; 0 means there is no existing listing to load.
	 */
	int id;
	/**
	 * Value 1 means an existing listing is opened for viewing. The value is passed unchanged to
	 * http_org_publish_cer when publishing.
	 */
	private int source = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.org_publish_cer);
		// initData must run before the source check below, and initView before setListener,
		// because setListener attaches clicks to views that initView looks up.
		initData();
		initView();
		setListener();

		if (source == 1) {
			requestById();
		}

		// Appends one name per category in cats order. A null or empty cats leaves the category
		// dialog with no entries.
		if (appContext.cats != null && appContext.cats.size() > 0) {
			for (int i = 0; i < appContext.cats.size(); i++) {
				typeNames.add(appContext.cats.get(i).getCategory_name());
			}
		}
	}

	private void initData() {
		// Both extras default to 0, so a launch without them, as from PublishIndexActivity, gives
		// an empty new-listing form.
		source = getIntent().getIntExtra("source_org_publish_cer", 0);
		id = getIntent().getIntExtra("key_publish_org_1111", 0);
	}

	ImageView orgType;
	ImageView orgJineng;
	EditText orgTitle;
	EditText orgContent;

	Button publishBtn;
	Button cancleBtn;
	TextView jinengTv;

	LinearLayout baseLayout;
	RelativeLayout cerLayout;

	RelativeLayout cerBottom;
	Button baseBottomBtn;

	TextView kemu;
	Button fabuBase;

	EditText baseNameEdt;// 基础名称
	TextView baseKemuEdt;// 基础科目
	EditText basePriceEdt;// 基础价格
	EditText baseClssNumEdt;// 基础班级
	TextView baseClassTimeEdt;// 基础上课时间
	EditText baseFeatureEdt;// 基础特色
	EditText baseIntroEdt;// 基础介绍

	public void initView() {
		titleTv = (TextView) findViewById(R.id.main_head_title);
		titleTv.setText("机构发布");
		backTv = (TextView) findViewById(R.id.main_head_back);
		backTv.setVisibility(View.VISIBLE);
		backTv.setOnClickListener(mOnClickListener);

		orgType = (ImageView) findViewById(R.id.org_publish_type_iv);
		orgJineng = (ImageView) findViewById(R.id.org_publish_jineng_iv);
		orgTitle = (EditText) findViewById(R.id.org_index_cer_edt_title);
		orgContent = (EditText) findViewById(R.id.org_index_cer_edt_content);
		publishBtn = (Button) findViewById(R.id.org_publish_publish_btn);
		cancleBtn = (Button) findViewById(R.id.org_publish_cancle_btn);
		jinengTv = (TextView) findViewById(R.id.org_index_cer_edt_jineng);

		baseLayout = (LinearLayout) findViewById(R.id.org_publish_base_layout);
		cerLayout = (RelativeLayout) findViewById(R.id.org_publish_cer_layout);

		// Starts on the certificate panel, which matches the initial isCerType of true and the
		// initial currentType.
		cerLayout.setVisibility(View.VISIBLE);
		baseLayout.setVisibility(View.GONE);

		cerBottom = (RelativeLayout) findViewById(R.id.cer_bottom);
		baseBottomBtn = (Button) findViewById(R.id.base_bottom);

		cerBottom.setVisibility(View.VISIBLE);
		baseBottomBtn.setVisibility(View.GONE);

		kemu = (TextView) findViewById(R.id.org_publish_type_tv);

		// This looks up the same R.id.base_bottom as baseBottomBtn, so both fields hold one
		// button. Its click calls publish() directly and skips the checks in var().
		fabuBase = (Button) findViewById(R.id.base_bottom);
		fabuBase.setOnClickListener(mOnClickListener);

		baseNameEdt = (EditText) findViewById(R.id.org_publish_type_base_name);
		baseKemuEdt = (TextView) findViewById(R.id.org_publish_type_base_kemu);
		basePriceEdt = (EditText) findViewById(R.id.org_publish_type_base_jiage);
		baseClssNumEdt = (EditText) findViewById(R.id.org_publish_type_base_class_num);
		baseClassTimeEdt = (TextView) findViewById(R.id.org_publish_type_base_class_time);
		baseFeatureEdt = (EditText) findViewById(R.id.org_publish_type_base_class_feature);
		baseIntroEdt = (EditText) findViewById(R.id.org_publish_type_base_class_intro);

		// The course field on the basic panel opens the same course dialog as the certificate
		// icon.
		baseKemuEdt.setOnClickListener(mOnClickListener);

	}

	public void setListener() {
		backTv.setOnClickListener(mOnClickListener);
		orgType.setOnClickListener(mOnClickListener);
		orgJineng.setOnClickListener(mOnClickListener);
		publishBtn.setOnClickListener(mOnClickListener);
		cancleBtn.setOnClickListener(mOnClickListener);

		baseClassTimeEdt.setOnClickListener(mOnClickListener);
	}

	private View.OnClickListener mOnClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.main_head_back:
				finish();
				break;
			case R.id.org_publish_publish_btn:
				var();
				break;
			case R.id.org_publish_cancle_btn:
				finish();
				break;
			case R.id.base_bottom:
				publish();
				break;
			case R.id.org_publish_type_iv:
				showTypeDialog();
				break;
			case R.id.org_publish_jineng_iv:
				showJiNengDialog();
				break;
			case R.id.org_publish_type_base_kemu:
				showJiNengDialog();
				break;
			case R.id.org_publish_type_base_class_time:
				showDateDialog();
				break;

			default:
				break;
			}
		}
	};

	/**
	 * Category name used to preselect a row in the course dialog. It is set by showTypeDialog and
	 * showNetData.
	 */
	String currentType = "技能证书";
	/**
	 * Selects which panel publish() reads from and which label OnItemClickListener writes to.
	 */
	private boolean isCerType = true;

	private void showJiNengDialog() {
		// Index of currentType within cats. It stays 0 when no name matches or when cats, nuxses
		// or courses is empty; for example, cats named [A, 技能证书] with the default currentType give
		// 1.
		int selectedIndex = 0;
		if (appContext.cats.size() != 0 && appContext.nuxses.size() != 0
				&& appContext.courses.size() != 0) {
			for (int i = 0; i < appContext.cats.size(); i++) {
				if (appContext.cats.get(i).getCategory_name()
						.equals(currentType)) {
					selectedIndex = i;
					break;
				}
			}
		}

		DoubleChoiceDialog dialog = new DoubleChoiceDialog(this,
				R.style.custome_dialog_bg_style, appContext, selectedIndex);
		dialog.setOnSingleCheckedListItemClickListener(this);
		dialog.setTitle("选择技能证书");
		dialog.show();
	}

	/**
	 * Checks the certificate form in order (title, content, chosen skill label), shows a toast for
	 * the first empty one and stops there.
	 */
	private void var() {
		String title = orgTitle.getText().toString();
		if (StringUtils.isEmpty(title)) {
			Toast.makeText(this, "标题不能为空", Toast.LENGTH_SHORT).show();
			return;
		}
		String content = orgContent.getText().toString();
		if (StringUtils.isEmpty(content)) {
			Toast.makeText(this, "内容不能为空", Toast.LENGTH_SHORT).show();
			return;
		}

		// Checks the label text rather than currentChose; publish() checks currentChose
		// separately.
		if (StringUtils.isEmpty(jinengTv.getText().toString())) {
			Toast.makeText(this, "请选择技能", Toast.LENGTH_SHORT).show();
			return;
		}

		publish();

	}

	/**
	 * Builds the request from whichever panel isCerType selects. With no course chosen it only
	 * shows a toast and sends nothing.
	 */
	public void publish() {

		UpAddBean bean = new UpAddBean();

		if (currentChose != null) {

			if (isCerType) {
				// A certificate listing sends the course id as major_id. A basic listing sends it
				// as course and leaves major_id empty.
				bean.setMajor_id(currentChose.getCourse_id() + "");
				bean.setTitle(orgTitle.getText().toString());
				bean.setCourse_description(orgContent.getText().toString());
			} else {
				bean.setMajor_id("");
				bean.setTitle(baseNameEdt.getText().toString());
				bean.setCourse_description(baseIntroEdt.getText().toString());
				bean.setClass_number(baseClssNumEdt.getText().toString());
				bean.setClass_time(baseClassTimeEdt.getText().toString());
				bean.setCourse(currentChose.getCourse_id() + "");
				bean.setPreferential(baseFeatureEdt.getText().toString().trim());
				bean.setPrice(basePriceEdt.getText().toString().trim());
			}

			// The institution id is the cached login user id, and the city comes from
			// getCurrentCityId().
			int id = appContext.getProCacheInt("login_person_userId");
			bean.setIns_id(id + "");
			bean.setCityId(getCurrentCityId() + "");

			showRequestDialog("正在发布,请稍后...");
			// On success the screen closes. On failure the server message is shown and the form
			// stays filled so the user can retry.
			HttpRequestApi.http_org_publish_cer(source, this, bean,
					new NewHttpCallBack() {

						@Override
						public void onSuccess(Object result) {
							finish();
							closeDialog();
							Toast.makeText(OrgPublishCerActivity.this, "发布成功",
									Toast.LENGTH_SHORT).show();
						}

						@Override
						public void onFail(int code, String msg) {
							closeDialog();
							Toast.makeText(OrgPublishCerActivity.this, msg,
									Toast.LENGTH_SHORT).show();
						}
					});
		} else {
			Toast.makeText(this, "数据获取失败", Toast.LENGTH_SHORT).show();
		}

	}

	/**
	 * Null until the course dialog returns a pick. showTypeDialog clears the shown names and
	 * resets this value to null.
	 */
	DownCourseBean currentChose;

	/**
	 * Called by DoubleChoiceDialog; shows the course name on the label of the panel that is
	 * currently active.
	 */
	@Override
	public void OnItemClickListener(DownCourseBean bean) {
		currentChose = bean;
		if (isCerType) {
			jinengTv.setText(bean.getCourse_name());
		} else {
			baseKemuEdt.setText(bean.getCourse_name());
		}
	}

	public void requestById() {
		// With no id nothing is fetched, and source drops back to 0 so a later publish is sent as
		// a new listing.
		if (id == 0) {
			source = 0;
		} else {
			showRequestDialog("正在获取发布信息详情");
			HttpRequestApi.http_publish_get_by_id(this, id + "",
					new NewHttpCallBack() {

						@Override
						public void onSuccess(Object result) {
							closeDialog();
							// Assumes http_publish_get_by_id delivers a DownOrgpublishDetail as
							// its result.
							DownOrgpublishDetail bean = (DownOrgpublishDetail) result;
							showNetData(bean);
						}

						@Override
						public void onFail(int code, String msg) {
							closeDialog();
							Toast.makeText(OrgPublishCerActivity.this, msg,
									Toast.LENGTH_SHORT).show();
						}
					});
		}
	}

	public void showNetData(DownOrgpublishDetail bean) {

		// Maps type codes 1 to 5 to category names; any other code falls through to the last name.
		if (bean.getType() == 1) {
			currentType = "基础教育";
		} else if (bean.getType() == 2) {
			currentType = "技能证书";
		} else if (bean.getType() == 3) {
			currentType = "考研";
		} else if (bean.getType() == 4) {
			currentType = "留学";
		} else if (bean.getType() == 5) {
			currentType = "艺考";
		} else {
			currentType = "其他";
		}

		titleTv.setText("发布详情");
		// Type 2 shows the certificate panel with title and content locked. Every other type shows
		// the basic panel with each field filled and locked, and numeric fields are turned into
		// text with + "".
		if (bean.getType() == 2) {

			kemu.setText(currentType);
			kemu.setClickable(false);

			orgTitle.setText(bean.getTitle());
			orgContent.setText(bean.getCourse_description());

			// Turning off both clickable and focusable stops these EditTexts from taking focus or
			// opening the keyboard.
			orgTitle.setClickable(false);
			orgContent.setClickable(false);

			orgTitle.setFocusable(false);
			orgContent.setFocusable(false);
			kemu.setFocusable(false);
			baseKemuEdt.setFocusable(false);

			isCerType = true;
			cerLayout.setVisibility(View.VISIBLE);
			baseLayout.setVisibility(View.GONE);

			cerBottom.setVisibility(View.VISIBLE);
			baseBottomBtn.setVisibility(View.GONE);

		} else {
			kemu.setText(currentType);
			baseNameEdt.setText(bean.getTitle());
			baseNameEdt.setClickable(false);
			baseNameEdt.setFocusable(false);

			baseKemuEdt.setText(bean.getCourseName());
			baseKemuEdt.setClickable(false);
			baseKemuEdt.setFocusable(false);

			basePriceEdt.setText(bean.getPrice() + "");
			basePriceEdt.setClickable(false);
			basePriceEdt.setFocusable(false);

			baseClssNumEdt.setText(bean.getClass_number() + "");
			baseClssNumEdt.setClickable(false);
			baseClssNumEdt.setFocusable(false);

			baseClassTimeEdt.setText(bean.getClass_time());
			baseClassTimeEdt.setClickable(false);
			baseClassTimeEdt.setFocusable(false);

			baseFeatureEdt.setText(bean.getPreferential());
			baseFeatureEdt.setClickable(false);
			baseFeatureEdt.setFocusable(false);

			baseIntroEdt.setText(bean.getCourse_description());
			baseIntroEdt.setClickable(false);
			baseIntroEdt.setFocusable(false);

			isCerType = false;
			cerLayout.setVisibility(View.GONE);
			baseLayout.setVisibility(View.VISIBLE);

			cerBottom.setVisibility(View.GONE);
			baseBottomBtn.setVisibility(View.VISIBLE);
		}
		// Runs after either branch and hides the icons and publish buttons, so the detail view
		// offers no way to publish. Hiding baseBottomBtn here overrides the VISIBLE set in the
		// else branch.
		orgJineng.setVisibility(View.GONE);
		publishBtn.setVisibility(View.GONE);
		orgType.setVisibility(View.GONE);
		baseBottomBtn.setVisibility(View.GONE);
		// The listeners were attached earlier, so clearing clickable here stops these two fields
		// from opening the course and date dialogs.
		baseKemuEdt.setClickable(false);
		baseClassTimeEdt.setClickable(false);
	}

	private void modifyPublish() {

	}

	/**
	 * Category names in the same order as appContext.cats; the dialog position indexes into this
	 * list.
	 */
	List<String> typeNames = new ArrayList<String>();

	public void showTypeDialog() {
		SingleChoiceListDialog dialog = new SingleChoiceListDialog(this,
				R.style.custome_dialog_bg_style, typeNames);
		dialog.setOnSingleCheckedListItemClickListener(new SingleChoiceListDialog.OnSingleCheckedListItemClickListener() {

			@Override
			public void OnItemClickListener(int position) {
				// Changing category clears the chosen course on both panels, so a course from the
				// previous category cannot be published.
				jinengTv.setText("");
				baseKemuEdt.setText("");
				currentChose = null;
				// Any name containing 技能 selects the certificate panel and sets currentType to the
				// exact name 技能证书; other names are stored as they are.
				if (typeNames.get(position).contains("技能")) {
					currentType = "技能证书";
					kemu.setText(currentType);
					isCerType = true;
					cerLayout.setVisibility(View.VISIBLE);
					baseLayout.setVisibility(View.GONE);

					cerBottom.setVisibility(View.VISIBLE);
					baseBottomBtn.setVisibility(View.GONE);
				} else {
					currentType = typeNames.get(position);
					kemu.setText(currentType);
					isCerType = false;
					cerLayout.setVisibility(View.GONE);
					baseLayout.setVisibility(View.VISIBLE);

					cerBottom.setVisibility(View.GONE);
					baseBottomBtn.setVisibility(View.VISIBLE);
				}
			}
		});
		dialog.showDialog();
	}

	/**
	 * Created on first use and reused afterwards, so the sure-button listener is attached only
	 * once.
	 */
	private DateChoiceWidget dateChoiceWidget;

	private void showDateDialog() {
		// Showing only when the widget is not already visible keeps repeated taps from stacking
		// dialogs.
		if (dateChoiceWidget == null || !dateChoiceWidget.isShowing()) {
			if (dateChoiceWidget == null) {
				dateChoiceWidget = new DateChoiceWidget(this,
						R.style.custome_dialog_bg_style, false);
				dateChoiceWidget.setTitle("选择日期");
				dateChoiceWidget
						.setOnSureBtnClickListener(new DateChoiceWidget.OnSureBtnClickListener() {

							@Override
							public void OnSure() {
								// Copies the chosen date into the class-time field, which
								// publish() later sends as class_time.
								baseClassTimeEdt.setText(dateChoiceWidget
										.getCurrentDate());
							}
						});
			}
			dateChoiceWidget.showDialog();
		}
	}
}
