/*
 * Lets a logged-in user compose a forum post with a title, a body and optional pictures, then
 * sends it to the server. onCreate reads the post type from the intent and binds the views. Picked
 * media ids arrive through onNewIntent, which shows their micro thumbnails in rows of three and
 * saves each one as a JPEG whose file goes into paths. publish checks login and input, then
 * upPhoto hands paths, the texts, the user id and the cached token to MyTask2. The task reports
 * back through publishCallBack, and on success the user is sent to BbsListActivity.
 */
package com.fenvora.tutor2.ui.activity.bbs;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.DialogInterface.OnCancelListener;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.provider.MediaStore.Images.Thumbnails;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnFocusChangeListener;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.fenvora.tutor.R;
import com.fenvora.tutor2.api.http.HttpConst;
import com.fenvora.tutor2.commom.Const;
import com.fenvora.tutor2.commom.StringUtils;
import com.fenvora.tutor2.imagechoose.PhotoAlbumActivity;
import com.fenvora.tutor2.ui.activity.BaseActivity;
import com.fenvora.tutor2.ui.activity.me.LoginRegisterActivity;
import com.fenvora.tutor2.ui.activity.publish.MyTask2;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

public class BBsPublishActivity extends BaseActivity {

	Button					btn;
	EditText				titleEdt;
	EditText				contentEdt;
	ImageView				pic_pubIv;
	LinearLayout			container;
	/**
	 * Only a starting value, because getIntentData always overwrites it, with 0 when the extra is
	 * absent; both success paths send 1 to the list in place of 0.
	 */
	int						type	= 1;
	/**
	 * Shared by the back label, the publish button and the picture icon, and it dispatches on the
	 * clicked view's id.
	 */
	private OnClickListener	mOnClickListener	= new OnClickListener() {
													@Override
													public void onClick(View v) {
														switch (v.getId()) {
														case R.id.bbs_publish_btn:
															publish();
															break;
														case R.id.pic_pub:
															toPChoosePhoto();
															break;
														case R.id.main_head_back:
															finish();
															break;
														}
													}
												};
	/**
	 * User id read from the cache in every onResume, so a value saved by the login screen is
	 * picked up on return; upPhoto gets it as text.
	 */
	int						id;

	/**
	 * Media ids of the latest picks, replaced on each delivery to onNewIntent.
	 */
	private ArrayList<Integer>	ids		= new ArrayList<Integer>();

	/**
	 * JPEG files written by saveMyBitmap and handed whole to MyTask2; it may be empty, and then
	 * the post goes without pictures.
	 */
	private ArrayList<File>		paths	= new ArrayList<File>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.bbs_publish);
		getIntentData();
		initView();
	}

	@Override
	protected void onResume() {
		super.onResume();
		id = appContext.getProCacheInt("login_person_userId");
	}

	/**
	 * 获取传递过来的参数
	 */
	public void getIntentData() {
		type = getIntent().getIntExtra("key_formard_id", 0);
	}

	private void initView() {
		titleTv = (TextView) findViewById(R.id.main_head_title);
		titleTv.setText("发表话题");
		// Only type 1 gets the second heading; any other value keeps the first.
		if (type == 1) {
			titleTv.setText("请家教");
		}
		backTv = (TextView) findViewById(R.id.main_head_back);
		backTv.setVisibility(View.VISIBLE);
		btn = (Button) findViewById(R.id.bbs_publish_btn);
		titleEdt = (EditText) findViewById(R.id.bbs_publish_title);
		titleEdt.setOnFocusChangeListener(new OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if (hasFocus) {
					// Empties the field when it still holds the placeholder word, either as typed
					// text or as its hint, so the user starts typing on a blank field.
					if (titleEdt.getText().toString().equals("标题") || titleEdt.getHint().toString().trim().equals("标题")) {
						titleEdt.setHint("");
						titleEdt.setText("");
					}
				}
			}
		});
		contentEdt = (EditText) findViewById(R.id.bbs_publish_content);
		backTv.setOnClickListener(mOnClickListener);
		btn.setOnClickListener(mOnClickListener);
		contentEdt.setOnFocusChangeListener(new OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if (hasFocus) {
					if (contentEdt.getText().toString().equals("内容") || contentEdt.getHint().toString().trim().equals("内容")) {
						contentEdt.setHint("");
						contentEdt.setText("");
					}
				}
			}
		});
		pic_pubIv = (ImageView) findViewById(R.id.pic_pub);
		pic_pubIv.setOnClickListener(mOnClickListener);
		container = (LinearLayout) findViewById(R.id.pic_show_container);
	}

	private void publish() {
		// When not logged in, opens the login screen with a marker for this flow and leaves the
		// typed fields as they are.
		if (appContext.isLogin() != true) {
			Intent intent = new Intent(this, LoginRegisterActivity.class);
			intent.putExtra("afterLoginTo", Const.KEY_LOGIN_FROM_BBS_PUBLISH);
			startActivity(intent);
		} else {
			String title = titleEdt.getText().toString();
			if (StringUtils.isEmpty(title)) {
				Toast.makeText(this, "标题不能为空", Toast.LENGTH_SHORT).show();
			} else {
				String content = contentEdt.getText().toString();
				if (StringUtils.isEmpty(content)) {
					Toast.makeText(this, "正文不能为空", Toast.LENGTH_SHORT).show();
				} else {
					// Sign sent to the server: 0 when the cached user type is 2, otherwise 1, so
					// user type 1 gives 1.
					int i = 1;
					if (appContext.getProCacheInt("login_person_user_type") == 2) {
						i = 0;
					}
					try {
						// Every value goes as a string, so sign 1, id 42 and type 0 become "1",
						// "42" and "0".
						upPhoto(i + "", id + "", title, content, type + "");
					} catch (FileNotFoundException e1) {
						e1.printStackTrace();
					}

				}
			}
		}

	}

	@Override
	public void showMessageDialog(String content) {
		// The dialog is shown first, and then its window content is swapped for the custom layout.
		// The cancel listener does nothing, so backing out only closes the dialog and the activity
		// stays open.
		final AlertDialog alertDialog = new AlertDialog.Builder(this).create();
		alertDialog.setOnCancelListener(new OnCancelListener() {
			@Override
			public void onCancel(DialogInterface dialog) {
			}
		});
		alertDialog.show();
		Window dialogWindow = alertDialog.getWindow();
		dialogWindow.setContentView(R.layout.alert_dialog_layout);
		TextView messageTv = (TextView) dialogWindow.findViewById(R.id.message);
		messageTv.setText(content);
		Button ok = (Button) dialogWindow.findViewById(R.id.btn1);
		ok.setText("确定");
		ok.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				alertDialog.dismiss();
				Intent intent = new Intent(BBsPublishActivity.this, BbsListActivity.class);
				// Same mapping as the success path in upPhoto: type 0 opens list 1 and any other
				// type is passed on unchanged.
				intent.putExtra("key_formard_id", type == 0 ? 1 : type);
				startActivity(intent);
				finish();
			}
		});
	}

	public void toPChoosePhoto() {
		Intent intent = new Intent(this, PhotoAlbumActivity.class);
		intent.putExtra("psource", 1);
		startActivity(intent);
	}

	public void saveMyBitmap(Bitmap mBitmap, String bitName) {
		// Target is finalImageDir plus the name plus ".jpg", so saving the same media id again
		// overwrites the earlier file.
		File f = new File(finalImageDir + "/" + bitName + ".jpg");

		FileOutputStream fOut = null;
		try {
			fOut = new FileOutputStream(f);
		} catch (FileNotFoundException e) {
			e.printStackTrace();
			return;
		}
		// Quality 100 is the highest JPEG setting.
		mBitmap.compress(Bitmap.CompressFormat.JPEG, 100, fOut);
		try {
			fOut.flush();
		} catch (IOException e) {
			e.printStackTrace();
			return;
		}
		try {
			fOut.close();
		} catch (IOException e) {
			e.printStackTrace();
			return;
		}
		// Reached only when open, flush and close all succeeded, so paths holds only fully written
		// files; a failed save is dropped with just a stack trace.
		paths.add(new File(finalImageDir + "/" + bitName + ".jpg"));
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		if (intent.getAction() != null && intent.getAction().equals("path")) {
			// Each delivery with action "path" replaces ids, and container and paths are cleared
			// first, so only the latest picks are shown and uploaded.
			ids = intent.getIntegerArrayListExtra("ids");
			container.removeAllViews();
			paths.clear();
			if (ids != null && ids.size() > 0) {
				// three thumbnails per row
				int count = ids.size() % 3 == 0 ? ids.size() / 3 : ids.size() / 3 + 1;
				int z = 0;
				int imageCount = ids.size();
				for (int i = 0; i < count; i++) {
					View v = LayoutInflater.from(this).inflate(R.layout.iv_model, null);
					LinearLayout layout = (LinearLayout) v.findViewById(R.id.iv_model);
					// Each row fills iv1, iv2 and iv3 in order while images remain, and z carries
					// across rows; with 7 ids the third row sets only iv1.
					if (z < imageCount) {
						ImageView iv1 = (ImageView) v.findViewById(R.id.iv1);
						Bitmap bitmap = Thumbnails.getThumbnail(getContentResolver(), ids.get(z), Thumbnails.MICRO_KIND, null);
						// Saved under its media id, so the uploaded file is the same micro
						// thumbnail that is shown.
						saveMyBitmap(bitmap, "" + ids.get(z));
						iv1.setImageBitmap(bitmap);
						iv1.setVisibility(View.VISIBLE);
						z++;
					}
					if (z < imageCount) {
						ImageView iv2 = (ImageView) v.findViewById(R.id.iv2);
						Bitmap bitmap = Thumbnails.getThumbnail(getContentResolver(), ids.get(z), Thumbnails.MICRO_KIND, null);
						saveMyBitmap(bitmap, "" + ids.get(z));
						iv2.setImageBitmap(bitmap);
						iv2.setVisibility(View.VISIBLE);
						z++;
					}
					if (z < imageCount) {
						ImageView iv3 = (ImageView) v.findViewById(R.id.iv3);
						Bitmap bitmap = Thumbnails.getThumbnail(getContentResolver(), ids.get(z), Thumbnails.MICRO_KIND, null);
						saveMyBitmap(bitmap, "" + ids.get(z));
						iv3.setImageBitmap(bitmap);
						iv3.setVisibility(View.VISIBLE);
						z++;
					}
					// Adds the inner LinearLayout found in the inflated row view.
					container.addView(layout);
				}
			}
		}
	}

	/**
	 * Decodes a whole image file at the given path. It returns null when the file cannot be
	 * opened, and the stream is closed in every case.
	 */
	public static Bitmap getLoacalBitmap(String url) {
		// 从本地取图片
		FileInputStream fis = null;
		Bitmap bitmap = null;
		try {
			fis = new FileInputStream(url);
			bitmap = BitmapFactory.decodeStream(fis);
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} finally {
			if (fis != null) {
				try {
					fis.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		return bitmap;
	}

	/**
	 * Result hook for MyTask2: onStart when the request begins and onBack with a status and a
	 * reward flag.
	 */
	public interface publishCallBack {
		public void onBack(int status, int isaddBaobi);

		public void onStart();
	}

	/**
	 * 上传多张照片
	 * 
	 * @throws FileNotFoundException
	 */
	public void upPhoto(String sign, String id, String title, String content, String type) throws FileNotFoundException {
		String url = HttpConst.BASE_URL + HttpConst.URL_BBS_PUBLISH;
		if (paths != null) {
			paths.size();
		}
		// The progress dialog stays up until onBack closes it.
		showRequestDialog("正在发布信息,请稍候...");
		// Session token saved in the cache and sent with the request.
		String token = appContext.getProCacheString("login_person_token");
		// Inside this call, type and id are the String parameters. That is why the callback reads
		// BBsPublishActivity.this.type to get the int field. The task receives paths both in its
		// constructor and in execute.
		new MyTask2(BBsPublishActivity.this, url, paths, title, content, id, type, sign, token, new publishCallBack() {
			@Override
			public void onBack(int baobi, int isaddBaobi) {
				BBsPublishActivity.this.closeDialog();
				closeDialog();
				// A status of 0 means success. If isaddBaobi is 1, the reward dialog's OK button
				// opens the list and finishes. Otherwise the list opens straight away. On any
				// other status the activity stays open and the typed fields are kept.
				if (baobi == 0) {
					// Fields are emptied only on success.
					titleEdt.setText("");
					contentEdt.setText("");
					if (isaddBaobi == 1) {
						showMessageDialog("发帖成功，系统奖励10宝币");
					} else {
						Toast.makeText(BBsPublishActivity.this, "发布成功", Toast.LENGTH_SHORT).show();
						Intent intent = new Intent(BBsPublishActivity.this, BbsListActivity.class);
						intent.putExtra("key_formard_id", BBsPublishActivity.this.type == 0 ? 1 : BBsPublishActivity.this.type);
						startActivity(intent);
						finish();
					}
				} else {
					Toast.makeText(BBsPublishActivity.this, "发布失败", Toast.LENGTH_SHORT).show();
				}

			}

			@Override
			public void onStart() {
				// Replaces the text of the dialog already shown by upPhoto.
				showRequestDialog("正在请求网络数据，请稍候...");
			}
		}).execute(paths);
	}

}
