/*
 * Runs the teacher real-name verification screen. It collects a Chinese name, a birth date, a
 * school, an email and an address picked on a map, plus a photo of an ID card and, for listed
 * schools, a school document, and sends them all in one request. The shared `type` field (1 for
 * the ID card, 2 for the school document) is set before the camera/album popup opens. Both the
 * popup handler and onActivityResult read it to choose which fixed file path to write and which
 * ready flag to set. The school list for the current city is requested on create and rebuilt on
 * the UI thread through mHandler, with the manual-input entry kept last.
 */
package com.fenvora.tutor2.ui.activity.me;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.fenvora.tutor.R;
import com.fenvora.tutor2.api.http.HttpRequestApi;
import com.fenvora.tutor2.commom.AvatarChoiceWindow;
import com.fenvora.tutor2.commom.StringUtils;
import com.fenvora.tutor2.interfacepack.NewHttpCallBack;
import com.fenvora.tutor2.module.bean.school.DownSchoolAllBean;
import com.fenvora.tutor2.module.bean.school.SchoolBean;
import com.fenvora.tutor2.ui.activity.AutoChoiceAddressActivity;
import com.fenvora.tutor2.ui.activity.BaseActivity;
import com.fenvora.tutor2.ui.widget.DateChoiceWidget;
import com.fenvora.tutor2.ui.widget.SingleChoiceListDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public class ShimingActivity extends BaseActivity {

	/**
	 * Labels that change to "已选中" once the matching image file is ready.
	 */
	TextView shengfengTv, xueshengTv;

	ImageView selectedImageView;

	// 姓名，学校，邮箱
	EditText nameEdt, schoolEdt, emailEdt;
	//出生年月
	TextView birthDayEdt;
	// 选择地址,提交信息
	Button addressBtn, commitBtn;
	// 身份证，学生卡
	Button shiming_teacher_shengengzhengBtn, shiming_teacher_xueshengkaBtn;
	// 选择学校按钮
	Button btnChooseSchool;

	// 地址文本
	TextView addressTv;

	/**
	 * 左侧文字 ，高亮突出
	 */
	TextView lefy_y,t_card;

	/**
	 * Fixed image paths used by the camera, the crop and the submit request alike, so a new
	 * capture overwrites the earlier image of the same kind.
	 */
	public final String shenfenzhengName = finalImageDir
			+ "/shengfenzheng.jpg";
	public final String xueshengkaName = finalImageDir + "/xueshengka.jpg";

	/**
	 * Set only in onActivityResult. commit always requires the ID card flag, but requires the
	 * school document flag only while t_card is visible.
	 */
	boolean isShenfengzhengOk = false, isxueshengkaOk = false;

	// 地址
	String address = "";

	/**
	 * Stays 0 until onNewIntent delivers a picked location, and is then sent as a string such as
	 * "0.0".
	 */
	double latitude;

	double longitude;

	/**
	 * Created lazily on the first upload tap and reused on every later tap.
	 */
	private AvatarChoiceWindow avatarChoiceWindow; // 拍照/相册选择弹窗

	private DateChoiceWidget dateChoiceWidget;
	
	/**
	 * One listener shared by every clickable view, dispatching on the view id.
	 */
	private View.OnClickListener mOnClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.main_head_back:
				finish();
				break;
			case R.id.shiming_teacher_birthday:
				showDateDialog();
				break;
			/** 地址选择 */
			case R.id.shiming_teacher_choose_address:
				// The picker is started with startActivity, not for a result, so the chosen
				// location is read from the intent handed to onNewIntent.
				Intent intent = new Intent(ShimingActivity.this,
						AutoChoiceAddressActivity.class);
				intent.putExtra("mapSource", 1);
				ShimingActivity.this.startActivity(intent);
				break;
			/** 选择学校 */
			case R.id.shiming_teacher_xuexiao:
				showCityPro();
				break;

			/** 上传身份证 */
			case R.id.shiming_teacher_shengengzheng_btn:
				// type must be set before the popup opens, because the popup's buttons and the
				// later onActivityResult both read it to pick the target file.
				type = 1;
				showPopAfterCallWindow();
				break;
			/** 上传学生卡 */
			case R.id.shiming_teacher_xueshengka_btn:
				type = 2;
				showPopAfterCallWindow();
				break;
			case R.id.shiming_teacher_commit:
				commit();
				break;
			default:
				break;
			}
		}
	};

	private int type = 1;

	// 1 shenfenzheng 2 xueshengka

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.shiming_teacher);
		initView();
		setListener();
		// Seeds the manual-input entry so the school dialog still offers it if the request below
		// fails or has not returned yet.
		schoolsName.add("手动输入");
		requestFamousList();
	}

	private void initView() {
		titleTv = (TextView) findViewById(R.id.main_head_title);
		titleTv.setText("实名认证");
		backTv = (TextView) findViewById(R.id.main_head_back);
		backTv.setVisibility(View.VISIBLE);
		nameEdt = (EditText) findViewById(R.id.shiming_teacher_name);
		commitBtn = (Button) findViewById(R.id.shiming_teacher_commit);
		birthDayEdt = (TextView) findViewById(R.id.shiming_teacher_birthday);
		schoolEdt = (EditText) findViewById(R.id.shiming_teacher_school);
		emailEdt = (EditText) findViewById(R.id.shiming_teacher_email);
		addressBtn = (Button) findViewById(R.id.shiming_teacher_choose_address);
		addressTv = (TextView) findViewById(R.id.shiming_teacher_address);
		shiming_teacher_shengengzhengBtn = (Button) findViewById(R.id.shiming_teacher_shengengzheng_btn);
		shiming_teacher_xueshengkaBtn = (Button) findViewById(R.id.shiming_teacher_xueshengka_btn);
		selectedImageView = (ImageView) findViewById(R.id.selected_imageview_xueshengzheng);
		shengfengTv = (TextView) findViewById(R.id.shiming_teacher_shenfengzheng_tv);
		xueshengTv = (TextView) findViewById(R.id.shiming_teacher_xueshengzheng_tv);
		btnChooseSchool = (Button) findViewById(R.id.shiming_teacher_xuexiao);
		lefy_y = (TextView) findViewById(R.id.left_y);
		t_card= (TextView) findViewById(R.id.left_xueshengka);
	}

	private void setListener() {
		backTv.setOnClickListener(mOnClickListener);
		addressBtn.setOnClickListener(mOnClickListener);
		commitBtn.setOnClickListener(mOnClickListener);
		shiming_teacher_shengengzhengBtn.setOnClickListener(mOnClickListener);
		shiming_teacher_xueshengkaBtn.setOnClickListener(mOnClickListener);
		btnChooseSchool.setOnClickListener(mOnClickListener);
		birthDayEdt.setOnClickListener(mOnClickListener);
	}
	
	/**
	 * Runs the checks in order and stops at the first failure with a toast; the email is never
	 * checked and may be sent empty.
	 */
	private void commit() {

		String name = nameEdt.getText().toString();

		if (StringUtils.isEmpty(name) || !StringUtils.isChinese(name)) {
			Toast.makeText(this, "真实姓名不能为空而且必须为中文", Toast.LENGTH_SHORT).show();
			return;
		}

		String birthDay = birthDayEdt.getText().toString();

		if (StringUtils.isEmpty(birthDay)) {
			Toast.makeText(this, "日期格式不能为空或者格式不正确", Toast.LENGTH_SHORT).show();
			return;
		}

		String school = schoolEdt.getText().toString();

		if (StringUtils.isEmpty(school)) {
			Toast.makeText(this, "学校必须填写", Toast.LENGTH_SHORT).show();
			return;
		}

		String email = emailEdt.getText().toString();

		String token = appContext.getProCacheString("login_person_token");

		int userId = appContext.getProCacheInt("login_person_userId");

		if (!isShenfengzhengOk) {
			Toast.makeText(this, "请选择上传的身份证的照片", Toast.LENGTH_SHORT).show();
			return;
		}

		// A school document is demanded only after a listed school was chosen, because choosing
		// manual input hides t_card.
		if (t_card.getVisibility()==View.VISIBLE&&!isxueshengkaOk) {
			Toast.makeText(this, "请上传学校的有效证件（如：学生卡，毕业证书等）", Toast.LENGTH_SHORT).show();
			return;

		}
		// An empty path is sent when no school document was prepared.
		String xueshengkaStr=	"";
		
		if (isxueshengkaOk) {
			xueshengkaStr=	xueshengkaName;
		}

		showRequestDialog("认证信息提交中...");

		// Sends the current city id, the form fields, the coordinates, the token and the user id
		// read from appContext's cache, and the two image paths; on success the finishing
		// confirmation dialog is shown.
		HttpRequestApi.http_user_renzheng(this, getCurrentCityId() + "", name,
				birthDay, address, school, email, longitude + "", latitude + "",
				token, "4", shenfenzhengName, xueshengkaStr, userId + "",
				new NewHttpCallBack() {

					@Override
					public void onSuccess(Object result) {
						closeDialog();
						showMessageDialog("恭喜您实名验证提交成功。工作人员会尽快审核，请耐心等待。");
					}

					@Override
					public void onFail(int code, String msg) {
						closeDialog();
						Toast.makeText(ShimingActivity.this, msg,
								Toast.LENGTH_SHORT).show();
					}
				});
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// Missing coordinate extras default to 0. A missing string extra concatenates as "null";
		// for example, province "A", city "B" and addressName "C" give "A B C".
		latitude = intent.getDoubleExtra("latitude", 0);
		longitude = intent.getDoubleExtra("longitude", 0);
		address = intent.getStringExtra("provinceName") + " "
				+ intent.getStringExtra("city") + " "
				+ intent.getStringExtra("addressName");
		addressTv.setText(address);
	}

	private void showPopAfterCallWindow() {
		if (avatarChoiceWindow == null) {
			View view = getLayoutInflater().inflate(R.layout.a, null);
			// The screen width is passed so the popup can be sized to the display.
			int width = getWindowManager().getDefaultDisplay().getWidth();
			avatarChoiceWindow = new AvatarChoiceWindow(ShimingActivity.this,
					view, width);
			avatarChoiceWindow.setListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					switch (v.getId()) {
					/** 拍照选择 */
					case R.id.pop_window_takephoto:
						// type chooses whether the photo goes to the ID card path or the school
						// document path.
						if (type == 1) {
							startCamer(shenfenzhengName);
						} else {
							startCamer(xueshengkaName);
						}
						avatarChoiceWindow.dismiss();
						break;
					/** 相册选择 */
					case R.id.pop_window_album:
						if (type == 1) {
							pickImage(shenfenzhengName);
						} else {
							pickImage(xueshengkaName);
						}
						avatarChoiceWindow.dismiss();
						break;
					/** 取消 */
					case R.id.pop_window_cancel:
						avatarChoiceWindow.dismiss();
						break;
					default:
						break;
					}
				}

			});
			avatarChoiceWindow.setBackground(android.R.color.black);
		}
		avatarChoiceWindow.show(Gravity.BOTTOM, 0, 0);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Cancelled or failed results leave both flags and labels unchanged.
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			/** 拍照 */

			case 10:
				// Request 10 is the camera, which writes straight to the fixed path, so the flag
				// is set without checking that the file exists.
				if (type == 1) {
					isShenfengzhengOk = true;
					shengfengTv.setText("已选中");
				}
				if (type == 2) {
					isxueshengkaOk = true;
					xueshengTv.setText("已选中");
				}

				break;
			case 11:
				// 相册选择
				if (type == 1) {
					// Request 11 is the album: the picked image is cropped into the fixed path,
					// and the flag waits for request 12.
					cropImage(data.getData(),
							Uri.fromFile(new File(shenfenzhengName)), false);
				}
				if (type == 2) {
					cropImage(data.getData(),
							Uri.fromFile(new File(xueshengkaName)), false);
				}
				break;
			case 12:
				// Request 12 is the crop result. The flag is set only if the cropped file actually
				// exists.
				if (type == 1 && new File(shenfenzhengName).exists()) {
					isShenfengzhengOk = true;
					shengfengTv.setText("已选中");
				}
				if (type == 2 && new File(xueshengkaName).exists()) {
					isxueshengkaOk = true;
					xueshengTv.setText("已选中");
				}
				break;
			}
		}
	}

	// 获取学校列表
	public void requestFamousList() {
		HttpRequestApi.http_fam_school(this, getCurrentCityId() + "",
				new NewHttpCallBack() {

					@Override
					public void onSuccess(Object result) {
						closeDialog();
						DownSchoolAllBean bean = (DownSchoolAllBean) result;
						schoolsList = bean.getSchools();
						// The list is posted to mHandler, which was created with the activity, so
						// schoolsName is rebuilt on the UI thread.
						Message msg = new Message();
						msg.obj = schoolsList;
						mHandler.sendMessage(msg);
					}

					@Override
					public void onFail(int code, String msg) {
						closeDialog();
					}
				});
	}

	private Handler mHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			// Clears and rebuilds the list. For example, 3 schools give 4 entries, with manual
			// input at index 3, and a null payload leaves only manual input.
			schoolsName.clear();
			if (msg.obj != null) {
				schoolsList = (List<SchoolBean>) msg.obj;
				for (int i = 0; i < schoolsList.size(); i++) {
					schoolsName.add(schoolsList.get(i).getName());
				}
				schoolsName.add("手动输入");
			} else {
				schoolsName.add("手动输入");
			}
		}
	};
	// 学校
	List<String> schoolsName = new LinkedList<String>();
	private List<SchoolBean> schoolsList = new ArrayList<SchoolBean>();

	private void showCityPro() {

		SingleChoiceListDialog dialog = new SingleChoiceListDialog(
				ShimingActivity.this, R.style.custome_dialog_bg_style,
				schoolsName);

		dialog.setOnSingleCheckedListItemClickListener(new SingleChoiceListDialog.OnSingleCheckedListItemClickListener() {

			@Override
			public void OnItemClickListener(int position) {
				// Only the last entry is manual input. With 4 entries, positions 0 to 2 fill the
				// field, lock it and show t_card. Position 3 clears and unlocks the field and
				// hides t_card.
				if(position < schoolsName.size()-1) {
					schoolEdt.setText(schoolsName.get(position));
					t_card.setVisibility(View.VISIBLE);
					schoolEdt.setEnabled(false);
				} else {
					t_card.setVisibility(View.INVISIBLE);
					schoolEdt.setText("");
					schoolEdt.setEnabled(true);
				}
			}
		});
		dialog.showDialog();
	}

	
	/**
	 * Tells OK apart from a cancel (back or outside touch) in the submit dialog.
	 */
	boolean confirmed = false;
	
	@Override
	public void showMessageDialog(String content) {
		// Reset on each show so an earlier OK cannot stop a later cancel from finishing.
		confirmed = false;
		final AlertDialog alertDialog = new AlertDialog.Builder(this).create();
		DialogInterface.OnCancelListener cancelListener = new DialogInterface.OnCancelListener() {

			@Override
			public void onCancel(DialogInterface dialog) {
				if (!confirmed) {
					finish();
				}
			}
		};
		alertDialog.setOnCancelListener(cancelListener);
		alertDialog.show();
		// The custom layout is set after show() so it replaces the content that AlertDialog
		// installs when it is shown.
		Window dialogWindow = alertDialog.getWindow();
		dialogWindow.setContentView(R.layout.alert_dialog_layout);
		TextView messageTv = (TextView) dialogWindow.findViewById(R.id.message);
		messageTv.setText(content);

		Button ok = (Button) dialogWindow.findViewById(R.id.btn1);
		ok.setText("确定");
		ok.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				confirmed = true;
				alertDialog.dismiss();
				finish();
			}
		});
	}

	private void showDateDialog() {
		// Stops a second picker opening while one is showing; the widget and its listener are
		// built once and reused.
		if(dateChoiceWidget == null || !dateChoiceWidget.isShowing()) {
			if(dateChoiceWidget == null) {
				dateChoiceWidget = new DateChoiceWidget(this, R.style.custome_dialog_bg_style, true);
				dateChoiceWidget.setTitle("选择日期");
				dateChoiceWidget.setOnSureBtnClickListener(new DateChoiceWidget.OnSureBtnClickListener() {
					@Override
					public void OnSure() {
						// Copies the chosen date into the birthday field that commit checks for
						// emptiness.
						birthDayEdt.setText(dateChoiceWidget.getCurrentDate());
					}
				});
			}
			dateChoiceWidget.showDialog();
		}
	}
	
	/**
	 * Unlike the single-argument override, OK here only dismisses the dialog and never finishes
	 * the activity.
	 */
	public void showMessageDialog(String content, final int type) {

		final AlertDialog alertDialog = new AlertDialog.Builder(this).create();
		alertDialog.show();
		Window dialogWindow = alertDialog.getWindow();
		dialogWindow.setContentView(R.layout.alert_dialog_layout);
		TextView messageTv = (TextView) dialogWindow.findViewById(R.id.message);
		messageTv.setText(content);

		Button ok = (Button) dialogWindow.findViewById(R.id.btn1);
		ok.setText("确定");
		ok.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				alertDialog.dismiss();
			}
		});
	}
}
