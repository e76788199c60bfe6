/*
 * Holds app-wide state: on start it creates a shared default bitmap, sets up the image loader,
 * makes a one-shot AMap location request, fills the organisation type table and restores the
 * chosen city from the "tutor" preferences file. Screens read and write the public fields
 * directly, and these hold the location, the chosen city and the cached course, area and
 * organisation lists. Login and settings values live in SharedPreferences through the setProCache
 * and getProCache helpers, where a missing string reads as "" and a missing int as -1. isLogin and
 * clearLogin both depend on that -1. Static helpers save and load JPEG images in the app's private
 * file storage.
 */
package com.fenvora.tutor2.application;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.location.Location;
import android.os.Bundle;
import android.widget.Toast;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.location.LocationManagerProxy;
import com.fenvora.tutor.R;
import com.fenvora.tutor2.commom.BitmapManager;
import com.fenvora.tutor2.commom.MainActTagChangedListener;
import com.fenvora.tutor2.commom.StringUtils;
import com.fenvora.tutor2.commom.Util;
import com.fenvora.tutor2.module.bean.CityInfo;
import com.fenvora.tutor2.module.bean.common.DownAreaBean;
import com.fenvora.tutor2.module.bean.common.DownChildCourseBean;
import com.fenvora.tutor2.module.bean.common.DownCityBean;
import com.fenvora.tutor2.module.bean.common.DownCourseBean;
import com.fenvora.tutor2.module.bean.common.DownCourseCerBean;
import com.fenvora.tutor2.module.bean.common.DownNexusBean;
import com.fenvora.tutor2.module.bean.common.DownProBean;
import com.fenvora.tutor2.module.bean.common.DownSubJectBean;
import com.fenvora.tutor2.module.bean.organization.OrganizationCommBean;
import com.fenvora.tutor2.module.bean.user.DownInfoBean;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.cache.memory.impl.WeakMemoryCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class Tutor2Application extends Application implements AMapLocationListener
{

	/**
	 * Activities added by putActivity and removed by reduceActivity, kept in the order they were
	 * added.
	 */
	public ArrayList<Activity> activitys = new ArrayList<Activity>();

	//地址信息
	public String currentLocationProvinceName = "";
	public String currentLocationCityName     = "";
	public String currentLocationAddress      = "";

	//最新地理位置信息(默认坐标为上海)
	public double currentLongitude = 121.604685;
	public double currentLatitude  = 31.216447;

	//城市id
	public int    currentChooseCityId       = 18;
	public String currentChooseProvinceName = "";
	public String currentChooseCityName     = "上海市";

	// 判断订单页面是否更新,默认为false
	public boolean orderListRefresh = false;

	// 别名，地址，id保存
	public List<String> cityNameList = new ArrayList<String>();
	public List<CityInfo> cityList = new ArrayList<CityInfo>();

	// 缓存已经拥有的课程
	public List<DownCourseCerBean> cats = new ArrayList<DownCourseCerBean>();
	public HashMap<Integer, List<DownNexusBean>> nuxses = new HashMap<Integer, List<DownNexusBean>>();
	public HashMap<String, List<DownCourseBean>> courses = new HashMap<String, List<DownCourseBean>>();
	public List<DownProBean> pros = new ArrayList<DownProBean>();
	public HashMap<Integer, List<DownCityBean>> citys = new HashMap<Integer, List<DownCityBean>>();
	public HashMap<String, List<DownAreaBean>> areas = new HashMap<String, List<DownAreaBean>>();
	public boolean isCitysFinish = false;

	public List<DownSubJectBean> courseParent = new ArrayList<DownSubJectBean>();
	public HashMap<Integer, List<DownChildCourseBean>> courseChild = new HashMap<Integer, List<DownChildCourseBean>>();

	//机构信息传递参数
	private List<OrganizationCommBean> params;

	/**
	 * Static so it can be reached without a context; onCreate creates it and gives it the default
	 * avatar background as its default bitmap.
	 */
	public static BitmapManager bitmapManager;

	public DownInfoBean gogalNetbean;

	@Override
	public void onCreate()
	{
		super.onCreate();
		//初始化资源管理
		bitmapManager = new BitmapManager();
		//载入默认图片
		Bitmap bp = bitmapManager.decodeResource(getResources(), R.drawable.default_avatar_bg);
		bitmapManager.setDefaultBmp(bp);
		// Util gets the context before anything else runs, so later code such as
		// paramsOrganizationCommBeanGet can show toasts through Util.getContext.
		Util.setContext(this);
		// 创建系统默认的设置
		ImageDownLoad();
		//开启高德定位
		startLocation();
		//初始配置
		initConst();
		//读取本地缓存配置
		initLocal();
	}

	/**
	 * 读取本地缓存配置
	 */
	private void initLocal()
	{
		// This runs on every start, so the stored course value is reset from the string resource
		// at each launch.
		setProCache("key_cache_cource",getString(R.string.gogal_course_cer));
		
		int id = getProCacheInt("key_city_selected_id");
		// -1 is what getProCacheInt returns for a missing key, so a first launch falls back to id
		// 18.
		if(id == -1)
		{
			currentChooseCityId = 18;
		}
		else
		{
			currentChooseCityId = id;
		}
		String currentCityName = getProCacheString("key_city_selected_name");
		// A missing key reads as "", which takes the else branch and restores 上海市; a saved name
		// such as 北京市 replaces the default.
		if(currentCityName != null)
		{
			if(currentCityName != null && !currentCityName.equals(""))
			{
				currentChooseCityName = currentCityName;
			}
			else 
			{
				currentChooseCityName = "上海市"; 
			}
		}
		// This is written on every launch, so the saved province id is "18" after each start.
		setProCache("key_pro_selected_id", "18");
	}

	/**
	 * 初始类型配置
	 */
	public void initConst()
	{
		// ORG_STR and org_str are instance fields that are set up before onCreate runs, so they
		// are ready here; keys "1" to "5" map in order, for example "3" maps to 留学.
		ORG_STR.put("1", org_str[0]);
		ORG_STR.put("2", org_str[1]);
		ORG_STR.put("3", org_str[2]);
		ORG_STR.put("4", org_str[3]);
		ORG_STR.put("5", org_str[4]);
	}

	/**
	 * 传递参数
	 */
	public void paramsOrganizationCommBeanTo(List<OrganizationCommBean> organizationList)
	{
		// The stored value ends up as the caller's own list, not a copy, so later changes the
		// caller makes to it are seen by paramsOrganizationCommBeanGet.
		if (params == null)
		{
			params = new ArrayList<OrganizationCommBean>();
		}
		params = organizationList;
	}

	/**
	 * 获取参数
	 */
	public List<OrganizationCommBean> paramsOrganizationCommBeanGet()
	{
		// This is null before any hand-off or after paramsOrganizationCommBeanClear; the caller
		// then sees a short toast and gets null back.
		if (params == null)
		{
			Toast.makeText(Util.getContext(), "数据传递异常", Toast.LENGTH_SHORT).show();
			return null;
		}
		return params;
	}

	/**
	 * 清除参数
	 */
	public void paramsOrganizationCommBeanClear()
	{
		params = null;
	}

	/**
	 * 图片加载器配置
	 */
	private void ImageDownLoad()
	{
		//初始化资源管理器
		DisplayImageOptions defaultOptions = new DisplayImageOptions.Builder().cacheInMemory().cacheOnDisc().build();

		// Five loader threads run just below normal priority, and LIFO order loads the most
		// recently requested images first. Images in the memory cache are limited to 720x1280, and
		// the disc cache keeps up to 1000 files named by an MD5 hash of the image URI.
		ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(getApplicationContext())
				.threadPoolSize(5).threadPriority(Thread.NORM_PRIORITY - 1).denyCacheImageMultipleSizesInMemory()
				.discCacheFileNameGenerator(new Md5FileNameGenerator())
				.tasksProcessingOrder(QueueProcessingType.LIFO).memoryCache(new WeakMemoryCache())
				.memoryCacheExtraOptions(720, 1280).discCacheFileCount(1000).writeDebugLogs()
				.defaultDisplayImageOptions(defaultOptions).build();
		// ImageLoader must be initialised before any display call, which is why onCreate runs this
		// early.
		ImageLoader.getInstance().init(config);
	}

	/**
	 * 缓存操作
	 * 
	 */
	// 缓存
	public void setProCache(String key, String value)
	{
		// Mode 0 is MODE_PRIVATE; commit writes synchronously, so each call blocks until that one
		// key is saved.
		SharedPreferences setPreferences = getSharedPreferences("tutor", 0);
		SharedPreferences.Editor editor = setPreferences.edit();
		editor.putString(key, value);
		editor.commit();
	}

	// 缓存int
	public void setProCache(String key, int value)
	{
		SharedPreferences setPreferences = getSharedPreferences("tutor", 0);
		SharedPreferences.Editor editor = setPreferences.edit();
		editor.putInt(key, value);
		editor.commit();
	}

	// 读取String
	public String getProCacheString(String key)
	{
		SharedPreferences getPreferences = getSharedPreferences("tutor", 0);
		// A missing key returns "" rather than null.
		return getPreferences.getString(key, "");
	}

	// 读取int
	public int getProCacheInt(String key)
	{
		SharedPreferences getPreferences = getSharedPreferences("tutor", 0);
		// A missing key returns -1, the same value clearLogin writes, so a logged-out user and one
		// who never logged in look the same to isLogin.
		return getPreferences.getInt(key, -1);
	}

	/**
	 * 返回当前用户是否已经登录
	 */
	public boolean isLogin()
	{
		// Any stored id other than -1, including 0, counts as logged in.
		int userId = getProCacheInt("login_person_userId");
		return (userId == -1) ? false : true;
	}
	
	/**
	 * 注销
	 */
	public void clearLogin()
	{
		// Each call commits separately, and where a key is written twice the later write wins, so
		// isvar, ifcompete and hasdemteainfo end at -1.
		setProCache("login_person_token", "");
		setProCache("login_person_userId", -1);
		setProCache("login_person_userName", "");
		setProCache("login_person_user_type", -1);
		setProCache("login_person_nick", "");
		setProCache("login_person_isvar", 0);
		setProCache("login_person_ifcompete", 0);
		setProCache("login_person_hasdemteainfo", 0);
		setProCache("login_person_tel", "");

		setProCache("login_person_token", "");
		setProCache("login_person_userId", -1);
		setProCache("login_person_userName", "");
		setProCache("login_person_user_type", -1);
		setProCache("login_person_tel", "");
		setProCache("login_person_isvar", -1);
		setProCache("login_person_ifcompete", -1);
		setProCache("login_person_hasdemteainfo", -1);
		setProCache("login_person_PIC", "");
		setProCache("key_cache_city_email","");
		setProCache("login_person_pwd","");
	}

	/*************************
	 * 高德定位
	 *************************/
	private LocationManagerProxy mAMapLocationManager;

	private void startLocation()
	{
		try
		{
			// Only one manager exists at a time; onLocationChanged destroys it and sets it to null
			// after the first fix.
			if (mAMapLocationManager == null)
			{
				mAMapLocationManager = LocationManagerProxy.getInstance(this);
				// Asks the AMap "lbs" provider for updates at most every 6000 ms or 10 m of
				// movement. Exceptions are printed and swallowed, which leaves the default
				// coordinates in place.
				mAMapLocationManager.requestLocationUpdates("lbs", 6000, 10, this);
			}
		} catch (Exception e)
		{
			e.printStackTrace();
		}

	}

	@Override
	public void onLocationChanged(AMapLocation location) {

		// Stores this fix and then stops updates below, so only the first result after
		// startLocation is kept.
		currentLatitude = location.getLatitude();
		currentLongitude = location.getLongitude();
		//地址信息
		currentLocationProvinceName = location.getProvince();
		currentLocationCityName = location.getCity();
		// The street address comes from the "desc" extra of the AMap location.
		String locationAddressStr = location.getExtras().getString("desc");
		currentLocationAddress = locationAddressStr;
		// Removing updates and destroying the proxy ends location work; setting the field to null
		// lets startLocation create a new proxy if it is called again.
		if (mAMapLocationManager != null) {
			mAMapLocationManager.removeUpdates(this);
			mAMapLocationManager.destory();
		}
		mAMapLocationManager = null;

	}

	/**
	 * The platform Location callbacks are required by the interface and left empty; only the AMap
	 * callback changes state.
	 */
	@Override
	public void onLocationChanged(Location location)
	{
	}

	@Override
	public void onProviderDisabled(String provider)
	{
	}

	@Override
	public void onProviderEnabled(String provider)
	{
	}

	@Override
	public void onStatusChanged(String provider, int status, Bundle extras)
	{
	}

	public static String Type_org = "0";
	
	/**
	 * 页签监听
	 */
	public MainActTagChangedListener tagListener;
	
	/**
	 * Only one listener is kept; a later call replaces the earlier one.
	 */
	public void setTagOnCreateListener(MainActTagChangedListener MainActlistener)
	{
		tagListener = MainActlistener;
	}
	
	/**
	 * 基础资产,类型
	 */
	public final HashMap<String, String> ORG_STR = new HashMap<String, String>();
	public final String[] org_str = { "基础教育", "艺考", "留学", "考研", "技能证书" };
	
	/**
	 * 公用
	 */
	public String modifyUrl;

	public static String getFileName(String pathandname)
	{

		// 如果目录中有 / 则截取 如果没有斜杠则不用截取
		if (!StringUtils.isEmpty(pathandname))
		{
			// Without a separator, lastIndexOf gives -1 and substring(0) returns the whole string;
			// "a/b/c.jpg" gives "c.jpg", and a trailing separator gives "".
			int start = pathandname.lastIndexOf(File.separator);
			return pathandname.substring(start + 1);
		} else
		{
			return "";
		}

	}

	public static Bitmap getBitmap(Context context, String fileName)
	{
		Bitmap bitmap = null;
		FileInputStream fis = null;
		try
		{
			// Reads from the app's private files directory; a missing file, or an OutOfMemoryError
			// while decoding, leaves the result null.
			fis = context.openFileInput(fileName);
			bitmap = BitmapFactory.decodeStream(fis);
		} catch (FileNotFoundException e)
		{
			e.printStackTrace();
		} catch (OutOfMemoryError e)
		{
			e.printStackTrace();
		} finally
		{
			try
			{
				// If openFileInput failed, fis is null and close throws, and the empty catch
				// absorbs that.
				fis.close();
			} catch (Exception ee)
			{
			}
		}
		return bitmap;
	}

	public static void saveImage(Context context, String fileName, Bitmap bitmap) throws IOException
	{
		// 100 is the highest JPEG quality.
		saveImage(context, fileName, bitmap, 100);
	}

	public static void saveImage(Context context, String fileName, Bitmap bitmap, int quality) throws IOException
	{
		// Returning before openFileOutput means no file is created or truncated when the bitmap is
		// null.
		if (bitmap == null)
			return;
		FileOutputStream fos = context.openFileOutput(fileName, Context.MODE_PRIVATE);
		try
		{
			// The JPEG is built in memory first and then written in one call; MODE_PRIVATE
			// replaces any existing file with that name.
			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			bitmap.compress(Bitmap.CompressFormat.JPEG, quality, baos);
			byte[] bytes = baos.toByteArray();
			fos.write(bytes);
		} finally
		{
			fos.close();
		}
	}
	
	/**
	 * 记录已打开的Activity
	 */
	public void putActivity(Activity activity)
	{
		if (activitys != null)
		{
			activitys.add(activity);
		}
	}

	public void reduceActivity(Activity activity)
	{
		if (activitys != null)
		{
			// remove uses equals and drops only the first match; an activity that is not in the
			// list is ignored.
			activitys.remove(activity);
		}
	}
}
