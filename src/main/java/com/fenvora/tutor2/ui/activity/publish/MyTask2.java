/*
 * Uploads a file list plus post fields to a URL on a background thread, then parses the JSON reply
 * and reports to a BBsPublishActivity.publishCallBack: onBack(0, n) when stateCode is 0, otherwise
 * onBack(1, 0).
 */
package com.fenvora.tutor2.ui.activity.publish;

import android.content.Context;
import android.os.AsyncTask;

import com.fenvora.tutor2.imagechoose.FileUpload;
import com.fenvora.tutor2.ui.activity.bbs.BBsPublishActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 发帖到论坛的异步任务，通过回调返回结果
 * 
 */
public class MyTask2 extends AsyncTask<List<File>, Long, String> {

	Context ctx;
	String url; // 地址
	List<File> fileLists = new ArrayList<File>();
	String title, content, id, typeId, sign, token;
	BBsPublishActivity.publishCallBack listener;

	public MyTask2(Context ctx, String url, List<File> fileLists,
			String title, String content, String id, String typeId,
			String sign, String token,
			BBsPublishActivity.publishCallBack listener) {
		this.ctx = ctx;
		this.url = url;
		this.fileLists = fileLists;
		this.title = title;
		this.content = content;
		this.id = id;
		this.typeId = typeId;
		this.sign = sign;
		this.token = token;
		this.listener = listener;
	}

	@Override
	protected void onPreExecute() {
	}

	@Override
	protected String doInBackground(List<File>... params) {
		try {
			return FileUpload.post2(url, fileLists, "UTF-8", token, title,
					content, id, typeId, sign);
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	@Override
	protected void onProgressUpdate(final Long... progress) {
	}

	@Override
	protected void onPostExecute(String result) {
		// 上传失败时没有返回内容
		if (result == null) {
			if(listener != null){
				listener.onBack(1,0);
			}
			return;
		}
		JSONObject j;
		try {
			j = new JSONObject(result);
			// n is isAddBaobi when present and non-empty, else 0; a reply that is not JSON or
			// lacks stateCode throws JSONException and is reported as (1, 0).
			if (j.getInt("stateCode") == 0) {
				int isAdd = 0;
				if(!j.isNull("isAddBaobi")){
					if(!j.getString("isAddBaobi").equals("")){
						isAdd = j.getInt("isAddBaobi");
					}
				}
				if(listener != null){
					listener.onBack(0,isAdd);
				}
			} else {
				if(listener != null){
					listener.onBack(1,0);
				}
			}
		} catch (JSONException e) {
			if(listener != null){
				listener.onBack(1,0);
			}
			e.printStackTrace();
		}
	}
}
