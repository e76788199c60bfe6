/*
 * Turns a JSON school-list response into a DownSchoolAllBean, building one SchoolBean per entry of
 * schoolList when stateCode is 0. Any other server code and any parse failure both end as 999.
 */
package com.fenvora.tutor2.api.http.parse.school;

import com.fenvora.tutor2.module.bean.school.DownSchoolAllBean;
import com.fenvora.tutor2.module.bean.school.SchoolBean;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class ShoolParse {
	private static String TAG = "ShoolListParse";

	public static DownSchoolAllBean parseSchoolList(String contnet) {
		DownSchoolAllBean bean = new DownSchoolAllBean();
		try {
			JSONObject jsonOuterObj = new JSONObject(contnet);
			int code = jsonOuterObj.getInt("stateCode");
			bean.setStateCode(code);
			// A non-zero server code is overwritten with 999, so callers only ever see 0 or 999.
			// For example, a response with stateCode 3 ends as 999.
			if (code == 0) {
				List<SchoolBean> data = new ArrayList<SchoolBean>();
				// A null or absent schoolList leaves the school list unset while stateCode stays
				// 0.
				if (!jsonOuterObj.isNull("schoolList")) {
					JSONArray schoolArray = new JSONArray(jsonOuterObj
							.getString("schoolList"));
					int size = schoolArray.length();
					for (int i = 0; i < size; i++) {
						SchoolBean school = new SchoolBean();
						JSONObject tmp = schoolArray.getJSONObject(i);
						// Every key is optional, and a missing or null one leaves that SchoolBean
						// field unset. Note that info fills content and logo fills img.
						if (!tmp.isNull("id")) {
							school.setId(tmp.getInt("id"));
						}
						if (!tmp.isNull("name")) {
							school.setName(tmp.getString("name"));
						}
						if (!tmp.isNull("info")) {
							school.setContent(tmp.getString("info"));
						}
						if (!tmp.isNull("logo")) {
							school.setImg(tmp.getString("logo"));
						}
						data.add(school);
					}
					
					bean.setSchools(data);
				}
			}else{
				bean.setStateCode(999);
			}
			
		} catch (Exception e) {
			bean.setStateCode(999);
		}

		return bean;
	}
}
