/*
 * Collects an address and a photo, then uploads both as a multipart POST together with the user id
 * and token from the login cache. The photo comes from a bottom pop-up offering camera or album,
 * and every route writes to the one file at pathName. onActivityResult marks isPicOk once a result
 * arrives. The address text and coordinates are read from extras in onNewIntent; chooseAddress
 * only launches AutoChoiceAddressActivity. commit refuses to send until the address text is
 * non-empty and isPicOk is set, then reports the server's stateCode in a dialog or a toast.
 */
package com.fenvora.tutor2.ui.activity.me;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.fenvora.tutor.R;
import com.fenvora.tutor2.api.http.BaseAsyncHttpResponseHandler;
import com.fenvora.tutor2.api.http.Http;
import com.fenvora.tutor2.api.http.HttpConst;
import com.fenvora.tutor2.commom.AvatarChoiceWindow;
import com.fenvora.tutor2.ui.activity.AutoChoiceAddressActivity;
import com.fenvora.tutor2.ui.activity.BaseActivity;
import com.loopj.android.http.RequestParams;

import java.io.File;
import java.io.FileNotFoundException;

import org.json.JSONException;
import org.json.JSONObject;

public class ShimingParentActivity extends BaseActivity {

	Button shangchuanBtn;
	Button btn_commit;
	Button btn_shangchuan_address;
	TextView addressTv;
	TextView address_tagTv;

	/**
	 * startCamer, pickImage and the crop step all receive this one path, so a new pick overwrites
	 * the previous photo and commit uploads whatever file is there.
	 */
	public final String pathName = finalImageDir + "/shenfenparent.jpg";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.shiming_parent);
		initView();
	}

	public void initView() {
		titleTv = (TextView) findViewById(R.id.main_head_title);
		backTv = (TextView) findViewById(R.id.main_head_back);
		backTv.setVisibility(View.VISIBLE);
		titleTv.setText("实名认证");
		backTv.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
		shangchuanBtn = (Button) findViewById(R.id.btn_shangchuan);
		btn_commit = (Button) findViewById(R.id.btn_commit);
		btn_shangchuan_address = (Button) findViewById(R.id.btn_shangchuan_address);
		shangchuanBtn.setOnClickListener(mOnClickListener);
		btn_commit.setOnClickListener(mOnClickListener);
		btn_shangchuan_address.setOnClickListener(mOnClickListener);
		addressTv = (TextView) findViewById(R.id.address);
		address_tagTv = (TextView) findViewById(R.id.address_tag);
	}

	private View.OnClickListener mOnClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.btn_shangchuan:
				showPopAfterCallWindow();
				break;
			case R.id.btn_shangchuan_address:
				chooseAddress();
				break;
			case R.id.btn_commit:
				commit();
				break;

			default:
				break;
			}
		}

	};

	// -----------------------popwindow对话框-------------------------
	private AvatarChoiceWindow avatarChoiceWindow;
	private int type = 1;

	private void showPopAfterCallWindow() {
		// The window is built once and reused on later taps, so its listener and background are
		// set only at first creation.
		if (avatarChoiceWindow == null) {
			View rootview = getLayoutInflater().inflate(R.layout.a, null);
			int screenWidth = getWindowManager().getDefaultDisplay().getWidth(); // 获取屏幕宽度
			avatarChoiceWindow = new AvatarChoiceWindow(this, rootview, screenWidth);
			avatarChoiceWindow.setListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// Each option dismisses the window after starting its action;
					// pop_window_cancel only dismisses.
					switch (v.getId()) {
					case R.id.pop_window_takephoto:
						// 启动照相机程序
						startCamer(pathName);
						avatarChoiceWindow.dismiss();
						break;
					case R.id.pop_window_album:
						// 打开相册
						pickImage(pathName);
						avatarChoiceWindow.dismiss();
						break;
					case R.id.pop_window_cancel:
						avatarChoiceWindow.dismiss();
						break;
					}
				}
			});
			avatarChoiceWindow.setBackground(android.R.color.black);
		}
		avatarChoiceWindow.show(Gravity.BOTTOM, 0, 0);
	}

	/**
	 * Set only in onActivityResult and never reset here, so once it is true a later commit sends
	 * whatever file is at pathName.
	 */
	boolean isPicOk = false;

	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Cancelled or failed results are ignored, leaving isPicOk and the label as they were.
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			// Code 10 sets isPicOk even when the file is absent; only the label depends on the
			// file existing. A missing file is caught later, when commit attaches it.
			case 10:
				isPicOk = true;
				if (new File(pathName).exists()) {
					address_tagTv.setText("已选择");
				}
				break;
			case 11:
				// Code 11 carries a content Uri in data, which is cropped into pathName. This
				// branch leaves isPicOk alone; code 12 sets it only once the file exists.
				cropImage(data.getData(), Uri.fromFile(new File(pathName)), false);
				break;
			case 12:
				if (new File(pathName).exists()) {
					isPicOk = true;
					address_tagTv.setText("已选择");
				}
				break;

			}
		}
	}

	public void commit() {
		// The address is checked before the photo, so a user missing both sees only the address
		// toast.
		if (addressTv.getText().toString().trim().equals("")) {
			Toast.makeText(ShimingParentActivity.this, "清选择常用住址", Toast.LENGTH_SHORT).show();
			return;
		} else if (!isPicOk) {
			Toast.makeText(ShimingParentActivity.this, "清选择证件照片", Toast.LENGTH_SHORT).show();
			return;
		}
		showRequestDialog("正在提交信息");
		String url = HttpConst.BASE_URL + "user/p_validate";
		RequestParams params = new RequestParams();
		params.put("address", addressTv.getText().toString().trim());
		// The cached int user id is sent as a string.
		params.put("user_id", appContext.getProCacheInt("login_person_userId") + "");
		try {
			// RequestParams.put with a File throws FileNotFoundException when the file is absent;
			// that path closes the dialog and reports a missing photo instead of posting.
			params.put("id_pic", new File(pathName));
		} catch (FileNotFoundException e) {
			e.printStackTrace();
			closeDialog();
			Toast.makeText(ShimingParentActivity.this, "清选择证件照片", Toast.LENGTH_SHORT).show();
			return;
		}
		// Both are still -1 unless onNewIntent has run, and 0 if it ran without those extras; they
		// are sent as decimal strings.
		params.put("longitude", longitude+"");
		params.put("latitude", latitude+"");
		params.put("token", appContext.getProCacheString("login_person_token"));
		Http.post(this, url, new BaseAsyncHttpResponseHandler() {

			@Override
			public void onFailure(int error) {
				// A network failure only closes the dialog and shows no message.
				closeDialog();
			}

			@Override
			public void onSuccess(int statusCode, String content) {
				closeDialog();
				// stateCode 0 shows the confirmation dialog and any other code shows a retry
				// toast. Content that is not JSON or lacks stateCode lands in the empty catch, and
				// nothing more is shown.
				try {
					JSONObject jsonObject = new JSONObject(content);
					if (jsonObject.getInt("stateCode") == 0) {
						showMessageDialog("提交信息成功，进入审核阶段，工作人员将在1-2个工作日答复,请耐心等待");
					} else {
						Toast.makeText(ShimingParentActivity.this, "提交信息失败，请稍候重试", Toast.LENGTH_SHORT).show();
					}
				} catch (JSONException e) {
				}
			}
		}, params);
	}

	public void chooseAddress() {
		Intent intent = new Intent(ShimingParentActivity.this, AutoChoiceAddressActivity.class);
		// Started with startActivity, not for a result, so nothing returns through
		// onActivityResult; the location is read in onNewIntent.
		intent.putExtra("mapSource", 3);
		startActivity(intent);
	}

	double latitude = -1;
	double longitude = -1;
	String address;

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// Missing coordinate extras become 0, not the -1 the fields start with. A missing string
		// extra is concatenated as the text null: no provinceName, city "A" and addressName "B"
		// give "null A B".
		latitude = intent.getDoubleExtra("latitude", 0);
		longitude = intent.getDoubleExtra("longitude", 0);
		address = intent.getStringExtra("provinceName") + " " + intent.getStringExtra("city") + " " + intent.getStringExtra("addressName");
		addressTv.setText(address);
	}

	/**
	 * 根据图片的Path，请求一个缩略图
	 */
	public static Bitmap decodeSampledBitmapFromResource(String resId, int reqWidth, int reqHeight) {
		// 第一次解析将inJustDecodeBounds设置为true，来获取图片大小
		final BitmapFactory.Options options = new BitmapFactory.Options();
		// This pass fills only outWidth and outHeight and returns no bitmap, so no pixel memory is
		// used to measure the image.
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(resId, options);

		// 调用calculateInSampleSize计算inSampleSize值
		options.inSampleSize = calculateInSampleSize(options, reqWidth, reqHeight);
		// 使用获取到的inSampleSize值再次解析图片
		options.inJustDecodeBounds = false;
		// BitmapFactory.decodeFile returns null when the file cannot be decoded, and that null is
		// returned as is.
		Bitmap bitmap = BitmapFactory.decodeFile(resId, options);
		return bitmap;
	}

	// 根据目标宽高计算图片的采样率
	public static int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
		// 源图片的高度和宽度
		final int height = options.outHeight;
		final int width = options.outWidth;
		// Starts at 2, so an image already within the requested size is still halved.
		int inSampleSize = 2;
		if (height > reqHeight || width > reqWidth) {
			// Uses the ratio of the shorter side. A 4000x3000 image with reqWidth 800 and
			// reqHeight 600 is landscape, so 3000/600 gives 5. A 1080x1920 image with 480x800
			// gives 1080/480 = 2.25, rounded to 2. A 1300x400 image with 1000x1000 gives 0.4,
			// rounded to 0, which BitmapFactory treats as 1.
			if (width > height) {
				inSampleSize = Math.round((float) height / (float) reqHeight);
			} else {
				inSampleSize = Math.round((float) width / (float) reqWidth);
			}
		}
		return inSampleSize;
	}

}
