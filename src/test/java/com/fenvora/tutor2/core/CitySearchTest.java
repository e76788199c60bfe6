package com.fenvora.tutor2.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.fenvora.tutor.R;
import com.fenvora.tutor2.application.Tutor2Application;
import com.fenvora.tutor2.ui.activity.ChooseCityListActivity;
import com.fenvora.tutor2.ui.activity.GogalSearchIndexActivity;
import com.fenvora.tutor2.ui.activity.GogalSearchResultActivity;
import com.fenvora.tutor2.ui.activity.HomeIndexActivity;
import com.fenvora.tutor2.ui.activity.MapActivity;
import com.fenvora.tutor2.ui.activity.organization.OrganizationDetailActivity;
import com.fenvora.tutor2.ui.activity.teacherstu.TeacherListActivity;
import com.fenvora.tutor2.ui.activity.teacherstu.TeacherStuDetail;
import com.fenvora.tutor2.ui.widget.PullToRefreshListView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

/** HM4 choose city, HM5 global search, and the teacher list's map screen. */
public class CitySearchTest extends CoreTest {

	/** Picks a row of the latest single-choice dialog. */
	private static void pick(int position) {
		// The row view passed is null, so the click relies on the position alone, which also
		// serves as the id.
		ListView list = (ListView) ShadowDialog.getLatestDialog().findViewById(R.id.single_choice_list);
		list.performItemClick(null, position, position);
		// Runs whatever the pick posted to the main looper, so the chosen fields are updated
		// before the caller checks them.
		idle();
	}

	@Test
	public void hm4_chooseProvinceThenCity_savedAndShown_andRestoredOnRestart() {
		ChooseCityListActivity choose = Robolectric.buildActivity(ChooseCityListActivity.class).setup().get();
		// The toast appears only once the province list has arrived, so waiting for it places
		// every later check after that reply.
		waitFor(() -> "获取成功，请选择城市".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals("北京", text(choose, R.id.choose_pro));
		choose.findViewById(R.id.choose_pro).performClick();
		pick(2);
		assertEquals("江苏", text(choose, R.id.choose_pro));
		assertEquals("南京市", text(choose, R.id.choose_city));
		choose.findViewById(R.id.choose_city).performClick();
		pick(1);
		choose.findViewById(R.id.choose_coomit).performClick();
		assertTrue(choose.isFinishing());
		// The city id is cached as an int but the province id as a String, hence the two different
		// getters.
		assertEquals(20, app().getProCacheInt("key_city_selected_id"));
		assertEquals("10", app().getProCacheString("key_pro_selected_id"));
		// A newly built home screen reads the saved city name for its header.
		assertEquals("苏州市", text(Robolectric.buildActivity(HomeIndexActivity.class).setup().get(), R.id.main_head_left_city));

		// a restarted app keeps the chosen city's id as well as its name
		Tutor2Application restarted = new Tutor2Application();
		// attachBaseContext is protected, so it is called by reflection; the second application
		// shares the base context and therefore reads the same saved preferences that a fresh
		// process would.
		ReflectionHelpers.callInstanceMethod(restarted, "attachBaseContext",
				ClassParameter.from(Context.class, app().getBaseContext()));
		restarted.onCreate();
		assertEquals("苏州市", restarted.currentChooseCityName);
		assertEquals(20, restarted.currentChooseCityId);
	}

	/** The rows of a list, without its header. */
	private static ListAdapter rows(ListView list) {
		ListAdapter a = list.getAdapter();
		// A ListView with header views wraps its adapter in HeaderViewListAdapter; unwrapping it
		// keeps counts and positions free of headers.
		return a instanceof HeaderViewListAdapter ? ((HeaderViewListAdapter) a).getWrappedAdapter() : a;
	}

	@Test
	public void hm5_searchTeachersAndOrganisationsOfTheCity() {
		// Seeds one teacher with a demand and one organisation, both in city 19, and points the
		// app at city 19 so the search covers them.
		int u = insertId("users", "userName", "孙老师", "headPic", "", "type", "1");
		int demand = insertId("demands", "userId", u, "cityId", 19, "roleType", 2, "state", 1, "titleInfo", "古筝入门",
				"subjectNames", "古筝", "introduce", "十年古筝教学。", "price", 200);
		int org = insertId("orgs", "name", "金陵古筝学堂", "nickname", "金陵古筝", "level", "2", "groom", 0, "city", 19,
				"logo", "", "info", "古筝、琵琶培训。");
		app().setProCache("key_city_selected_id", 19);

		GogalSearchIndexActivity search = Robolectric.buildActivity(GogalSearchIndexActivity.class).setup().get();
		((EditText) search.findViewById(R.id.search_edit)).setText("  ");
		// Input of blanks only counts as empty: the search shows a toast and starts nothing.
		search.findViewById(R.id.search_commit).performClick();
		assertEquals("关键字不能为空", ShadowToast.getTextOfLatestToast());
		((EditText) search.findViewById(R.id.search_edit)).setText("古筝");
		search.findViewById(R.id.search_commit).performClick();
		Intent i = started(search, GogalSearchResultActivity.class);
		assertEquals("古筝", i.getStringExtra("keyword"));

		GogalSearchResultActivity result = Robolectric.buildActivity(GogalSearchResultActivity.class, i).setup().get();
		final ListView teachers = ((PullToRefreshListView) result.findViewById(R.id.teacher_list)).getRefreshableView();
		// Until the reply is bound, the list has no adapter or an empty one.
		waitFor(() -> teachers.getAdapter() != null && rows(teachers) != null && rows(teachers).getCount() > 0);
		assertEquals(1, rows(teachers).getCount());
		View row = rows(teachers).getView(0, null, teachers);
		assertEquals("孙老师", ((android.widget.TextView) row.findViewById(R.id.teacher_list_nick)).getText().toString());
		// the reply has no distance: the label is hidden, not "null 公里"
		assertEquals(View.GONE, row.findViewById(R.id.teacher_list_distance).getVisibility());
		// The pull-to-refresh list has a header, so the first data row is at list position 1, with
		// id 0.
		teachers.performItemClick(row, 1, 0);
		// The detail screen receives the demand's id as a String, not the user's id.
		assertEquals(demand + "", started(result, TeacherStuDetail.class).getStringExtra("key_teacherlist_teacherdetail_bean"));

		// Switching to the organisations page sends that page's own request; idle lets it go out
		// before polling starts.
		result.findViewById(R.id.my_huifu).performClick();
		idle();
		final ListView[] orgList = new ListView[1];
		// The page's ListView may not exist until the page is built, so the lookup is repeated
		// inside the wait.
		waitFor(() -> {
			orgList[0] = orgListOf(result);
			return orgList[0] != null && orgList[0].getAdapter() != null;
		});
		assertEquals(1, orgList[0].getAdapter().getCount());
		row = orgList[0].getAdapter().getView(0, null, orgList[0]);
		assertEquals("金陵古筝", ((android.widget.TextView) row.findViewById(R.id.org_list_key_name)).getText().toString());
		// This plain list has no header, so position 0 is the row itself.
		orgList[0].performItemClick(row, 0, 0);
		i = started(result, OrganizationDetailActivity.class);
		assertEquals(org + "", i.getStringExtra("key_orgindex_orgdetail_id"));
		assertEquals("2", i.getStringExtra("key_orgindex_orgdetail_level"));
	}

	@Test
	public void teacherListMap_oneMarkerPerTeacher_tapOpensDetail() {
		// The list is pointed at city 700 through the cached id, and both teachers below are
		// seeded there with coordinates for the map.
		app().setProCache("key_city_selected_id", 700);
		int newest = 0;
		for (String name : new String[] {"周老师", "吴老师"}) {
			int u = insertId("users", "userName", name, "headPic", "", "type", "1", "cityId", 700);
			// newest ends as the second demand's id, which the first map marker is expected to
			// open.
			newest = insertId("demands", "userId", u, "cityId", 700, "roleType", 2, "state", 1, "titleInfo", name + "教小学数学",
					"subjects", "101", "subjectNames", "小学数学", "introduce", "耐心", "price", 100, "latitude", 31.2, "longitude", 121.5);
		}
		TeacherListActivity list = Robolectric.buildActivity(TeacherListActivity.class, new Intent()
				.putExtra("key_home_teacher_string", "小学").putExtra("key_circle_keystring_type2", 2)).setup().get();
		final ListView rows = ((PullToRefreshListView) list.findViewById(R.id.parent_info_list)).getRefreshableView();
		// getCount includes header views, so subtracting them leaves exactly the two data rows.
		waitFor(() -> rows.getAdapter() != null && rows.getAdapter().getCount() - rows.getHeaderViewsCount() == 2);
		list.findViewById(R.id.main_head_right_tv).performClick();
		// The map screen is built from the Intent started by the list's right header button.
		MapActivity map = Robolectric.buildActivity(MapActivity.class, started(list, MapActivity.class)).setup().get();
		ViewGroup markers = (ViewGroup) map.findViewById(R.id.map);
		assertEquals(2, markers.getChildCount());
		// The first marker belongs to the teacher inserted last.
		assertEquals("吴老师", ((android.widget.TextView) markers.getChildAt(0).findViewById(R.id.title)).getText().toString());
		markers.getChildAt(0).performClick();
		// Tapping a marker opens that teacher's demand, passed by id as a String.
		assertEquals(newest + "", started(map, TeacherStuDetail.class).getStringExtra("key_teacherlist_teacherdetail_bean"));
	}

	/** The organisations page's list (a plain ListView with id teacher_list). */
	private static ListView orgListOf(GogalSearchResultActivity result) {
		// Checks each pager page in turn. The teacher page's PullToRefreshListView also has the id
		// teacher_list, so only a view whose class is exactly ListView, not a subclass, is
		// returned.
		ViewGroup pager = (ViewGroup) result.findViewById(R.id.pager);
		for (int k = 0; k < pager.getChildCount(); k++) {
			View v = pager.getChildAt(k).findViewById(R.id.teacher_list);
			if (v != null && v.getClass() == ListView.class) {
				return (ListView) v;
			}
		}
		// Stays null until the organisations page is built; the caller's wait keeps retrying.
		return null;
	}
}
