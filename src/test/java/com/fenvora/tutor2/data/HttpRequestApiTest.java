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

import org.junit.Test;

/** The data layer: HttpRequestApi against the backend stand-in. */
public class HttpRequestApiTest extends AppTest {

	/** What a NewHttpCallBack received. */
	static class Reply implements NewHttpCallBack {
		Object result;
		int status = -1;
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

		Reply await() {
			waitFor(() -> result != null || detail != null);
			return this;
		}
	}

	private static DownIndexAll index(String cityId) {
		UpIndexBean up = new UpIndexBean();
		up.setCityId(cityId);
		Reply r = new Reply();
		HttpRequestApi.http_index_getIndex(app(), up, r);
		return (DownIndexAll) r.await().result;
	}

	@Test
	public void st3_homeSuggestionsOfTheChosenCity() {
		DownIndexAll shanghai = index("18");
		assertEquals("新东方", shanghai.getJigous().get(0).getName());
		assertEquals(2, shanghai.getJigous().size());
		assertEquals("李老师", shanghai.getTeachers().get(0).getUserName());
		assertEquals("王老师", shanghai.getTeachers().get(1).getUserName());
		assertEquals("英语学习小技巧", shanghai.getShequs().get(0).getName());
		assertNotNull(shanghai.getHuodongs().getName());
		assertTrue(app().getProCacheString("key_index_suggest").contains("新东方"));

		DownIndexAll beijing = index("1");
		assertEquals("艺考学堂", beijing.getJigous().get(0).getName());
		assertEquals("张老师", beijing.getTeachers().get(0).getUserName());
	}

	@Test
	public void st1_cityListAndCourseTablesLandInTheApplication() {
		Tutor2Application a = app();
		Reply cities = new Reply();
		HttpRequestApi.http_index_getCityList(a, cities);
		HttpRequestApi.http_common_course_cer(a, new Reply());
		HttpRequestApi.http_index_getTCourse(a, new Reply());
		assertEquals(0, cities.await().result);
		waitFor(() -> !a.cats.isEmpty() && !a.courseParent.isEmpty());

		assertEquals("上海", a.pros.get(1).getProvince_name());
		assertEquals("上海市", a.citys.get(1).get(0).getCity_name());
		assertEquals(18, a.citys.get(1).get(0).getId());
		assertFalse(a.areas.isEmpty());
		assertTrue(a.getProCacheString("key_cache_city").contains("localVO"));
		assertEquals("技能证书", a.cats.get(1).getCategory_name());
		assertFalse(a.nuxses.isEmpty());
		assertFalse(a.courses.isEmpty());
		assertEquals("小学", a.courseParent.get(0).getName());
		assertEquals("小学数学", a.courseChild.get(0).get(0).getName());
	}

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
			Backend.start();
		}
	}
}
