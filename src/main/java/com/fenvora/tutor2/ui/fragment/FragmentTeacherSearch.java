/*
 * Runs a one-page keyword search for the search result screen and lists the matches. onCreateView
 * reads the "key" argument and initView starts requestNet, which posts the keyword with the city
 * id from the hosting GogalSearchResultActivity, page 1, 20 per page. parseTeacher turns the
 * response into DownDemandInfo rows, which adapter() binds to the list, and tapping a row opens
 * TeacherStuDetail with that row's id.
 */
package com.fenvora.tutor2.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Toast;

import com.fenvora.tutor.R;
import com.fenvora.tutor2.api.http.BaseAsyncHttpResponseHandler;
import com.fenvora.tutor2.api.http.Http;
import com.fenvora.tutor2.api.http.HttpConst;
import com.fenvora.tutor2.module.bean.teacherstu.DownDemandInfo;
import com.fenvora.tutor2.module.bean.teacherstu.DownTeacherListBean;
import com.fenvora.tutor2.ui.activity.GogalSearchResultActivity;
import com.fenvora.tutor2.ui.activity.teacherstu.TeacherStuDetail;
import com.fenvora.tutor2.ui.adapter.TeacherStuListAdapter;
import com.fenvora.tutor2.ui.widget.PullToRefreshListView;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FragmentTeacherSearch extends Fragment {
	View view;
	String key;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.fragment_teacher, null, false);
		// The fragment must be created with an arguments Bundle; this string is sent as the search
		// keyword.
		key = getArguments().getString("key");
		initView();
		return view;
	}
	PullToRefreshListView listViewR;
	public void initView(){
		listViewR = (PullToRefreshListView)view.findViewById(R.id.teacher_list);
		requestNet();
	}
	public void requestNet() {

		String url = HttpConst.BASE_URL + "search/patri_list";
		RequestParams params = new RequestParams();
		// The cast requires the host activity to be GogalSearchResultActivity.
		params.put("city_id", ((GogalSearchResultActivity)getActivity()).getCurrentCityId() + "");
		params.put("keyword", key);
		params.put("page_num", "1");
		params.put("page_size", "20");

		// Failures are ignored: the list keeps whatever it showed and no message appears.
		Http.post(url, new BaseAsyncHttpResponseHandler() {
			@Override
			public void onFailure(int error) {
			}

			@Override
			public void onSuccess(int statusCode, String content) {
				DownTeacherListBean teacherList = parseTeacher(content);
				// The previous rows are replaced by the newly parsed list, which adapter() then
				// checks.
				results.clear();
				results = null;
				results = teacherList.getDatas();
				adapter();
			}

		}, params);

	}
	TeacherStuListAdapter adapter;
	List<DownDemandInfo> results = new ArrayList<DownDemandInfo>();
	public void adapter(){
		// An empty result shows a toast and leaves the list's current adapter untouched.
		if (results.size()<1) {
			Toast.makeText(getActivity(), "没有搜索到匹配的结果", Toast.LENGTH_SHORT).show();
		}else{
			adapter = new TeacherStuListAdapter(getActivity(),results);  
			listViewR.getRefreshableView().setAdapter(adapter);
			listViewR.getRefreshableView().setOnItemClickListener(new AdapterView.OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> parent, View itemView,
						int position, long id) {
					  //获取被按中的item，同时将数据取出
		            TeacherStuListAdapter.TeacherStuListHolder holder = (TeacherStuListAdapter.TeacherStuListHolder)itemView.getTag();
		            // The row's tag must be the adapter's holder, whose bean supplies the id
		            // passed to the detail screen as a string.
		            DownDemandInfo bean = holder.bean;
					Intent intent = new Intent(getActivity(),TeacherStuDetail.class);
					intent.putExtra("key_teacherlist_teacherdetail_bean",bean.getId()+"");
					intent.putExtra("key_teacherlist_teacherdetail_title", "课程详情");
					startActivity(intent);
				}
			});
		}
	}
	
	public DownTeacherListBean parseTeacher(String content) {
		DownTeacherListBean bean = new DownTeacherListBean();
		JSONArray jsonArray;
		try {
			JSONObject json = new JSONObject(content);
			// A missing or JSON-null "list" leaves the bean's data list unset.
			if (!json.isNull("list")) {
				jsonArray = new JSONArray(json.getString("list"));
				List<DownDemandInfo> datas = new ArrayList<DownDemandInfo>();
				for (int i = 0; i < jsonArray.length(); i++) {
					DownDemandInfo data = new DownDemandInfo();
					JSONObject jsonItem = jsonArray.getJSONObject(i);
					// getString, getDouble and getInt throw on a missing key, which aborts the
					// whole parse; rows read so far are lost because setDatas runs only after the
					// loop.
					data.setUserName(jsonItem.getString("userName"));
					data.setSubjects(jsonItem.getString("subjects"));
					data.setPrice(jsonItem.getDouble("price"));
					data.setIntroduce(jsonItem.getString("introduce"));
					data.setTitleInfo(jsonItem.getString("title"));
					data.setUserHeaderPic(jsonItem.getString("userHead"));
					data.setId(jsonItem.getInt("id"));
					// Rows without a distance hide the distance label.
					if(!jsonItem.isNull("distance")){
						data.setDistance(jsonItem.getString("distance"));
					}
					// isNull is true both for an absent key and for an explicit JSON null.
					data.setNotShowDistance(jsonItem.isNull("distance"));
					datas.add(data);
				}
				bean.setDatas(datas);
			}
		} catch (JSONException e) {
			// Parse errors are only logged; the bean is returned with whatever was set before the
			// exception.
			e.printStackTrace();
		}
		return bean;
	}
}
