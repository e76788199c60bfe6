/*
 * Turns a JSON response string into a result holding a state code, an error message, optional
 * paging info and a list of MessageInfo entries. The static parse method reads each known key only
 * when it is present and not null, so absent keys leave defaults: 0 for ints, null for objects and
 * an empty message list. Malformed JSON, or a value that cannot be read as the requested type,
 * makes parse return null instead of a partial result.
 */
package com.fenvora.tutor2.module.bean.user;

import com.fenvora.tutor2.commom.StringUtils;
import com.fenvora.tutor2.module.bean.PagesInfo;
import com.fenvora.tutor2.module.bean.me.MessageInfo;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 我的消息
 * 
 */
public class MessageInfoResult {

	private int stateCode ;
	private String errorMsg ;
	private PagesInfo pagesInfo ; 
	/**
	 * Starts as an empty ArrayList, so parse can append through getMessageInfos without a null
	 * check.
	 */
	private List<MessageInfo> messageInfos = new ArrayList<MessageInfo>(); ;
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
	public PagesInfo getPagesInfo() {
		return pagesInfo;
	}
	public void setPagesInfo(PagesInfo pagesInfo) {
		this.pagesInfo = pagesInfo;
	}
	public List<MessageInfo> getMessageInfos() {
		return messageInfos;
	}
	public void setMessageInfos(List<MessageInfo> messageInfos) {
		this.messageInfos = messageInfos;
	}
	public static MessageInfoResult parse(String jsonString){
		// Input rejected by StringUtils.isEmpty, or the text null in any letter case, returns null
		// before any JSON work.
		if(StringUtils.isEmpty(jsonString)||"null".equalsIgnoreCase(jsonString)){
			return null;
		}
		MessageInfoResult messageInfoResult = null;
		messageInfoResult  = new MessageInfoResult();
		try{
			JSONObject jsonObject = new JSONObject(jsonString);
			// isNull is true both for a missing key and for an explicit JSON null, so each guard
			// covers both cases and leaves the field at its default.
			if(!jsonObject.isNull("stateCode")){
				messageInfoResult.setStateCode(jsonObject.getInt("stateCode")) ;
			}
			if(!jsonObject.isNull("errorMsg")){
				messageInfoResult.setErrorMsg(jsonObject.getString("errorMsg")) ;
			}
			//分页信息
			if(!jsonObject.isNull("page")){
				JSONObject pageObject = jsonObject.getJSONObject("page");
				PagesInfo pagesInfo = new PagesInfo();
				if(!pageObject.isNull("pageSize")){
					pagesInfo.setPageSize(pageObject.getInt("pageSize"));
				}
				if(!pageObject.isNull("pageNum")){
					pagesInfo.setPageNum(pageObject.getInt("pageNum"));
				}
				if(!pageObject.isNull("totalPage")){
					pagesInfo.setTotalPage(pageObject.getInt("totalPage"));
				}
				messageInfoResult.setPagesInfo(pagesInfo);
			}
			//消息列表
			if(!jsonObject.isNull("list")){
				JSONArray sqArray = jsonObject.getJSONArray("list");
				// Each element must be a JSON object. Any other element throws, and the catch
				// below then discards the whole result, including messages already added.
				for(int k=0;k<sqArray.length();k++){
					JSONObject object = sqArray.getJSONObject(k);
					MessageInfo messageInfo = new MessageInfo();
					if(!object.isNull("messageId")){
						messageInfo.setMessageId(object.getString("messageId"));
					}
					if(!object.isNull("state")){
						messageInfo.setState(object.getInt("state")); ;
					}
					if(!object.isNull("type")){
						messageInfo.setType(object.getInt("type")); ;
					}
					if(!object.isNull("content")){
						messageInfo.setContent(object.getString("content")); ;
					}
					if(!object.isNull("sendtime")){
						messageInfo.setSendtime(object.getString("sendtime")); ;
					}
					if(!object.isNull("title")){
						messageInfo.setTitle(object.getString("title")); ;
					}
					if(!object.isNull("action")){
						messageInfo.setAction(object.getString("action")); ;
					}
					if(!object.isNull("refid")){
						messageInfo.setRefid(object.getString("refid")); ;
					}
					if(!object.isNull("userid")){
						messageInfo.setUserid(object.getString("userid")); ;
					}
					if(!object.isNull("read")){
						messageInfo.setRead(object.getInt("read")); ;
					}
					if(!object.isNull("stateCode")){
						messageInfo.setStateCode(object.getString("stateCode")); ;
					}
					messageInfoResult.getMessageInfos().add(messageInfo) ;
				}
			}
			
		}catch(Exception e){
			messageInfoResult = null;
		}
		return messageInfoResult;
	}
}
