/*
 * Turns a JSON response into a list of conversation entries (PrivateLetterUserInfo) together with
 * stateCode and errorMsg. parse is the entry point: it returns null for empty input or the text
 * null, and otherwise returns a result whose list gains one entry for each element of the list
 * array. If any exception is thrown while parsing, the result is still returned, holding whatever
 * was read before the failure, with stateCode set to 999.
 */
package com.fenvora.tutor2.module.bean.sixin;

import com.fenvora.tutor2.commom.StringUtils;
import com.fenvora.tutor2.module.bean.user.DownBaseBean;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class PrivateLetterUserInfoResult extends DownBaseBean{
	
	/**
	 * These fields are served by the overridden accessors below, so this class's getters and
	 * setters use them rather than any state in DownBaseBean.
	 */
	private int stateCode;
	private String errorMsg;
	/**
	 * Created up front so that parse can add to it directly; getPrivateLetterUserInfos returns
	 * null only if a caller has set null.
	 */
	private ArrayList<PrivateLetterUserInfo> privateLetterUserInfos = new ArrayList<PrivateLetterUserInfo>();
	
    public ArrayList<PrivateLetterUserInfo> getPrivateLetterUserInfos() {
		return privateLetterUserInfos;
	}

	public void setPrivateLetterUserInfos(
			ArrayList<PrivateLetterUserInfo> privateLetterUserInfos) {
		this.privateLetterUserInfos = privateLetterUserInfos;
	}

	@Override
	public int getStateCode() {
        return stateCode;
    }

    @Override
    public void setStateCode(int stateCode) {
        this.stateCode = stateCode;
    }

    @Override
    public String getErrorMsg() {
        return errorMsg;
    }

    @Override
    public void setErrorMsg(String errorMsg) {
        this.errorMsg = errorMsg;
    }
    
    
    public static PrivateLetterUserInfoResult parse(String jsonString){
    	PrivateLetterUserInfoResult privateLetterUserInfoResult = null;
    	JSONObject jsonObject;
        // Input that StringUtils.isEmpty accepts, or the text null in any case, returns null
        // before any object is built, so callers must check for null.
        if (StringUtils.isEmpty(jsonString) || "null".equalsIgnoreCase(jsonString))
        	return privateLetterUserInfoResult;
        privateLetterUserInfoResult = new PrivateLetterUserInfoResult();
        try {
            jsonObject = new JSONObject(jsonString);
            // isNull is true both for a missing key and for a JSON null, so either case leaves
            // stateCode at 0; a value getInt cannot read as an int throws and jumps to the catch.
            if(!jsonObject.isNull("stateCode"))
            	privateLetterUserInfoResult.setStateCode(jsonObject.getInt("stateCode"));
            if(!jsonObject.isNull("errorMsg"))
            	privateLetterUserInfoResult.setErrorMsg(jsonObject.getString("errorMsg"));
            PrivateLetterUserInfo privateLetterUserInfo;
            // A missing or null list leaves the list empty; a list value that is not an array
            // throws.
            if(!jsonObject.isNull("list")){
            	JSONArray sqArray = jsonObject.getJSONArray("list");
            	// Every element must be an object; one that is not throws and ends the loop, and
            	// the entries already added stay in the result.
            	for (int k = 0; k < sqArray.length(); k++) {
            		JSONObject privateLetterInfoObject = sqArray.getJSONObject(k);
            		privateLetterUserInfo = new PrivateLetterUserInfo();
            		 // Each field is copied only when present and not null, so absent fields keep
            		 // whatever PrivateLetterUserInfo starts with.
            		 if(!privateLetterInfoObject.isNull("userName"))
            			 privateLetterUserInfo.setUserName(privateLetterInfoObject.getString("userName"));
            		 if(!privateLetterInfoObject.isNull("dateStr"))
            			 privateLetterUserInfo.setDateStr(privateLetterInfoObject.getString("dateStr"));
            		 if(!privateLetterInfoObject.isNull("msgContent"))
            			 privateLetterUserInfo.setMsgContent(privateLetterInfoObject.getString("msgContent"));
            		 if(!privateLetterInfoObject.isNull("toId"))
            			 privateLetterUserInfo.setToId(privateLetterInfoObject.getInt("toId"));
            		 // The JSON key id goes to setId, separately from toId read above.
            		 if(!privateLetterInfoObject.isNull("id"))
            			 privateLetterUserInfo.setId(privateLetterInfoObject.getInt("id"));
            		 if(!privateLetterInfoObject.isNull("userPic"))
            			 privateLetterUserInfo.setUserPic(privateLetterInfoObject.getString("userPic"));
            		 // msgId is read with getInt, so a value that cannot be read as an int throws
            		 // and ends parsing.
            		 if(!privateLetterInfoObject.isNull("msgId"))
            			 privateLetterUserInfo.setMsgId(privateLetterInfoObject.getInt("msgId"));
            		 // Kept as text; the list adapter compares it with "0" to decide whether to
            		 // show the unread badge.
            		 if(!privateLetterInfoObject.isNull("noReadSum"))
            			 privateLetterUserInfo.setNoReadSum(privateLetterInfoObject.getString("noReadSum"));
            		 
            		 // The entry is appended only after all its fields are read, so an element
            		 // that throws partway is not added.
            		 privateLetterUserInfoResult.getPrivateLetterUserInfos().add(privateLetterUserInfo);
				}
            }
        } catch (Exception ex) {
        	// Set to 999 in every failure, replacing any stateCode read before; errorMsg and
        	// entries already added stay.
        	privateLetterUserInfoResult.setStateCode(999);
        	ex.printStackTrace();
        }
    	
		return privateLetterUserInfoResult;
    }
}
