/*
 * Checks the home screen against seeded backend rows and cached city choices. It covers what the
 * screen shows for a city, where each tap leads and with which extras, the login gate on messages,
 * and the dialogs raised for a missing or mismatched city and for leaving. home builds a fresh
 * HomeIndexActivity, and chooseCity writes the cache keys the screen reads when it starts, so
 * chooseCity must come before home. SuzhouGeocoder replaces Geocoder for one test, so that every
 * location resolves to one fixed address and the located city differs from the chosen one.
 */
package com.fenvora.tutor2.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.view.View;
import android.widget.LinearLayout;

import com.fenvora.tutor.R;
import com.fenvora.tutor2.api.http.HttpRequestApi;
import com.fenvora.tutor2.interfacepack.NewHttpCallBack;
import com.fenvora.tutor2.stubs.backend.Backend;
import com.fenvora.tutor2.ui.activity.ChooseCityListActivity;
import com.fenvora.tutor2.ui.activity.HomeIndexActivity;
import com.fenvora.tutor2.ui.activity.bbs.BbsDetailActivity;
import com.fenvora.tutor2.ui.activity.bbs.BbsListActivity;
import com.fenvora.tutor2.ui.activity.famschool.SchoolListActivity;
import com.fenvora.tutor2.ui.activity.huodong.HuodongDetailActivity;
import com.fenvora.tutor2.ui.activity.me.LoginRegisterActivity;
import com.fenvora.tutor2.ui.activity.me.MyMessageActivity;
import com.fenvora.tutor2.ui.activity.organization.OrganizationBaseIndexActivity;
import com.fenvora.tutor2.ui.activity.organization.OrganizationCertificateActivity;
import com.fenvora.tutor2.ui.activity.organization.OrganizationDetailActivity;
import com.fenvora.tutor2.ui.activity.teacherstu.TeacherListActivity;
import com.fenvora.tutor2.ui.activity.teacherstu.TeacherStuDetail;

import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** ST3 home page, HM1-HM3 and the home tab's exit dialog (MO7). */
public class HomeTest extends CoreTest {

	private static HomeIndexActivity home() {
		return Robolectric.buildActivity(HomeIndexActivity.class).setup().get();
	}

	/**
	 * Sets both cache keys the home screen reads for the chosen city; with neither set, the
	 * no-city dialog of the hm3 test appears instead.
	 */
	private static void chooseCity(int id, String name) {
		app().setProCache("key_city_selected_id", id);
		app().setProCache("key_city_selected_name", name);
	}

	@Test
	public void st3_homeShowsTheChosenCitysSuggestions_andOpensTheirDetails() {
		int u = insertId("users", "userName", "钱老师", "headPic", "", "type", "1");
		// Both organisations are in city 20, with groom 100 and 99. As the checks below show, the
		// higher groom fills the first slot and the other one the second.
		insertId("orgs", "name", "苏州书画院", "nickname", "苏州书画院", "level", 2, "groom", 100, "city", 20, "logo", "");
		int org2 = insertId("orgs", "name", "姑苏外语学校", "nickname", "姑苏外语", "level", 1, "groom", 99, "city", 20, "logo", "logo/9.png");
		// auth holds U followed by the user id; the post's detail Intent later carries that same
		// user id as an int.
		int topic = insertId("topics", "typeId", 1, "auth", "U" + u, "name", "苏州找钢琴老师", "info", "孩子六岁，想学钢琴。",
				"addtime", "2024-03-20 10:00:00", "cityId", 20);
		int demand = insertId("demands", "userId", u, "cityId", 20, "roleType", 2, "state", 1, "titleInfo", "钢琴启蒙",
				"subjectNames", "钢琴", "introduce", "音乐学院毕业，耐心细致。", "price", 150);
		// Picks the activity row with the largest id, which the home banner is expected to open;
		// ids are parsed from text because the store may hold any type.
		Map<String, Object> act = null;
		for (Map<String, Object> a : Backend.store().table("activities")) {
			if (act == null || Integer.parseInt(a.get("id") + "") > Integer.parseInt(act.get("id") + "")) {
				act = a;
			}
		}
		chooseCity(20, "苏州市");

		HomeIndexActivity home = home();
		assertEquals("苏州市", text(home, R.id.main_head_left_city));
		// Only the second organisation name is waited on; the checks below expect the other
		// sections to be bound by the same time.
		waitFor(() -> "姑苏外语".equals(text(home, R.id.jigou2_name)));
		assertEquals("苏州书画院", text(home, R.id.jigou1_name));
		LinearLayout posts = (LinearLayout) home.findViewById(R.id.shequContainer);
		// Posts and teachers are inflated into plain LinearLayouts, so each row is a child view,
		// with index 0 as the first.
		assertEquals("苏州找钢琴老师", ((android.widget.TextView) posts.getChildAt(0).findViewById(R.id.title)).getText().toString());
		assertEquals("ID:" + topic, ((android.widget.TextView) posts.getChildAt(0).findViewById(R.id.id)).getText().toString());
		LinearLayout teachers = (LinearLayout) home.findViewById(R.id.teacherContainer);
		assertEquals("钱老师", ((android.widget.TextView) teachers.getChildAt(0).findViewById(R.id.userName)).getText().toString());
		assertEquals("钢琴启蒙", ((android.widget.TextView) teachers.getChildAt(0).findViewById(R.id.kemu)).getText().toString());

		home.findViewById(R.id.jigou2_logo).performClick();
		// The organisation id and level travel as Strings, although the level was seeded as the
		// int 1.
		Intent i = started(home, OrganizationDetailActivity.class);
		assertEquals(org2 + "", i.getStringExtra("key_orgindex_orgdetail_id"));
		assertEquals("1", i.getStringExtra("key_orgindex_orgdetail_level"));
		posts.getChildAt(0).performClick();
		i = started(home, BbsDetailActivity.class);
		// The post detail receives the id and user id as ints, plus the body text.
		assertEquals(topic, i.getIntExtra("id", 0));
		assertEquals(u, i.getIntExtra("userId", 0));
		assertEquals("孩子六岁，想学钢琴。", i.getStringExtra("info"));
		teachers.getChildAt(0).performClick();
		assertEquals(demand + "", started(home, TeacherStuDetail.class).getStringExtra("key_teacherlist_teacherdetail_bean"));
		home.findViewById(R.id.huodong_logo).performClick();
		i = started(home, HuodongDetailActivity.class);
		// The activity id is compared as text because the stored row may hold it as a number of
		// any type or as a String.
		assertEquals(act.get("id") + "", i.getIntExtra("activityid", 0) + "");
		assertEquals(act.get("type"), i.getStringExtra("activitytype"));
	}

	@Test
	public void hm1_categoryLabelsOpenTheirLists() {
		// The category strip stays hidden until one of the category icons is tapped.
		chooseCity(18, "上海市");
		HomeIndexActivity home = home();
		assertEquals(View.GONE, home.findViewById(R.id.type_layout).getVisibility());
		home.findViewById(R.id.index_teahcer_iv).performClick();
		// The teacher icon fills the strip with labels; the third label starts the teacher list
		// with a second type of 4 and the label text.
		assertEquals("高中", text(home, R.id.type_3_tv));
		home.findViewById(R.id.type_3_tv).performClick();
		Intent i = started(home, TeacherListActivity.class);
		assertEquals(101, i.getIntExtra("key_circle_keystring_type1", 0));
		assertEquals(4, i.getIntExtra("key_circle_keystring_type2", 0));
		assertEquals("高中", i.getStringExtra("key_home_teacher_string"));

		home.findViewById(R.id.index_org_iv).performClick();
		// Only the selected category shows its arrow.
		assertEquals(View.VISIBLE, home.findViewById(R.id.index_org_arrow).getVisibility());
		assertEquals(View.GONE, home.findViewById(R.id.index_teacher_arrow).getVisibility());
		home.findViewById(R.id.type_2_tv).performClick();
		// Organisation labels pass their type as a String, and they open different screens: type 5
		// goes to the certificate list, not the base index.
		assertEquals("2", started(home, OrganizationBaseIndexActivity.class).getStringExtra("key_circle_keystring_type2"));
		home.findViewById(R.id.type_5_tv).performClick();
		assertEquals("5", started(home, OrganizationCertificateActivity.class).getStringExtra("key_circle_keystring_type2"));

		// The family-school icon opens its list at once instead of showing labels, so the strip
		// stays hidden.
		home.findViewById(R.id.index_fam_iv).performClick();
		started(home, SchoolListActivity.class);
		assertEquals(View.GONE, home.findViewById(R.id.type_layout).getVisibility());

		home.findViewById(R.id.index_shequ_iv).performClick();
		// Selecting the community icon clears the earlier icon's selection.
		assertFalse(home.findViewById(R.id.index_fam_iv).isSelected());
		assertEquals("今日头条", text(home, R.id.type_6_tv));
		home.findViewById(R.id.type_6_tv).performClick();
		// The community label passes its forum id as an int.
		assertEquals(6, started(home, BbsListActivity.class).getIntExtra("key_formard_id", 0));
	}

	@Test
	public void hm2_messageCentreNeedsLogin() {
		chooseCity(18, "上海市");
		HomeIndexActivity home = home();
		// Logged out, the message header opens login. After loginPerson fills the cache, the same
		// click on the same screen opens messages, so login state is read when the click happens.
		home.findViewById(R.id.main_head_message_layout).performClick();
		started(home, LoginRegisterActivity.class);

		personUser("13900000301", "123456");
		loginPerson("13900000301", "123456");
		home.findViewById(R.id.main_head_message_layout).performClick();
		started(home, MyMessageActivity.class);
	}

	@Test
	public void hm3_noSavedCity_dialogOffersShanghaiOrAChoice() {
		HomeIndexActivity home = home();
		// With no saved city the home screen asks at once; btn declines Shanghai and opens the
		// city chooser.
		assertTrue(dialogMessage().startsWith("你当前没有选择您所在城市"));
		clickDialog(R.id.btn, "我在其他城市");
		started(home, ChooseCityListActivity.class);

		// Nothing was saved, so a second screen asks again; btn2 stores Shanghai's id 18 and its
		// name, then closes the dialog.
		home = home();
		clickDialog(R.id.btn2, "我在上海");
		assertEquals(18, app().getProCacheInt("key_city_selected_id"));
		assertEquals("上海市", app().getProCacheString("key_city_selected_name"));
		assertNull(dialogMessage());
	}

	/** The device's geocoder names every place Suzhou. */
	@Implements(Geocoder.class)
	public static class SuzhouGeocoder {
		/**
		 * Reporting a geocoder as present lets the app go on to call getFromLocation.
		 */
		@Implementation
		protected static boolean isPresent() {
			return true;
		}

		@Implementation
		protected List<Address> getFromLocation(double latitude, double longitude, int max) {
			Address a = new Address(Locale.CHINA);
			a.setAdminArea("江苏省");
			a.setLocality("苏州市");
			a.setAddressLine(0, "江苏省苏州市姑苏区人民路1号");
			return Collections.singletonList(a);
		}
	}

	@Test
	@Config(shadows = SuzhouGeocoder.class)
	public void hm3_locatedCityDiffers_switchOnConfirm() {
		final boolean[] loaded = new boolean[1];
		// The city list is loaded before any location arrives, so it is already in the app when
		// the fix is handled and when the switch later stores id 20.
		HttpRequestApi.http_index_getCityList(app(), new NewHttpCallBack() {
			@Override
			public void onSuccess(Object result) {
				loaded[0] = true;
			}

			@Override
			public void onFail(int code, String msg) {
			}
		});
		waitFor(() -> loaded[0]);
		LocationManager lm = (LocationManager) app().getSystemService(Context.LOCATION_SERVICE);
		// The GPS provider is enabled and a fix is simulated; idle then lets the app's location
		// handling and geocoder lookup run, which sets the located city.
		shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
		Location fix = new Location(LocationManager.GPS_PROVIDER);
		fix.setLatitude(31.30);
		fix.setLongitude(120.62);
		shadowOf(lm).simulateLocation(fix);
		idle();
		assertEquals("苏州市", app().currentLocationCityName);

		chooseCity(19, "南京市");
		home();
		// With Nanjing chosen, the located Suzhou differs, so a switch dialog shows; pressing back
		// dismisses it and keeps city 19 and its name.
		ShadowDialog.getLatestDialog().onBackPressed();
		idle();
		assertEquals(19, app().getProCacheInt("key_city_selected_id"));
		assertEquals("南京市", app().getProCacheString("key_city_selected_name"));

		chooseCity(18, "上海市");
		HomeIndexActivity home = home();
		// With Shanghai chosen, the message names both cities. Confirming stores Suzhou's id 20 in
		// the cache and in the application field, and updates the header of the open screen.
		assertEquals("系统检测到你当前的城市是苏州市, 您当前选择的城市是上海市是否要将城市切换到苏州市", dialogMessage());
		clickDialog(R.id.btn2, "确定切换");
		assertEquals("切换成功", ShadowToast.getTextOfLatestToast());
		assertEquals("苏州市", text(home, R.id.main_head_left_city));
		assertEquals(20, app().getProCacheInt("key_city_selected_id"));
		assertEquals(20, app().currentChooseCityId);
	}

	@Test
	public void mo7_backOnHome_exitDialog_cancelStays() {
		chooseCity(18, "上海市");
		HomeIndexActivity home = home();
		// Back on the home tab asks before leaving; cancel closes the dialog and the activity
		// stays open.
		home.onBackPressed();
		assertEquals("是否确定退出 ？", dialogMessage().trim());
		clickDialog(R.id.btn, "取消");
		assertNull(dialogMessage());
		assertFalse(home.isFinishing());
	}
}
