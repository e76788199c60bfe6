/*
 * Reads a small JSON status response into a ResultInfo holding stateCode, errorMsg, favoriteId and
 * userId. parse reads all four fields and returns null both for empty input and after any
 * exception. parsePrivateLetter reads only stateCode and still returns the object when parsing
 * fails, leaving stateCode at 0. Callers of parse must check for null, and callers of
 * parsePrivateLetter cannot tell a failed parse from a code of 0.
 */
package com.fenvora.tutor2.module.bean.sixin;

import com.fenvora.tutor2.commom.StringUtils;
import com.fenvora.tutor2.module.bean.user.DownBaseBean;

import org.json.JSONObject;

public class ResultInfo extends DownBaseBean{
	/**
	 * Held here and returned by the overridden accessors below, in place of whatever DownBaseBean
	 * keeps.
	 */
	private int stateCode;
	private String errorMsg;
	private String favoriteId;
	private String userId;
	
	public String getFavoriteId() {
		return favoriteId;
	}
	public void setFavoriteId(String favoriteId) {
		this.favoriteId = favoriteId;
	}
	public String getUserId() {
		return userId;
	}
	public void setUserId(String userId) {
		this.userId = userId;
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
	
	
    public static ResultInfo parse(String jsonString){
    	ResultInfo resultInfo = null;
    	JSONObject jsonObject;
        // Input that StringUtils.isEmpty accepts, or the text null in any case, returns null
        // before any object is built.
        if (StringUtils.isEmpty(jsonString) || "null".equalsIgnoreCase(jsonString))
        	return resultInfo;
        resultInfo = new ResultInfo();
        try {
            jsonObject = new JSONObject(jsonString);
            // Fields are read in this order; if any read throws, the whole result is dropped,
            // because the catch sets it to null.
            if(!jsonObject.isNull("userId"))
            	resultInfo.setUserId(jsonObject.getString("userId"));
            if(!jsonObject.isNull("stateCode"))
            	resultInfo.setStateCode(jsonObject.getInt("stateCode"));
            if(!jsonObject.isNull("errorMsg"))
            	resultInfo.setErrorMsg(jsonObject.getString("errorMsg"));
            if(!jsonObject.isNull("favoriteId"))
            	resultInfo.setFavoriteId(jsonObject.getString("favoriteId"));
        }catch (Exception ex) {
        	ex.printStackTrace();
        	// Unlike parsePrivateLetter, a failure here returns null rather than a partly filled
        	// object.
        	resultInfo = null;
        }
        return resultInfo;
    }
    
    public static ResultInfo parsePrivateLetter(String jsonString){
    	ResultInfo resultInfo = null;
    	JSONObject jsonObject;
        if (StringUtils.isEmpty(jsonString) || "null".equalsIgnoreCase(jsonString))
        	return resultInfo;
        resultInfo = new ResultInfo();
        try {
            jsonObject = new JSONObject(jsonString);
            // Only stateCode is read; errorMsg, favoriteId and userId stay null even when they
            // appear in the JSON.
            if(!jsonObject.isNull("stateCode"))
            	resultInfo.setStateCode(jsonObject.getInt("stateCode"));
        }catch (Exception ex) {
        	// The object is still returned after a failure, so stateCode reads 0 when the text is
        	// not valid JSON or the code cannot be read as an int.
        	ex.printStackTrace();
        }
        return resultInfo;
    }
}
