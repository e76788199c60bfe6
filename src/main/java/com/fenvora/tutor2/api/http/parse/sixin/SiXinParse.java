/*
 * Parses a private-letter list response into a PrivateLetterInfoResult: it copies stateCode and
 * errorMsg when present and builds one PrivateLetterInfo per entry of list. No error code is ever
 * forced here. After a parse failure the result keeps whatever state code was already copied, and
 * the letter list is still set, so callers always receive a list object.
 */
package com.fenvora.tutor2.api.http.parse.sixin;

import com.fenvora.tutor2.module.bean.sixin.PrivateLetterInfo;
import com.fenvora.tutor2.module.bean.sixin.PrivateLetterInfoResult;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class SiXinParse {
	public static PrivateLetterInfoResult parseSiXinListByUserId(String content) {
		PrivateLetterInfoResult privateLetterInfoResult = new PrivateLetterInfoResult();
		List<PrivateLetterInfo> datas = new ArrayList<PrivateLetterInfo>();
		try {
			JSONObject object = new JSONObject(content);
			// stateCode and errorMsg are both optional. Nothing assigns a fallback, so an absent
			// key leaves the result's own default in place.
			if(!object.isNull("stateCode")){
				privateLetterInfoResult.setStateCode(object.getInt("stateCode"));
			}
			if(!object.isNull("errorMsg")){
				privateLetterInfoResult.setErrorMsg(object.getString("errorMsg"));
			}

			if (!object.isNull("list")) {
				JSONArray sqArray = object.getJSONArray("list");

				// Each entry's keys are optional and skipped when missing or null. toId and formId
				// are read as ints, while msgId and the remaining keys are read as strings.
				for (int k = 0; k < sqArray.length(); k++) {
					JSONObject privateLetterInfoObject = sqArray
							.getJSONObject(k);
					PrivateLetterInfo privateLetterInfo = new PrivateLetterInfo();

					if (!privateLetterInfoObject.isNull("userName")) {
						privateLetterInfo.setUserName(privateLetterInfoObject
								.getString("userName"));
					}
					if (!privateLetterInfoObject.isNull("dateStr")) {
						privateLetterInfo.setDateStr(privateLetterInfoObject
								.getString("dateStr"));
					}
					if (!privateLetterInfoObject.isNull("msgContent")) {
						privateLetterInfo
								.setMsgContent(privateLetterInfoObject
										.getString("msgContent"));
					}
					if (!privateLetterInfoObject.isNull("toId")) {
						privateLetterInfo
								.setToId(privateLetterInfoObject.getInt("toId"));
					}
					if (!privateLetterInfoObject.isNull("formId")) {
						privateLetterInfo
								.setFormId(privateLetterInfoObject
										.getInt("formId"));
					}
					if (!privateLetterInfoObject.isNull("lastcomtime")) {
						privateLetterInfo.setLastcomtime(privateLetterInfoObject
								.getString("lastcomtime"));
					}
					if (!privateLetterInfoObject.isNull("userPic")) {
						privateLetterInfo.setUserPic(privateLetterInfoObject
								.getString("userPic"));
					}
					if (!privateLetterInfoObject.isNull("msgId")) {
						privateLetterInfo.setMsgId(privateLetterInfoObject
								.getString("msgId"));
					}
					// Entries are appended one at a time, so the list grows as parsing advances
					// and a later failure keeps the earlier ones.
					datas.add(privateLetterInfo);
				}
				privateLetterInfoResult.setPrivateLetterInfos(datas);
			}else{
				privateLetterInfoResult.setPrivateLetterInfos(datas);
			}
		} catch (Exception e) {
			// datas may already hold entries added before the exception. For example, if entry 2
			// is not an object, entries 0 and 1 are returned.
			privateLetterInfoResult.setPrivateLetterInfos(datas);
			e.printStackTrace();
		}

		return privateLetterInfoResult;
	}
}
