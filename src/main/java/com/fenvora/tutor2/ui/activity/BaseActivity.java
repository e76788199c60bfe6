/*
 * Base activity that the app's screens extend. In onCreate it takes the Tutor2Application and
 * passes itself to putActivity; in onDestroy it calls reduceActivity and Http.cancle with itself,
 * so subclasses must call through to both super methods. It supplies shared helpers: a progress
 * dialog, toasts, a network check, phone calls, a re-login prompt, message dialogs and the current
 * city id. initGogalCource and initGogalCity parse cached data when it is non-empty, and all three
 * initGogal methods then request fresh data. The image helpers launch camera, gallery and crop
 * screens under REQUEST_CODE_CAMERA, REQUEST_CODE_PICK and REQUEST_CODE_CROP.
 */
package com.fenvora.tutor2.ui.activity;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.FragmentActivity;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.fenvora.tutor.R;
import com.fenvora.tutor2.api.http.Http;
import com.fenvora.tutor2.api.http.HttpRequestApi;
import com.fenvora.tutor2.api.http.parse.common.HttpCommonParse;
import com.fenvora.tutor2.application.Tutor2Application;
import com.fenvora.tutor2.commom.FileUtils;
import com.fenvora.tutor2.commom.Util;
import com.fenvora.tutor2.interfacepack.NewHttpCallBack;
import com.fenvora.tutor2.ui.activity.me.LoginRegisterActivity;

import java.io.File;

public class BaseActivity extends FragmentActivity {
	/**
	 * Assigned in onCreate, so it is still null while field initializers and constructors run.
	 */
	protected Tutor2Application appContext;
	//请求返回代码
	public final int REQUEST_CODE_CAMERA = 10;
	public final int REQUEST_CODE_PICK = 11;
	public final int REQUEST_CODE_CROP = 12;
	public final int REQUEST_CODE_RESULT_UPOMPPAY = 13;//银联支付返回值
	/**
	 * Built once per instance from the external storage root; for example, a root of
	 * /storage/emulated/0 gives /storage/emulated/0/tutor/images.
	 */
	public final String finalImageDir = Environment.getExternalStorageDirectory().getPath() + "/" + "tutor" + "/images";
	
	//标题栏
	protected TextView titleTv;
	protected TextView backTv;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// This must run before putActivity, because it assigns appContext.
		initCommonView();
		appContext.putActivity(this);
	}
	private void initCommonView(){
		appContext = (Tutor2Application) getApplication();
	}
	//dialog
	ProgressDialog dialog;
	public void showRequestDialog(String tips){
		dialog = new ProgressDialog(this);
		dialog.setMessage(tips);
		dialog.show();
	}
	public void closeDialog(){
		// Guards against closeDialog being called before any showRequestDialog.
		if(dialog!=null){
			dialog.dismiss();
		}
	}
	
	public boolean isNetOk(){
		return Util.isNetOn();
	}
	protected void showToast(String message){
		Toast.makeText(this, message, Toast.LENGTH_LONG).show();;
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		appContext.reduceActivity(this);
		Http.cancle(this);
	}
	protected void initGogalCource() {
		String gogalCource = appContext.getProCacheString("key_cache_cource");
		// Together the two checks skip parsing when the cache value is null or empty; otherwise
		// the cached course data is parsed before the request below.
		if(gogalCource!=null){
			if(!((gogalCource!=null)&&(gogalCource.equals("")))){
				HttpCommonParse.parseCourseCer(appContext, gogalCource);
			}
		}
		
		// The request runs whether or not a cache existed; both callbacks are empty, so this
		// method itself does nothing with the response.
		HttpRequestApi.http_common_course_cer(appContext, new NewHttpCallBack() {
			
			@Override
			public void onSuccess(Object data) {
			}
			
			@Override
			public void onFail(int errorCode, String message) {
				
			}
		});
		
		
	}
	protected void initGogalCity() {
		String gogalCity = appContext.getProCacheString("key_cache_city");
		if(gogalCity!=null){
			if(!((gogalCity!=null)&&(gogalCity.equals("")))){
				// Parse failures are caught and printed here, so a corrupt cached city list does
				// not stop the request below.
				try {
					HttpCommonParse.parseCityList(appContext, gogalCity);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
		
		HttpRequestApi.http_index_getCityList(appContext, new NewHttpCallBack() {
			
			@Override
			public void onSuccess(Object data) {
				
			}
			
			@Override
			public void onFail(int errorCode, String message) {
				
			}
		});
		
	}
	protected void initGogalTcourse() {
		String gogalTcourse = appContext.getProCacheString("key_cache_course");
		if(gogalTcourse!=null){
			if(!((gogalTcourse!=null)&&(gogalTcourse.equals("")))){
				try {
					
				} catch (Exception e) {
				}
			}
		}
		
		HttpRequestApi.http_index_getTCourse(appContext, new NewHttpCallBack() {
			
			@Override
			public void onSuccess(Object data) {
				
			}
			
			@Override
			public void onFail(int errorCode, String message) {
				
			}
		});
		
	}
	/*
	 * 打电话通用
	 * **/
	protected void tel(String tel){
		// ACTION_CALL places the call directly rather than opening the dialer, which Android
		// permits only with the CALL_PHONE permission.
		Intent intent = new Intent(Intent.ACTION_CALL,
				Uri.parse("tel:" + tel));
		startActivity(intent);
	}
	/**
	 * 供子类调用
	 * */
	protected void showButtonDialog(String tip){

		// Both buttons finish this activity; the positive button first opens
		// LoginRegisterActivity.
		new AlertDialog.Builder(this)  
		.setTitle("确认")  
		.setMessage("上次登录已过有效期,请重新登录")  
		.setPositiveButton("重新登录", new DialogInterface.OnClickListener() {  
		    public void onClick(DialogInterface dialog, int i) {
		    	dialog.dismiss();
		    	Intent intent = new Intent(BaseActivity.this, LoginRegisterActivity.class);
		    	startActivity(intent);
		    	finish();
		    }  
		})  
		.setNegativeButton("取消", new DialogInterface.OnClickListener() {  
		    public void onClick(DialogInterface dialog, int i) {  
		    	dialog.dismiss();
		    	finish();
		    }  
		}) 
		.show();  

	}	
	/**
	 * 返回城市id：未选择城市时，城市列表存在则返回18，否则返回当前选择的城市
	 * 
	 * */
	public int getCurrentCityId(){
		int cityId = appContext.getProCacheInt("key_city_selected_id");
		// A stored -1 counts as no selection. For example, -1 with a non-empty appContext.citys
		// gives 18; -1 with citys null or empty gives currentChooseCityId; any other stored value,
		// such as 5, is returned unchanged.
		if(cityId==-1){
			if(appContext.citys!=null&&appContext.citys.size()>0){
				cityId = 18;
			}else{
				cityId = appContext.currentChooseCityId;
			}
		}
		return cityId;
	}
	
	public void showMessageDialog(String content) {
		final AlertDialog alertDialog = new AlertDialog.Builder(this).create();
		// show() comes before getWindow().setContentView because the alert installs its own
		// content when shown, which would replace a layout set earlier.
		alertDialog.show();
		Window window = alertDialog.getWindow();
		window.setContentView(R.layout.alert_dialog_layout);
		TextView message_tv = (TextView) window
				.findViewById(R.id.message);
		message_tv.setText(content);
		Button ok = (Button) window
				.findViewById(R.id.btn1);
		ok.setText("确定");
		// Pressing the button dismisses the dialog and also finishes the activity.
		ok.setOnClickListener(new android.view.View.OnClickListener() {

			@Override
			public void onClick(android.view.View arg0) {
				alertDialog.dismiss();
				finish();
			}
		});
	}
	public void showMessageDialog(String content, android.view.View.OnClickListener leftListener) {
		final AlertDialog alertDialog = new AlertDialog.Builder(this).create();
		alertDialog.show();
		Window window = alertDialog.getWindow();
		window.setContentView(R.layout.alert_dialog_layout);
		TextView message_tv = (TextView) window
				.findViewById(R.id.message);
		message_tv.setText(content);
		Button ok = (Button) window
				.findViewById(R.id.btn1);
		ok.setText("确定");
		// Unlike the one-argument version, the dialog is not dismissed here; leftListener receives
		// the button view and decides what happens.
		ok.setOnClickListener(leftListener);
	}
	//图片处理
	public void createImageDir() {
		// Without an SD card, nothing happens; mkdirs runs only when the path does not exist yet.
		if (FileUtils.isSDCardExist()) {
			File fileDir = new File(finalImageDir);
			if (!fileDir.exists() && !fileDir.isDirectory()) {
				fileDir.mkdirs();
			}
		}
	}
	
	public void startCamer(String imagePath){
		if (!FileUtils.isSDCardExist()) {
			Toast.makeText(this, "未检测到SD卡或者SD卡出现异常", Toast.LENGTH_SHORT).show();
		}else{
			Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
			if (FileUtils.isSDCardExist()) {
				File file = new File(finalImageDir);
				if (!file.exists() && !file.isDirectory()) {
					file.mkdirs();
				}
				// With EXTRA_OUTPUT set, the camera app writes the photo to imagePath instead of
				// returning it in the result intent.
				intent.putExtra(
						MediaStore.EXTRA_OUTPUT,
						Uri.fromFile(new File(imagePath)));
			}
			startActivityForResult(intent, REQUEST_CODE_CAMERA);
		}
	}
	
	public void pickImage(String imagePath) {
		if (!FileUtils.isSDCardExist()) {
			Toast.makeText(this, "未检测到SD卡或者SD卡出现异常", Toast.LENGTH_SHORT).show();
		}else{
			Uri newUri = Uri.fromFile(new File(imagePath));
			// If no app handles the pick intent, the thrown exception is printed and swallowed, so
			// no screen opens.
			try {
				Intent intent = new Intent(Intent.ACTION_PICK,
						null);
				intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
				intent.putExtra(MediaStore.EXTRA_OUTPUT, newUri);
				startActivityForResult(intent, REQUEST_CODE_PICK);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
	public void pickImageNew(String imagePath) {
		if (!FileUtils.isSDCardExist()) {
			Toast.makeText(this, "未检测到SD卡或者SD卡出现异常", Toast.LENGTH_SHORT).show();
		}else{
			if (FileUtils.isSDCardExist()) {
				File file = new File(finalImageDir);
				if (!file.exists() && !file.isDirectory()) {
					file.mkdirs();
				}
			}
			Intent getAlbum = new Intent(Intent.ACTION_PICK);
			getAlbum.setType("image/*");
			getAlbum.putExtra(MediaStore.EXTRA_OUTPUT,
					Uri.fromFile(new File(imagePath)));
			// The chooser lets the user pick the gallery app; its result comes back under the same
			// REQUEST_CODE_PICK as pickImage.
			startActivityForResult(Intent.createChooser(getAlbum, "选择图片"), REQUEST_CODE_PICK);
		}
	}
	
	public void cropImage(Uri photo_uri,Uri tempUri,boolean isAvatar) {
		Intent intent_holder = new Intent("com.android.camera.action.CROP");
		intent_holder.setDataAndType(photo_uri, "image/*");
		intent_holder.putExtra(MediaStore.EXTRA_OUTPUT, tempUri);
		intent_holder.putExtra("crop", "true");
		// aspectX and aspectY fix the frame ratio, and outputX and outputY set the output size:
		// avatars are 1:1 at 150x150, other images 7:5 at 200x140, since 200/140 equals 7/5.
		if(isAvatar){
			intent_holder.putExtra("aspectX", 1);
			intent_holder.putExtra("aspectY", 1);
			intent_holder.putExtra("outputX", 150);
			intent_holder.putExtra("outputY", 150);
		}else{
			intent_holder.putExtra("aspectX", 7);
			intent_holder.putExtra("aspectY", 5);
			intent_holder.putExtra("outputX", 200);
			intent_holder.putExtra("outputY", 140);
		}
        // return-data asks the crop screen to put the cropped bitmap in the result extras as well
        // as writing it to tempUri.
        intent_holder.putExtra("return-data", true);

		startActivityForResult(intent_holder, REQUEST_CODE_CROP);
	}
	

	
}
