/*
 * Parses a paged reply into a status code, error text, paging numbers and a list of UserRecord
 * entries, each holding a title, demand id, role type and creation-time text. The single static
 * parse method is called directly and also by UserInfo.parseRecord.
 */
package com.fenvora.tutor2.ui.activity.teacherstu;

import com.fenvora.tutor2.commom.StringUtils;
import com.fenvora.tutor2.module.bean.teacherstu.UserRecord;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class UserRecordResult {
	private int pageNum;
	private int pageSize;
	private int stateCode;
	private String errorMsg;
	private int totalPage;
	private ArrayList<UserRecord> userRecords;

	public int getPageSize() {
		return pageSize;
	}

	public void setPageSize(int pageSize) {
		this.pageSize = pageSize;
	}

	public int getPageNum() {
		return pageNum;
	}

	public void setPageNum(int pageNum) {
		this.pageNum = pageNum;
	}

	public int getTotalPage() {
		return totalPage;
	}

	public void setTotalPage(int totalPage) {
		this.totalPage = totalPage;
	}

	public ArrayList<UserRecord> getUserRecords() {
		return userRecords;
	}

	public void setUserRecords(ArrayList<UserRecord> userRecords) {
		this.userRecords = userRecords;
	}

	public int getStateCode() {
		return stateCode;
	}

	public void setStateCode(int stateCode) {
		this.stateCode = stateCode;
	}

	public String getErrorMsg() {
		return errorMsg;
	}

	public void setErrorMsg(String errorMsg) {
		this.errorMsg = errorMsg;
	}

	public static UserRecordResult parse(String jsonString) {
		// Always returns a new object with a non-null list, even for empty, null-text or malformed
		// input, so callers need no null check.
		UserRecordResult info = new UserRecordResult();
		ArrayList<UserRecord> userRecords = new ArrayList<UserRecord>();
		// The list is attached before parsing, so records added before an exception in a later
		// element are kept in the returned result.
		info.setUserRecords(userRecords);
		if (!StringUtils.isEmpty(jsonString)
				&& !"null".equalsIgnoreCase(jsonString)) {
			try {
				JSONObject json = new JSONObject(jsonString);
				if (!json.isNull("stateCode")) {
					info.setStateCode(json.getInt("stateCode"));
				}
				if (!json.isNull("errorMsg")) {
					info.setErrorMsg(json.getString("errorMsg"));
				}
				// The paging values are read from the top level of the object, and only when a
				// non-null page key is also present: with no page key, a pageNum of 2 in the reply
				// still leaves getPageNum at 0.
				if (!json.isNull("page")) {
					if (!json.isNull("pageSize")) {
						info.setPageSize(json.getInt("pageSize"));
					}
					if (!json.isNull("pageNum")) {
						info.setPageNum(json.getInt("pageNum"));
					}
					if (!json.isNull("totalPage")) {
						info.setTotalPage(json.getInt("totalPage"));
					}
				}
				if (!json.isNull("list")) {
					JSONArray array = json.getJSONArray("list");
					// Each list element must be an object; getJSONObject throws otherwise, which
					// ends the loop with the earlier records kept.
					for (int i = 0; i < array.length(); i++) {
						UserRecord record = new UserRecord();
						JSONObject jsonObject = array.getJSONObject(i);
						if (!jsonObject.isNull("titleInfo")) {
							record.setTitleInfo(jsonObject.getString("titleInfo"));
						}
						if (!jsonObject.isNull("demandId")) {
							record.setDemandId(jsonObject.getInt("demandId"));
						}
						if (!jsonObject.isNull("roleType")) {
							record.setRoleType(jsonObject.getInt("roleType"));
						}
						if (!jsonObject.isNull("createTimeStr")) {
							record.setCreateTimeStr(jsonObject
									.getString("createTimeStr"));
						}
						userRecords.add(record);
					}
					info.setUserRecords(userRecords);
				}
			} catch (Exception e) {
			}
		}
		return info;
	}
}
