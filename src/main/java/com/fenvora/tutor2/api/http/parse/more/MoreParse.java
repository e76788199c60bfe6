/*
 * Turns an update-check JSON response into a MoreCheckUpdateBean that is never null. Code 0 fills
 * the download URL, version and description, and any other code fills errorMsg.
 */
package com.fenvora.tutor2.api.http.parse.more;

import com.fenvora.tutor2.module.bean.more.MoreCheckUpdateBean;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 关于更多,把请求过来的Json数据进行解析成对应的Bean对象
 * 
 */
public class MoreParse {

	public static MoreCheckUpdateBean parseUpdate(String content){
		MoreCheckUpdateBean bean = new MoreCheckUpdateBean();
		try {
			JSONObject j = new JSONObject(content);
			int stateCode = j.getInt("stateCode");
			bean.setStateCode(stateCode);
			if(stateCode==0){
				bean.setDownUrl(j.getString("downUrl"));
				bean.setVersionCode(j.getInt("versionCode"));
				bean.setDesc(j.getString("upgradeDesc"));
			}else{
				bean.setErrorMsg(j.getString("errorMsg"));
			}
		} catch (JSONException e) {
			// A parse failure overwrites the code with 999, including a missing field after
			// stateCode was already stored.
			bean.setStateCode(999);
			e.printStackTrace();
		} 
		return bean;
	}
}
