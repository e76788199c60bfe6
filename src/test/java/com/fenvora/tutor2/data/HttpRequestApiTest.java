/*
 * Exercises the static HttpRequestApi calls against the Backend server and its Store. Each test
 * seeds Store rows where it needs them and sends a request with a Reply as the callback.
 * Reply.await then waits until onSuccess or onFail has fired. The test then checks the decoded
 * beans, the tables filled on the Tutor2Application, or the failure status and message.
 * backendDownGives999 stops the Backend and starts it again in finally, so the tests that follow
 * find it running.
 */
package com.fenvora.tutor2.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.fenvora.tutor2.AppTest;
import com.fenvora.tutor2.api.http.HttpRequestApi;
import com.fenvora.tutor2.application.Tutor2Application;
import com.fenvora.tutor2.interfacepack.NewHttpCallBack;
import com.fenvora.tutor2.module.bean.common.DownIndexAll;
import com.fenvora.tutor2.module.bean.common.UpIndexBean;
import com.fenvora.tutor2.module.bean.user.UpLoginBean;
import com.fenvora.tutor2.stubs.backend.Backend;
import com.fenvora.tutor2.stubs.backend.Store;

import java.util.HashMap;
import java.util.Map;

import org.junit.Test;

/** The data layer: HttpRequestApi against the backend stand-in. */
public class HttpRequestApiTest extends AppTest {

	/** What a NewHttpCallBack received. */
	static class Reply implements NewHttpCallBack {
		/**
		 * Set by onSuccess; await treats a non-null value here as the arrival of a success.
		 */
		Object result;
		/**
		 * -1 means no failure has arrived yet; onFail overwrites it with the reported status.
		 */
		int status = -1;
		/**
		 * Set by onFail; await also stops once this is non-null, so a failure ends the wait as
		 * well.
		 */
		String detail;

		@Override
		public void onSuccess(Object result) {
			this.result = result;
		}

		@Override
		public void onFail(int status, String detail) {
			this.status = status;
			this.detail = detail;
		}

		/**
		 * The condition reads fields that the callback writes, so await must be called after the
		 * request has been issued. Returning this lets callers chain .result, as index does.
		 */
		Reply await() {
			waitFor(() -> result != null || detail != null);
			return this;
		}
	}

	/**
	 * Sends the index request for one city id and casts the success result to DownIndexAll. On a
	 * failure, result stays null and so does the returned value.
	 */
	private static DownIndexAll index(String cityId) {
		UpIndexBean up = new UpIndexBean();
		up.setCityId(cityId);
		Reply r = new Reply();
		HttpRequestApi.http_index_getIndex(app(), up, r);
		return (DownIndexAll) r.await().result;
	}

	/**
	 * City 20 is given one demand, one organisation and one topic, while city 99 gets nothing. The
	 * empty lists for 99 show that the index is filtered by cityId.
	 */
	@Test
	public void st3_homeSuggestionsOfTheChosenCity() {
		Store st = Backend.store();
		String teacher = personUser("13911110002", "secret1");
		st.insert("demands", row("userId", teacher, "cityId", 20, "roleType", 2, "state", 1, "titleInfo", "苏州数学辅导",
				"subjects", "101", "subjectNames", "小学数学", "introduce", "耐心细致", "price", 100));
		st.insert("orgs", row("name", "苏州启明学校", "nickname", "启明", "level", 1, "groom", 1, "city", 20, "logo", "l.png"));
		// A topic author is written as "U" followed by the user id string that personUser
		// returned.
		st.insert("topics", row("typeId", 1, "auth", "U" + teacher, "name", "苏州找老师", "info", "求推荐", "cityId", 20));

		DownIndexAll suzhou = index("20");
		assertEquals("启明", suzhou.getJigous().get(0).getName());
		// The expected teacher name is a fixed prefix followed by the phone passed to personUser,
		// since no name was supplied.
		assertEquals("用户13911110002", suzhou.getTeachers().get(0).getUserName());
		assertEquals("苏州数学辅导", suzhou.getTeachers().get(0).getTitleInfo());
		assertEquals("苏州找老师", suzhou.getShequs().get(0).getName());
		assertNotNull(suzhou.getHuodongs().getName());
		// The index reply is also stored in the application cache under key_index_suggest, so the
		// organisation's nickname appears in that cached text.
		assertTrue(app().getProCacheString("key_index_suggest").contains("启明"));

		DownIndexAll other = index("99");
		assertTrue(other.getJigous().isEmpty());
		assertTrue(other.getTeachers().isEmpty());
	}

	/**
	 * Pairs consecutive arguments as key and value: row("a", 1, "b", 2) gives {a=1, b=2}. Keys
	 * must be Strings, and an odd argument count throws ArrayIndexOutOfBoundsException on the last
	 * key.
	 */
	private static Map<String, Object> row(Object... kv) {
		Map<String, Object> m = new HashMap<String, Object>();
		for (int i = 0; i < kv.length; i += 2) {
			m.put((String) kv[i], kv[i + 1]);
		}
		return m;
	}

	/**
	 * The three requests run at the same time. Only the city-list Reply is awaited directly. The
	 * category and course tables are awaited through the cats and courseParent lists that those
	 * requests fill.
	 */
	@Test
	public void st1_cityListAndCourseTablesLandInTheApplication() {
		Tutor2Application a = app();
		Reply cities = new Reply();
		HttpRequestApi.http_index_getCityList(a, cities);
		HttpRequestApi.http_common_course_cer(a, new Reply());
		HttpRequestApi.http_index_getTCourse(a, new Reply());
		// The city-list callback delivers 0 as its result, while the data itself lands in pros,
		// citys and areas.
		assertEquals(0, cities.await().result);
		waitFor(() -> !a.cats.isEmpty() && !a.courseParent.isEmpty());

		assertEquals("上海", a.pros.get(1).getProvince_name());
		assertEquals("上海市", a.citys.get(1).get(0).getCity_name());
		// citys is indexed by province position, so citys.get(1) holds the cities of pros.get(1).
		assertEquals(18, a.citys.get(1).get(0).getId());
		assertFalse(a.areas.isEmpty());
		assertTrue(a.getProCacheString("key_cache_city").contains("localVO"));
		assertEquals("技能证书", a.cats.get(1).getCategory_name());
		assertFalse(a.nuxses.isEmpty());
		assertFalse(a.courses.isEmpty());
		assertEquals("小学", a.courseParent.get(0).getName());
		assertEquals("小学数学", a.courseChild.get(0).get(0).getName());
	}

	/**
	 * The user exists, so the login fails on the password alone. The server's own status and
	 * message reach onFail unchanged.
	 */
	@Test
	public void serverErrorReachesOnFailWithItsMessage() {
		personUser("13911110001", "secret1");
		UpLoginBean up = new UpLoginBean();
		up.setMobile_phone("13911110001");
		up.setPassword("wrong");
		Reply r = new Reply();
		HttpRequestApi.http_user_login(app(), up, r);
		r.await();
		assertEquals(2, r.status);
		assertEquals("密码错误", r.detail);
	}

	/**
	 * With the Backend stopped, no reply can arrive. HttpRequestApi then reports the fixed status
	 * 999 together with a generic network message.
	 */
	@Test
	public void backendDownGives999() {
		Backend.stop();
		try {
			UpIndexBean up = new UpIndexBean();
			up.setCityId("18");
			Reply r = new Reply();
			HttpRequestApi.http_index_getIndex(app(), up, r);
			r.await();
			assertEquals(999, r.status);
			assertEquals("请求网络错误,请稍后重试", r.detail);
		} finally {
			// Restarted in finally so that a failed assertion cannot leave later tests without a
			// server.
			Backend.start();
		}
	}
}
