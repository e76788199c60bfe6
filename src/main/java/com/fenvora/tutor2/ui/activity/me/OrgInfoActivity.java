/*
 * Shows and edits the logged-in user's organization profile. onCreate loads the profile by the
 * cached user id into the shared field data, and showNet copies that bean into read-only views.
 * The header button's text, "编辑" or "保存", is the only edit-mode state: showEdit swaps the text
 * views for prefilled EditTexts, and saveInfo validates the edits, switches back, and posts them
 * with any picked logo file. On success saveInfo updates data and the app cache; on failure it
 * redraws the views from data. A logo can be picked through AvatarChoiceWindow and ImageProduce
 * only in edit mode, and onActivityResult keeps the cropped file path for the next save.
 */
package com.fenvora.tutor2.ui.activity.me;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.fenvora.tutor.R;
import com.fenvora.tutor2.api.http.BaseAsyncHttpResponseHandler;
import com.fenvora.tutor2.api.http.Http;
import com.fenvora.tutor2.api.http.HttpConst;
import com.fenvora.tutor2.api.http.HttpRequestApi;
import com.fenvora.tutor2.api.http.parse.BaseParse;
import com.fenvora.tutor2.application.Tutor2Application;
import com.fenvora.tutor2.commom.AvatarChoiceWindow;
import com.fenvora.tutor2.commom.ImageProduce;
import com.fenvora.tutor2.commom.StringUtils;
import com.fenvora.tutor2.interfacepack.NewHttpCallBack;
import com.fenvora.tutor2.module.bean.organization.DownMyOrgBean;
import com.fenvora.tutor2.module.bean.user.DownBaseBean;
import com.fenvora.tutor2.ui.activity.BaseActivity;
import com.loopj.android.http.RequestParams;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;
import java.io.FileNotFoundException;

public class OrgInfoActivity extends BaseActivity {

	Tutor2Application appContext;
	/**
	 * Starts as an empty bean so code that reads it before the first response does not hit null;
	 * requestInfo replaces it, and saveInfo changes its fields only after the server accepts a
	 * save.
	 */
	DownMyOrgBean data = new DownMyOrgBean();

	TextView name1, introTv, contactName, telTv, emailTv, rightTv,
			featureTv;

	private String name, info;
	String contact, tel, email;
	EditText contactEdt, contactTelEdt, emailEdt, featureEdt, infoEdt;
	LinearLayout shequLayout, jiaoxuedianAddLayout, publishLayout;
	ImageView logoIv;
	Button logOutbtn;
	private int id;
	private boolean isNet = false;
	private AvatarChoiceWindow avatarChoiceWindow;
	private ImageProduce produce;
	/**
	 * Path of the cropped logo picked on this screen. An empty string means no new logo, and
	 * saveInfo attaches the file only when the path is non-empty; the path is not reset after a
	 * save.
	 */
	String jigouLogoString="";
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.org_info);
		appContext = (Tutor2Application) getApplication();
		initData();
		initView();
		setListener();
		requestInfo();
		// produce is created after requestInfo, but it is only used in click and activity-result
		// callbacks, which run after onCreate returns.
		produce = new ImageProduce(this);
		produce.setDoCrop(true);
	}

	private void initData() {

	}

	private void initView() {
		titleTv = (TextView) findViewById(R.id.main_head_title);
		titleTv.setText("机构中心 ");
		backTv = (TextView) findViewById(R.id.main_head_back);
		backTv.setVisibility(View.VISIBLE);
		name1 = (TextView) findViewById(R.id.org_info_name1);
		name1.setText(name);
		introTv = (TextView) findViewById(R.id.org_info_intro);
		introTv.setText(info);
		contactName = (TextView) findViewById(R.id.org_info_contactname_tv);
		contactName.setText(name);
		shequLayout = (LinearLayout) findViewById(R.id.org_info_shequ);
		jiaoxuedianAddLayout = (LinearLayout) findViewById(R.id.org_info_add);
		publishLayout = (LinearLayout) findViewById(R.id.org_info_publish);
		logOutbtn = (Button) findViewById(R.id.org_info_unlogin);
		telTv = (TextView) findViewById(R.id.org_info_contacttel_tv);
		emailTv = (TextView) findViewById(R.id.org_info_contactemail_tv);
		logoIv = (ImageView) findViewById(R.id.org_my_logo);
		logoIv.setOnClickListener(mOnClickListener);
		// 编辑内容
		contactEdt = (EditText) findViewById(R.id.org_info_contactname_edt);
		contactTelEdt = (EditText) findViewById(R.id.org_info_contacttel_edt);
		emailEdt = (EditText) findViewById(R.id.org_info_contactemail_edt);
		featureEdt = (EditText) findViewById(R.id.org_info_feature_edt);
		featureTv = (TextView) findViewById(R.id.org_info_feature_tv);
		rightTv = (TextView) findViewById(R.id.main_head_right_tv);
		rightTv.setText("编辑");
		rightTv.setVisibility(View.VISIBLE);
		rightTv.setOnClickListener(mOnClickListener);
		infoEdt = (EditText) findViewById(R.id.org_info_intro_edt);
	}

	private void setListener() {
		backTv.setOnClickListener(mOnClickListener);
		logOutbtn.setOnClickListener(mOnClickListener);
		shequLayout.setOnClickListener(mOnClickListener);
		jiaoxuedianAddLayout.setOnClickListener(mOnClickListener);
		publishLayout.setOnClickListener(mOnClickListener);
	}

	private View.OnClickListener mOnClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			Intent intentShequ;
			switch (v.getId()) {
			case R.id.main_head_back:
				finish();
				break;
			case R.id.main_head_right_tv:
				// The button text doubles as mode state: it reads "编辑" while viewing, so a click
				// enters edit mode; any other text means editing, so a click saves.
				if (rightTv.getText().equals("编辑")) {
					showEdit();
				} else {
					saveInfo();
				}
				break;
			case R.id.org_info_shequ:
				intentShequ = new Intent(OrgInfoActivity.this,
						MyShequActivity.class);
				startActivity(intentShequ);
				break;
			case R.id.org_info_add:
				toAddPoint();
				break;
			case R.id.org_info_publish:
				Intent intent = new Intent(OrgInfoActivity.this,
						MyOrgPublishActivity.class);
				// Appending "" turns a null logo into the string "null" rather than a null extra.
				intent.putExtra("pic", data.getLogo()+"");
				startActivity(intent);
				break;
			case R.id.org_info_unlogin:
				showNoticeDialog("您确定要退出当前帐号?");
				break;
			case R.id.org_my_logo:
				// The logo picker opens only in edit mode, after showEdit has set the button text
				// to "保存".
				if(rightTv.getText().toString().trim().equals("保存"))
					showPopAfterCallWindow();
				break;
			default:
				break;
			}
		}
	};

	public void toShequ() {

	}

	public void toAddPoint() {
		Intent intent = new Intent(OrgInfoActivity.this,
				OrgAddJiaoxueActivity.class);
		startActivity(intent);
	}

	private void showNoticeDialog(String message) {
		final AlertDialog alertDialog = new AlertDialog.Builder(this).create();
		// The custom layout is set on the window after show(), so it replaces the content
		// AlertDialog installs when first shown; the buttons must then be looked up in that
		// window.
		alertDialog.show();
		Window dialogWindow = alertDialog.getWindow();
		dialogWindow.setContentView(R.layout.alert_dialog_layout);
		TextView messageTv = (TextView) dialogWindow.findViewById(R.id.message);
		messageTv.setText(message);
		Button ok = (Button) dialogWindow.findViewById(R.id.btn1);
		Button cancle = (Button) dialogWindow.findViewById(R.id.btn_cancel);
		cancle.setText("取消");
		cancle.setVisibility(View.VISIBLE);
		cancle.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				alertDialog.dismiss();
			}
		});

		ok.setText("确 定");
		ok.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				alertDialog.dismiss();
				// The stored login is cleared before finishing, so confirming logs the user out
				// and leaves this screen.
				appContext.clearLogin();
				finish();
			}
		});
	}

	public void requestInfo() {
		// The organization is looked up by the cached login user id, sent as a decimal string.
		int id = appContext.getProCacheInt("login_person_userId");
		showRequestDialog("正在请求网络，请稍候...");
		HttpRequestApi.http_org_myoeg(this, id + "", new NewHttpCallBack() {

			@Override
			public void onSuccess(Object result) {
				// The progress dialog is closed on both paths; a null result keeps the previous
				// bean and views unchanged.
				closeDialog();
				if (result != null) {
					data = (DownMyOrgBean) result;
					showNet();
				}
			}

			@Override
			public void onFail(int code, String msg) {
				closeDialog();
				Toast.makeText(OrgInfoActivity.this, msg, Toast.LENGTH_SHORT)
						.show();
			}
		});
	}

	public void showNet() {
		if (data != null) {
			// The image is loaded only for a non-null, non-empty logo name, which is appended to
			// the PIC_URL2 prefix; otherwise logoIv keeps its current image.
			if (data.getLogo() != null && !data.getLogo().equals("")) {
				ImageLoader.getInstance().displayImage(
						HttpConst.PIC_URL2 + data.getLogo(), logoIv);
			}
			name1.setText(data.getName());
			// Four leading spaces indent the intro text.
			introTv.setText("    " + data.getIntro());
			contactName.setText(data.getContact());
			telTv.setText(data.getContact_phone());
			emailTv.setText(data.getEmail());
			featureTv.setText(data.getFeature());
		}
	}

	public void showEdit() {
		// Setting "保存" routes the next header click to saveInfo and enables the logo picker. The
		// editors are prefilled from the bean, not from the views, so they show the last loaded or
		// accepted values.
		rightTv.setText("保存");
		introTv.setVisibility(View.GONE);
		contactEdt.setVisibility(View.VISIBLE);
		contactTelEdt.setVisibility(View.VISIBLE);
		emailEdt.setVisibility(View.VISIBLE);
		featureEdt.setVisibility(View.VISIBLE);
		featureEdt.setText(data.getFeature());
		contactEdt.setText(data.getContact());
		contactTelEdt.setText(data.getContact_phone());
		emailEdt.setText(data.getEmail());
		infoEdt.setText(data.getIntro());
		featureTv.setVisibility(View.GONE);
		contactName.setVisibility(View.GONE);
		telTv.setVisibility(View.GONE);
		emailTv.setVisibility(View.GONE);
		infoEdt.setVisibility(View.VISIBLE);
	}


	/**
	 * 保存机构资料
	 */
	public void saveInfo() {
		final String name = contactEdt.getText().toString().trim();
		// Checks run in the order contact, phone, email and stop at the first failure with a
		// toast; the screen stays in edit mode so the field can be corrected.
		if (StringUtils.isEmpty(name)) {
			Toast.makeText(this, "联系人不能为空", Toast.LENGTH_SHORT).show();
			return;
		}
		final String tel = contactTelEdt.getText().toString().trim();
		if (StringUtils.isEmpty(tel)) {
			Toast.makeText(this, "联系人方式不能为空", Toast.LENGTH_SHORT).show();
			return;
		}
		final String email = emailEdt.getText().toString().trim();
		if (StringUtils.isEmpty(email) || !StringUtils.isEmail(email)) {
			Toast.makeText(this, "请输入正确的邮箱", Toast.LENGTH_SHORT).show();
			return;
		}

		// Intro and feature are sent even when empty; only the three contact fields are required.
		final String info = infoEdt.getText().toString().trim();

		final String fea = featureEdt.getText().toString().trim();
		// The read-only views show the edited values while the request runs. The bean is updated
		// only when the server accepts the save. Otherwise the views are restored from the bean
		// and a failure message is shown.
		
		String orgId = data.getId()+"";
		rightTv.setText("编辑");
		contactEdt.setVisibility(View.GONE);
		contactTelEdt.setVisibility(View.GONE);
		emailEdt.setVisibility(View.GONE);
		featureEdt.setVisibility(View.GONE);
		contactName.setVisibility(View.VISIBLE);
		telTv.setVisibility(View.VISIBLE);
		emailTv.setVisibility(View.VISIBLE);
		contactName.setText(name);
		telTv.setText(tel);
		emailTv.setText(email);

		infoEdt.setVisibility(View.GONE);
		introTv.setVisibility(View.VISIBLE);
		introTv.setText(info);

		featureTv.setVisibility(View.VISIBLE);
		featureTv.setText(fea);
		
		String url = HttpConst.BASE_URL + "mechanism/upd_mech";

		RequestParams params = new RequestParams();
		params.put("id", orgId);
		params.put("contact", name);
		params.put("email", email);
		params.put("contact_phone", tel);
		params.put("info", info);
		params.put("feature", fea);
		// A new logo is sent as a file part only if one was picked. If the file cannot be opened,
		// the exception is printed and the save goes on without the logo.
		if(!jigouLogoString.equals("")){
			try {
				params.put("logo", new File(jigouLogoString));
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			}
		}
		
		Http.post(url,new BaseAsyncHttpResponseHandler() {
			
			@Override
			public void onSuccess(int statusCode, String content) {
				DownBaseBean bean = BaseParse.parseBase(content);
				// A state code of 0 marks an accepted save. Only then is the bean brought in line
				// with the edited values, so later edits and showNet use them; the bean's logo is
				// not changed here.
				if(bean.getStateCode() ==0 ){
					data.setFeature(fea);
					data.setEmail(email);
					data.setContact(name);
					data.setContact_phone(tel);
					data.setIntro(info);
					Toast.makeText(OrgInfoActivity.this, "修改资料成功", Toast.LENGTH_SHORT).show();
					doSaveSuccess();
				}else{
					Toast.makeText(OrgInfoActivity.this, "修改资料失败", Toast.LENGTH_SHORT).show();
					// A rejected save redraws the read-only views from the unchanged bean,
					// replacing the edited values shown before the request.
					showNet();
				}
			}
			
			@Override
			public void onFailure(int error) {
				// A transport failure is handled the same way as a rejected save.
				Toast.makeText(OrgInfoActivity.this, "修改资料失败", Toast.LENGTH_SHORT).show();
				showNet();
			}
		},params);
	}
	
	/**
	 * Rewrites the app's cached login fields after a save. The token is set to an empty string,
	 * the user type to 2 and the flags to fixed values. Name, phone, contact and email come from
	 * the bean, which saveInfo has already updated with the saved values.
	 */
	public void doSaveSuccess(){
		appContext.setProCache("login_person_token", "");
		appContext.setProCache("login_person_userName", data.getNickName());
		appContext.setProCache("login_person_user_type", 2);
		appContext.setProCache("login_person_nick", data.getNickName());
		// 头像和实名认证
		appContext.setProCache("login_person_isvar", 1);
		// 是否完善信息
		appContext.setProCache("login_person_ifcompete", 1);
		// 是否有示范教师信息
		appContext.setProCache("login_person_hasdemteainfo", 0);
		appContext.setProCache("login_person_tel", data.getContact_phone());
		appContext.setProCache("key_cache_city_contact", data.getContact());
		appContext.setProCache("key_cache_city_email", data.getEmail());
	}
	
	/**
	 * Runs only for RESULT_OK. A camera shot is sent on to cropping; album and crop results both
	 * read the cropped path, keep it for the next save and show a preview decoded for a 100x100
	 * target. The Intent parameter named data hides the field data here, so the bean is not
	 * touched.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			case ImageProduce.REQUEST_CODE_GETIMAGE_BYCAMERA:
				produce.startActionCrop();
				break;
			case ImageProduce.REQUEST_CODE_GETIMAGE_BYSDCARD:
			case ImageProduce.REQUEST_CODE_GETIMAGE_BYCROP:
				jigouLogoString = produce.getCropPath();
				logoIv.setImageBitmap(decodeSampledBitmapFromResource(jigouLogoString, 100, 100));
				break;

			default:
				break;
			}
		}
	}

	/**
	 * If checkBeforeAction passes, crop is enabled, the camera or album action is set on produce
	 * for the tapped item, and the popup is closed. If it fails, a centered toast with the
	 * sdcard_unmounted string is shown and the popup stays open.
	 */
	private void selectImage(int id) {
		if (produce.checkBeforeAction()) {
			switch (id) {
			case R.id.pop_window_takephoto:
				produce.setDoCrop(true);
				produce.setActon(ImageProduce.RESOUT_CODE_FROM_CAMERA);
				break;
			case R.id.pop_window_album:
				produce.setDoCrop(true);
				produce.setActon(ImageProduce.RESOUT_CODE_FROM_ALBUM);
				break;
			default:
				break;
			}
			avatarChoiceWindow.dismiss();
		} else {
			Toast toast = Toast.makeText(OrgInfoActivity.this,
					R.string.sdcard_unmounted, Toast.LENGTH_SHORT);
			toast.setGravity(Gravity.CENTER, 0, 0);
			toast.show();
		}
	}
	
	private void showPopAfterCallWindow() {
		// The popup is built once, with its click listener, and reused on later opens; the
		// inflated R.layout.a view and the screen width are passed to AvatarChoiceWindow.
		if (avatarChoiceWindow == null) {
			View view = getLayoutInflater().inflate(R.layout.a, null);
			int screenWidth = getWindowManager().getDefaultDisplay()
					.getWidth();// 得到屏幕的宽度
			avatarChoiceWindow = new AvatarChoiceWindow(OrgInfoActivity.this,
					view, screenWidth);

			avatarChoiceWindow.setListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					switch (v.getId()) {
					case R.id.pop_window_takephoto:
					case R.id.pop_window_album:
						selectImage(v.getId());
						break;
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
	

	/**
	 * Decodes the file at the given path in two passes. The first pass, with inJustDecodeBounds,
	 * only fills outWidth and outHeight; the second decodes pixels with the inSampleSize from
	 * calculateInSampleSize. resId holds a file path, as passed from onActivityResult.
	 */
	public static Bitmap decodeSampledBitmapFromResource(String resId,
			int reqWidth, int reqHeight) {
		// 第一次解析将inJustDecodeBounds设置为true，来获取图片大小
		final BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		Bitmap bitmap = BitmapFactory.decodeFile(resId, options);
		// 调用calculateInSampleSize计算inSampleSize值
		options.inSampleSize = calculateInSampleSize(options, reqWidth,
				reqHeight);
		// 使用获取到的inSampleSize值再次解析图片
		options.inJustDecodeBounds = false;
		bitmap = BitmapFactory.decodeFile(resId, options);

		return bitmap;
	}

	public static int calculateInSampleSize(BitmapFactory.Options options,
			int reqWidth, int reqHeight) {
		// 源图片的高度和宽度
		final int height = options.outHeight;
		final int width = options.outWidth;
		// Starts at 2, so an image within the target size is still decoded at half width and
		// height, for example 50x40 gives 2. For a larger image, the smaller side is divided by
		// its target and rounded: an 800x600 image with a 100x100 target gives round(600/100) = 6.
		int inSampleSize = 2;
		// 计算出实际宽高和目标宽高的比率
		if (height > reqHeight || width > reqWidth) {
			if (width > height) {
				inSampleSize = Math.round((float) height / (float) reqHeight);
			} else {
				inSampleSize = Math.round((float) width / (float) reqWidth);
			}
		}
		return inSampleSize;
	}
}
