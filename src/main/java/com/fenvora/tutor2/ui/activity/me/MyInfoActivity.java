/*
 * Shows and edits the signed-in user's profile. It loads the profile in initData, keeps it in
 * old_bean, and fills the read-only views and the edit fields through initNet. The title-bar label
 * doubles as the mode flag: showEdit switches to "保存" and reveals the edit fields, while hidenEdit
 * validates them, writes them back into old_bean and posts the save request. A chain of activity
 * results (camera or album, then crop) produces the small avatar file that the next save uploads.
 * Results from the address picker and the photo album come back through onNewIntent; album picks
 * are turned into thumbnails and uploaded at once.
 */
package com.fenvora.tutor2.ui.activity.me;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.fenvora.tutor.R;
import com.fenvora.tutor2.api.http.HttpConst;
import com.fenvora.tutor2.api.http.HttpRequestApi;
import com.fenvora.tutor2.commom.AvatarChoiceWindow;
import com.fenvora.tutor2.commom.FileUtils;
import com.fenvora.tutor2.commom.StringUtils;
import com.fenvora.tutor2.imagechoose.MyAsyncTask;
import com.fenvora.tutor2.imagechoose.PhotoAlbumActivity;
import com.fenvora.tutor2.interfacepack.NewHttpCallBack;
import com.fenvora.tutor2.module.bean.user.DownInfoBean;
import com.fenvora.tutor2.ui.activity.AutoChoiceAddressActivity;
import com.fenvora.tutor2.ui.activity.BaseActivity;
import com.fenvora.tutor2.ui.widget.SingleChoiceListDialog;
import com.loopj.android.http.RequestParams;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class MyInfoActivity extends BaseActivity {

	TextView name, sex, telTv, schoolTv, zhuanyeTv, jiguanTv, no_pic;
	EditText nameEdt, schoolEdt, zhuanyeEdt, jiguanEdt, emailEdt;
	RadioGroup sexRadioGroup;
	Button addressBtn;
	TextView addressTv, xueliTv, rezhengTv, saveTv, emailTv;
	Button xueliBtn;
	ImageView avatar;
	RadioButton maleRadio, femaleRadio;
	ImageView picView1, picView2, picView3;

	Button upBtn;

	RelativeLayout picMore;

	/**
	 * Set only after a crop result arrives in onActivityResult; hidenEdit then sends the
	 * avatarSmall path instead of an empty string.
	 */
	boolean isPicOk = false;

	/**
	 * Starts as an empty bean and is replaced by the object loaded in initData; showEdit reads it,
	 * while hidenEdit, the degree dialog and onNewIntent write into it.
	 */
	DownInfoBean old_bean = new DownInfoBean();
	/**
	 * The three picture slots filled by initNet; at most three profile pictures are ever shown.
	 */
	ImageView[] showsIvs = new ImageView[3];

    /**
     * Turns true only when the profile request succeeds; it gates saving in hidenEdit and opening
     * the verification screen.
     */
    private boolean isNet = false;
	
	private View.OnClickListener mOnClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {

			case R.id.main_head_back:
				MyInfoActivity.this.finish();
				break;
			// The label text is the only mode state: "修改" means view mode, so a click enters
			// editing, and any other text means a click tries to save.
			case R.id.main_head_right_tv:
				if (saveTv.getText().toString().equals("修改"))
					showEdit();
				else {
					hidenEdit();
				}
				break;
			// The avatar can only be changed while editing, that is, while the label reads "保存".
			case R.id.me_myinfo_avatar:
				if(saveTv.getText().toString().trim().equals("保存"))
					showPopAfterCallWindow();
				break;

			case R.id.me_myinfo_ver:
				// Verification opens only for an unverified user and only after the profile has
				// loaded.
				if(rezhengTv.getText().toString().trim().equals("去认证") && isNet)
				{
					Intent intent2=new Intent(MyInfoActivity.this,ShimingActivity.class);
					startActivity(intent2);
				}
				break;
			case R.id.me_info_xueli_btn:
				showXueli();
				break;
			case R.id.me_info_address_edt:
				Intent intent=new Intent(MyInfoActivity.this, AutoChoiceAddressActivity.class);
				intent.putExtra("mapSource", 2);
				startActivity(intent);
				break;
			case R.id.me_up_pic:
				Intent intentPic=new Intent(MyInfoActivity.this, PhotoAlbumActivity.class);
				intentPic.putExtra("psource", 2);
				startActivity(intentPic);
				break;

			default:
				break;
			}
		}
	};

	/**
	 * 1 means male and 2 means female, matching the values stored by the radio listener and sent
	 * in the save request.
	 */
	int sexType = 1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.me_myinfo);
		initView();
		setListener();
		initData();
	}

	private void initView() {
		titleTv = (TextView) findViewById(R.id.main_head_title);
		titleTv.setText("个人信息");

		backTv = (TextView) findViewById(R.id.main_head_back);
		saveTv = (TextView) findViewById(R.id.main_head_right_tv);
		saveTv.setText("修改");
		saveTv.setVisibility(View.VISIBLE);

		backTv.setVisibility(View.VISIBLE);
		backTv.setOnClickListener(mOnClickListener);

		telTv = (TextView) findViewById(R.id.me_info_tel_tv);
		schoolTv = (TextView) findViewById(R.id.me_info_school_tv);
		schoolEdt = (EditText) findViewById(R.id.me_info_school_edt);
		xueliTv = (TextView) findViewById(R.id.me_info_xueli_tv);
		xueliBtn = (Button) findViewById(R.id.me_info_xueli_btn);
		zhuanyeTv = (TextView) findViewById(R.id.me_info_zhuanye_tv);
		zhuanyeEdt = (EditText) findViewById(R.id.me_info_zhuanye_edt);
		addressTv = (TextView) findViewById(R.id.me_info_address_tv);
		addressBtn = (Button) findViewById(R.id.me_info_address_edt);
		jiguanTv = (TextView) findViewById(R.id.me_info_jiguan_tv);
		jiguanEdt = (EditText) findViewById(R.id.me_info_jiguan_edt);
		emailTv = (TextView) findViewById(R.id.me_info_email_tv);
		emailEdt = (EditText) findViewById(R.id.me_info_email_edt);
		name = (TextView) findViewById(R.id.me_myinfo_nickname_tv);
		nameEdt = (EditText) findViewById(R.id.me_myinfo_nickname_edt);
		sex = (TextView) findViewById(R.id.me_myinfo_sex_tv);
		sexRadioGroup = (RadioGroup) findViewById(R.id.radioGroup_2);
		rezhengTv = (TextView) findViewById(R.id.me_myinfo_ver);

		avatar = (ImageView) findViewById(R.id.me_myinfo_avatar);
		avatar.setOnClickListener(mOnClickListener);
		rezhengTv.setOnClickListener(mOnClickListener);

		xueliBtn.setOnClickListener(mOnClickListener);

		picMore = (RelativeLayout) findViewById(R.id.me_info_pic);
		picMore.setOnClickListener(mOnClickListener);

		picView1 = (ImageView) findViewById(R.id.v1);
		picView2 = (ImageView) findViewById(R.id.v2);
		picView3 = (ImageView) findViewById(R.id.v3);
		showsIvs[0] = picView1;
		showsIvs[1] = picView2;
		showsIvs[2] = picView3;

		upBtn = (Button) findViewById(R.id.me_up_pic);
		upBtn.setOnClickListener(mOnClickListener);

		no_pic = (TextView) findViewById(R.id.no_pic);

		// The ids are crossed on purpose: radioMale is the female button and radioMale2 the male
		// one, which matches the radio listener mapping radioMale to sexType 2.
		femaleRadio = (RadioButton) findViewById(R.id.radioMale);
		maleRadio = (RadioButton) findViewById(R.id.radioMale2);

	}

	private void showEdit() {
		saveTv.setText("保存");
		// The fields are refilled from old_bean so that edits abandoned earlier do not linger; the
		// email field is not refilled here and keeps the value initNet put there.
		nameEdt.setText(old_bean.getUserName());
		schoolEdt.setText(old_bean.getSchoolInfo());
		zhuanyeEdt.setText(old_bean.getMajor());
		addressTv.setText(old_bean.getAddress());
		jiguanEdt.setText(old_bean.getHometown());

		// initNet writes the "未填写" placeholder into empty fields, so the placeholder is cleared
		// here before the user starts typing.
		if (nameEdt.getText().toString().equals("未填写")) {
			nameEdt.setText("");
		}
		if (schoolEdt.getText().toString().equals("未填写")) {
			schoolEdt.setText("");
		}
		if (addressTv.getText().toString().equals("未填写")) {
			addressTv.setText("");
		}
		if (jiguanEdt.getText().toString().equals("未填写")) {
			jiguanEdt.setText("");
		}
		if (emailEdt.getText().toString().equals("未填写")) {
			emailEdt.setText("");
		}
		if (zhuanyeEdt.getText().toString().equals("未填写")) {
			zhuanyeEdt.setText("");
		}

		telTv.setVisibility(View.VISIBLE);
		schoolTv.setVisibility(View.GONE);
		schoolEdt.setVisibility(View.VISIBLE);
		zhuanyeTv.setVisibility(View.GONE);
		zhuanyeEdt.setVisibility(View.VISIBLE);
		addressTv.setVisibility(View.VISIBLE);
		addressBtn.setVisibility(View.VISIBLE);
		jiguanTv.setVisibility(View.GONE);
		jiguanEdt.setVisibility(View.VISIBLE);
		emailTv.setVisibility(View.GONE);
		emailEdt.setVisibility(View.VISIBLE);
		xueliBtn.setVisibility(View.VISIBLE);
		name.setVisibility(View.GONE);
		nameEdt.setVisibility(View.VISIBLE);

		if (old_bean != null && old_bean.getIsValidate() == 1) {
			rezhengTv.setText("已认证");
		} else {
			rezhengTv.setText("去认证");
		}
		sex.setVisibility(View.GONE);
		// setChecked on a button inside the RadioGroup also fires the group's listener, which
		// keeps sexType in step with the stored value before any save.
		if (old_bean.getSex() == 1) {
			maleRadio.setChecked(true);
			femaleRadio.setChecked(false);
		} else {
			maleRadio.setChecked(false);
			femaleRadio.setChecked(true);
		}
		sexRadioGroup.setVisibility(View.VISIBLE);
	}

	public void initNet() {
		if (old_bean != null) {
			// The same bean object is shared with the application context, so later setter calls
			// in this screen are visible there too.
			appContext.gogalNetbean = old_bean;
			telTv.setText(old_bean.getMobilePhone());
			String sc = old_bean.getSchoolInfo();
			// Each empty value is shown as "未填写"; schoolEdt and zhuanyeEdt receive the placeholder
			// too, and showEdit strips it again.
			if (sc == null || StringUtils.isEmpty(sc)) {
				sc = "未填写";
			}
			schoolTv.setText(sc);
			schoolEdt.setText(sc);
			String zhuanye = old_bean.getMajor();
			if (zhuanye == null || StringUtils.isEmpty(zhuanye)) {
				zhuanye = "未填写";
			}
			zhuanyeTv.setText(zhuanye);
			zhuanyeEdt.setText(zhuanye);
			String add = old_bean.getAddress();
			if (add == null || StringUtils.isEmpty(add)) {
				add = "未填写";
			}
			addressTv.setText(add);
			String em = old_bean.getEmail();
			if (em == null || StringUtils.isEmpty(em)) {
				em = "未填写";
			}
			emailTv.setText(em);
			emailEdt.setText(em);
			String nm = old_bean.getUserName();
			if (nm == null || StringUtils.isEmpty(nm)) {
				nm = "未填写";
			}
			name.setText(nm);
			String degree = old_bean.getDegreeName();
			if (degree == null || StringUtils.isEmpty(degree)) {
				degree = "未填写";
			}
			currentXueliId = old_bean.getDegreeId();
			xueliTv.setText(degree);
			jiguanTv.setText(old_bean.getHometown());
			jiguanEdt.setText(old_bean.getHometown());
			if (old_bean != null && old_bean.getIsValidate() == 1) {
				rezhengTv.setText("已认证");
			} else {
				rezhengTv.setText("去认证");
			}
			// Images are loaded only on the first call, because hidenEdit calls this method again
			// after a save and must not replace a freshly cropped avatar with the server copy.
			if (isFirstLogo) {
				isFirstLogo = false;
				if (old_bean.getHeadPix() != null && !old_bean.getHeadPix().equals("")) {
					ImageLoader.getInstance().displayImage(HttpConst.PIC_URL2+old_bean.getHeadPix(), avatar);
				}
				if (old_bean.getPaths() != null && old_bean.getPaths().length > 0) {
					no_pic.setVisibility(View.GONE);
					
					// The loop stops after index 2 because there are only three slots; for example
					// five stored paths fill slots 0 to 2 and ignore the rest.
					for(int i = 0; i< old_bean.getPaths().length;i++){
						showsIvs[i].setVisibility(View.VISIBLE);
						ImageLoader.getInstance().displayImage(HttpConst.PIC_URL2 +old_bean.getPaths()[i], showsIvs[i]);
						if(i==2) 
							break;
					}
				} else {
					no_pic.setVisibility(View.VISIBLE);
				}
			}
			if (old_bean.getSex() == 1) {
                sex.setText("男");
            } else {
                sex.setText("女");
            }
		}
		// 对界面数据赋值
	}

	private void hidenEdit() {
        // Nothing happens until the profile has loaded, so the screen stays in edit mode with its
        // label still "保存".
        if(isNet) {
            String userName = nameEdt.getText().toString();
            if (StringUtils.isEmpty(userName)) {
                Toast.makeText(this, "用户昵称不能为空", Toast.LENGTH_SHORT).show();
            } else if (old_bean.getLongitude().equals("")){
                Toast.makeText(this,"请重新选择地址",Toast.LENGTH_SHORT).show();
            } else {
                String em = emailEdt.getText().toString().trim();
                // An empty email, the placeholder or the literal "null" skip the format check; any
                // other text must pass StringUtils.isEmail.
                if (!em.equals("") && !em.equals("未填写") && !em.equals("null") && !StringUtils.isEmail(em)) {
                    Toast.makeText(this, "请输入正确的邮箱格式", Toast.LENGTH_SHORT).show();
                } else {
                    saveTv.setText("修改");
                    telTv.setVisibility(View.VISIBLE);
                    schoolTv.setVisibility(View.VISIBLE);
                    schoolEdt.setVisibility(View.GONE);
                    zhuanyeTv.setVisibility(View.VISIBLE);
                    zhuanyeEdt.setVisibility(View.GONE);
                    addressTv.setVisibility(View.VISIBLE);
                    addressBtn.setVisibility(View.GONE);
                    jiguanTv.setVisibility(View.VISIBLE);
                    jiguanEdt.setVisibility(View.GONE);
                    emailTv.setVisibility(View.VISIBLE);
                    emailEdt.setVisibility(View.GONE);
                    name.setVisibility(View.VISIBLE);
                    nameEdt.setVisibility(View.GONE);
                    if (old_bean != null && old_bean.getIsValidate() == 1) {
                        rezhengTv.setText("已认证");
                    }
                    sex.setVisibility(View.VISIBLE);
                    sexRadioGroup.setVisibility(View.GONE);

                    xueliTv.setVisibility(View.VISIBLE);
                    xueliBtn.setVisibility(View.GONE);

                    // The edited values are copied into old_bean before initNet runs, so the
                    // read-only views show the new text even before the server replies.
                    String jiguan = jiguanEdt.getText().toString();
                    old_bean.setHometown(jiguan);
                    old_bean.setUserName(userName);
                    String schinfo = schoolEdt.getText().toString();
                    old_bean.setSchoolInfo(schinfo);

                    String major = zhuanyeEdt.getText().toString();
                    old_bean.setMajor(major);
                    old_bean.setDegreeId(currentXueliId);
                    old_bean.setSex(sexType);
                    // An empty email is stored locally as the placeholder, but em itself is sent
                    // unchanged in the request below.
                    if (!em.equals("")) {
                        old_bean.setEmail(em);
                    } else {
                        old_bean.setEmail("未填写");
                    }
                    String userid = appContext.getProCacheInt("login_person_userId") + "";
                    if (old_bean.getSex() == 1) {
                        sex.setText("男");
                    } else {
                        sex.setText("女");
                    }
                    String user_pic = "";
                    // The avatar path is sent only after a new picture was cropped.
                    // Otherwise an empty string is sent.
                    if (isPicOk) {
                        user_pic = avatarSmall;
                    }
                    // initNet runs after the bean is updated and before the request, refreshing
                    // the display views; isFirstLogo is already false, so images are left alone.
                    initNet();
                    appContext.modifyUrl = user_pic;
                    // The screen is back in view mode before the request finishes; onSuccess does
                    // nothing, and on failure only a toast appears while old_bean keeps the edited
                    // values.
                    HttpRequestApi.http_me_info_save(appContext, this, userName, userid + "", old_bean.getAddress(),
                            old_bean.getLongitude() + "", old_bean.getLatitude() + "", schinfo, old_bean.getDegreeId() + "", major,
                            jiguan, em, old_bean.getSex() + "", user_pic, getCurrentCityId() + "", new NewHttpCallBack() {

                                @Override
                                public void onSuccess(Object result) {

                                }

                                @Override
                                public void onFail(int errorNo, String strMsg) {
                                    Toast.makeText(MyInfoActivity.this, strMsg, Toast.LENGTH_SHORT).show();
                                }
                            });
                }
            }
        }
    }

	private void setListener() {
		saveTv.setOnClickListener(mOnClickListener);
		addressBtn.setOnClickListener(mOnClickListener);
		// radioMale is the female button, so its id maps to 2 and "女", and every other id maps to
		// 1 and "男".
		sexRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup arg0, int checkedId) {
				if (checkedId == R.id.radioMale) {
					sexType = 2;
					sex.setText("女");
				}
				else {
					sexType = 1;
					sex.setText("男");
				}
			}
		});
	}

	private void initData() {
		String token = appContext.getProCacheString("login_person_token");
		int user_id = appContext.getProCacheInt("login_person_userId");
		showRequestDialog("正在请求个人资料");
		// The token and user id come from the cached login data; a loading dialog stays up until
		// one of the callbacks closes it.
		HttpRequestApi.http_me_info(this, token,user_id + "", new NewHttpCallBack() {

			@Override
			public void onSuccess(Object obj) {
				// isNet becomes true even when a null result arrives, in which case old_bean stays
				// the empty bean.
				isNet = true;
				closeDialog();
				if (obj != null) {
					old_bean = (DownInfoBean) obj;
					initNet();
					update();
				}

			}

			@Override
			public void onFail(int errorNo, String strMsg) {
				closeDialog();
				Toast.makeText(MyInfoActivity.this, strMsg, Toast.LENGTH_SHORT).show();
				// A failure message asking the user to log in again also opens a prompt dialog on
				// top of the toast.
				if(strMsg.contains("重新登录")){
					showButtonDialog("提示");
				}
			}

		});

	}

	/**
	 * Copies the loaded profile into the cached login keys so that other screens read the same
	 * name, verification state, phone and avatar; the hasdemteainfo key is always reset to 0.
	 */
	public void update() {
		appContext.setProCache("login_person_userName", old_bean.getUserName());
		appContext.setProCache("login_person_nick", old_bean.getUserName());
		appContext.setProCache("login_person_isvar", old_bean.getIsValidate());
		appContext.setProCache("login_person_ifcompete", old_bean.getIfComplete());
		appContext.setProCache("login_person_hasdemteainfo", 0);
		appContext.setProCache("login_person_tel", old_bean.getMobilePhone());
		appContext.setProCache("login_person_PIC", old_bean.getHeadPix());
	}

    public void doSuccess(){}

	private AvatarChoiceWindow avatarChoiceWindow;

	private boolean isFirstLogo = true;

	/**
	 * The popup is built once, sized to the screen width, and reused on later clicks.
	 */
	private void showPopAfterCallWindow() {
		if (avatarChoiceWindow == null) {
			View view = getLayoutInflater().inflate(R.layout.a, null);
			int popWindowContentWidth = getWindowManager().getDefaultDisplay().getWidth();
			avatarChoiceWindow = new AvatarChoiceWindow(this, view, popWindowContentWidth);
			avatarChoiceWindow.setListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					switch (v.getId()) {
					case R.id.pop_window_takephoto:
						// Both choices pass the large avatar path; the result arrives later in
						// onActivityResult.
						startCamer(avatarName);
						avatarChoiceWindow.dismiss();
						break;
					case R.id.pop_window_album:
						pickImage(avatarName);
						avatarChoiceWindow.dismiss();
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
	 * Both paths are fixed at construction from finalImageDir; the large file holds the camera
	 * shot and the small file holds the crop result that is displayed and sent on save.
	 */
	public final String avatarName = finalImageDir + "/avaratBig.jpg";
	public final String avatarSmall = finalImageDir + "/avaratSmal.jpg";

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Cancelled results are ignored, so isPicOk stays unchanged when the user backs out of the
		// camera or the crop.
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			case 10:
				// 裁剪拍照得到的图片
				if (FileUtils.isSDCardExist()) {
					// Without an SD card the camera result is dropped and no crop starts.
					cropImage(Uri.fromFile(new File(avatarName)), Uri.fromFile(new File(avatarSmall)), true);
				}
				break;

			case 11:
				// 裁剪从相册选中的图片
				cropImage(data.getData(), Uri.fromFile(new File(avatarSmall)), true);
				break;

			case 12:
				// 显示裁剪后的头像
				isPicOk = true;
				// The crop output file is decoded scaled for an 80 by 80 target, which is enough
				// for the avatar view.
				Bitmap bitmap = decodeSampledBitmapFromResource(avatarSmall, 80, 80);
				avatar.setImageBitmap(bitmap);

				break;
			}
		}
	}

	/**
	 * 从文件中读取指定大小的图片
	 * 
	 * @param resId
	 * @param reqWidth
	 *            请求图片的宽度
	 * @param reqHeight
	 *            请求图片的高度
	 * @return
	 */
	public static Bitmap decodeSampledBitmapFromResource(String resId, int reqWidth, int reqHeight) {

		// 创建BitmapFactory.Options对象。这个对象非常重要，因为它大量的低层次Bitmap创建方法（如各种decode*方法）都可以用到它。
		// 使用Options，可以获取到那些(被解析的)内容的元数据，甚至是在弹出Bitmap本身的情况下。
		final BitmapFactory.Options options = new BitmapFactory.Options();
		// 解码Bitmap边框，但是不把它加载到内存中
		options.inJustDecodeBounds = true;
		// This first pass returns no bitmap; it only fills outWidth and outHeight, which
		// calculateInSampleSize reads.
		BitmapFactory.decodeFile(resId, options);
		// 配合outWidth,outHeight和上边的Options(inSampleSize,所以对该对象必需传options)来计算inSampleSize
		options.inSampleSize = calculateInSampleSize(options, reqWidth, reqHeight);// 是否缩放因子
		// 解码Bitmap加载内存
		options.inJustDecodeBounds = false;
		return BitmapFactory.decodeFile(resId, options);
	}

	/**
	 * 根据给定的参数来决定图片压缩的尺寸大小
	 * 
	 * @param options
	 * @param reqWidth
	 * @param reqHeight
	 * @return
	 */
	public static int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
		int mWidth = options.outWidth;
		int mHeight = options.outHeight;
		// Images already within the requested size still get a factor of 2, so a 60 by 60 file
		// decodes at half size.
		int inSampleSize = 2;
		if (mHeight > reqHeight || mWidth > reqWidth) {
			// The factor comes from the shorter side: a 640 by 480 image with an 80 by 80 target
			// gives 480 / 80 = 6, and a 100 by 90 image gives round(90 / 80) = 1.
			if (mWidth > mHeight) {
				inSampleSize = Math.round((float) mHeight / (float) reqHeight);
			} else {
				inSampleSize = Math.round((float) mWidth / (float) reqWidth);
			}

		}
		return inSampleSize;
	}

	private SingleChoiceListDialog xueliDialog;

	public void showXueli() {
		// The list is rebuilt on every call, but always with the same five entries, so positions
		// stay stable for the listener created once below.
		xueliList.clear();
		xueliList.add("专科");
		xueliList.add("本科");
		xueliList.add("硕士");
		xueliList.add("博士");
		xueliList.add("其他");
		// A dialog that is already showing is not opened a second time.
		if (xueliDialog == null || !xueliDialog.isShowing()) {
			if (xueliDialog == null) {
				xueliDialog = new SingleChoiceListDialog(this, R.style.custome_dialog_bg_style, xueliList);
				xueliDialog.setTitle("选择学历");
				xueliDialog.setOnSingleCheckedListItemClickListener(new SingleChoiceListDialog.OnSingleCheckedListItemClickListener() {

					@Override
					public void OnItemClickListener(int position) {
						String cityName = xueliList.get(position);
						xueliTv.setText(cityName);
						old_bean.setDegreeName(xueliList.get(position));
						// The stored id is the position plus one, so 专科 is 1 and 其他 is 5, matching
						// the default currentXueliId.
						currentXueliId = position + 1;
						xueliDialog.dismiss();
					}
				});
			}
			xueliDialog.showDialog();
		}
	}

	/**
	 * The degree id sent on save; it is set from the loaded profile in initNet or from the degree
	 * dialog.
	 */
	int currentXueliId = 5;

	List<String> xueliList = new ArrayList<String>();

	public void showmyPics(int index) {

	}

	/**
	 * Files of the thumbnails saved by saveMyBitmap; cleared at the start of each album batch in
	 * onNewIntent and read by upPhoto.
	 */
	private ArrayList<String> paths = new ArrayList<String>();
	private ArrayList<Integer> ids = new ArrayList<Integer>();


	public void saveMyBitmap(Bitmap mBitmap,String bitName)  {
		// The file name is the given name plus ".jpg" inside finalImageDir; a file with the same
		// name is overwritten.
		File f = new File(finalImageDir+"/" + bitName +".jpg");
		FileOutputStream fOut = null;
		try {
			fOut = new FileOutputStream(f);
		} catch (FileNotFoundException e) {
			e.printStackTrace();
			// If the file cannot be opened, its path is not added, so upPhoto never sees it.
			return;
		}
		mBitmap.compress(Bitmap.CompressFormat.JPEG, 100, fOut);
		try {
			fOut.flush();
		} catch (IOException e) {
			e.printStackTrace();
		}
		try {
			fOut.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
		// The path is added even when flush or close failed.
		paths.add(finalImageDir+"/" +  bitName +".jpg");
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// The action "path" marks a result from the photo album, which carries media ids; any
		// other intent is treated as a result from the address picker.
		if(intent.getAction()!=null && intent.getAction().equals("path")){
			ids = intent.getIntegerArrayListExtra("ids");
			if(ids!=null){
				paths.clear();
				try {
					for (int i = 0; i < ids.size(); i++) {
						// Each picked image is reduced to its MICRO_KIND thumbnail and saved as
						// img_<id>.jpg, and the whole batch is uploaded once after the loop.
						Bitmap bitmap = MediaStore.Images.Thumbnails.getThumbnail(getContentResolver(), ids.get(i),
								MediaStore.Images.Thumbnails.MICRO_KIND, null);
						saveMyBitmap(bitmap, "img_" + String.valueOf(ids.get(i)));
					}
					upPhoto();
				} catch (FileNotFoundException e) {
					e.printStackTrace();
				}
			}
		}else{
			// Missing coordinates default to 0 and are stored as "0.0".
			old_bean.setLatitude(intent.getDoubleExtra("latitude", 0)+"");
		    old_bean.setLongitude(intent.getDoubleExtra("longitude", 0)+"");
			String address=intent.getStringExtra("addressName");
			old_bean.setAddress(address);
			addressTv.setText(address);
		}
	}
	@Override
	public void showMessageDialog(String message) {
		final AlertDialog alertDialog = new AlertDialog.Builder(this).create();
		alertDialog.dismiss();
		// The dialog is shown before its window content is replaced, because AlertDialog installs
		// its own layout when it is first shown and would otherwise cover the custom one.
		alertDialog.show();
		Window dialogWindow = alertDialog.getWindow();
		dialogWindow.setContentView(R.layout.alert_dialog_layout);
		TextView tv = (TextView) dialogWindow.findViewById(R.id.message);
		tv.setText(message);
		Button ok = (Button) dialogWindow.findViewById(R.id.btn1);
		ok.setText("确定");
		ok.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				alertDialog.dismiss();
			}
		});
	}

	/**
	 * Passed to the upload task; handleMessage is empty, so messages posted to it are ignored.
	 */
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
		}
	};

	List<File> fileListFiles = new ArrayList<File>();

	public void upPhoto() throws FileNotFoundException {
		// With no saved thumbnails there is nothing to upload and no task starts.
		if (paths == null || paths.size() <= 0)
			return;
		String slice_url = HttpConst.BASE_URL + "user/imgupload";
		RequestParams params = new RequestParams();
		fileListFiles = new ArrayList<File>();
		for (int i = 1; i <= paths.size(); i++) {
			File file = new File(paths.get(i - 1));
			fileListFiles.add(file);
		}
		int user_id = appContext.getProCacheInt("login_person_userId");
		params.put("user_id", user_id+"");
		String token = appContext.getProCacheString("login_person_token");
		
		// The task receives the upload URL, the files, the user id and the token directly, and
		// runs with a one-element array holding the file list.
		MyAsyncTask myAsyncTask = new MyAsyncTask(this, slice_url, fileListFiles, mHandler, user_id+"", token);
		List[] obj = new List[1];
		obj[0] = fileListFiles;
		myAsyncTask.execute(obj);
	}
}
