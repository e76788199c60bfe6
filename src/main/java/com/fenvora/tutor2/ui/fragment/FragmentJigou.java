/*
 * Shows organization search results for the keyword passed in the "key" argument. onCreateView
 * reads the keyword, then initView wires the row clicks and starts requestNet. requestNet sends
 * the keyword together with the host activity's current city id, and on success initNetData either
 * hides the list or fills it with an AdapterOrgKeyList. A row click reads the organization bean
 * from the row's holder tag and opens OrganizationDetailActivity with that organization's id and
 * level.
 */
package com.fenvora.tutor2.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import com.fenvora.tutor.R;
import com.fenvora.tutor2.api.http.HttpRequestApi;
import com.fenvora.tutor2.interfacepack.NewHttpCallBack;
import com.fenvora.tutor2.module.bean.organization.DowmOrgKeySearchAllBean;
import com.fenvora.tutor2.module.bean.organization.DownOrgKeySearchBean;
import com.fenvora.tutor2.module.bean.organization.UpOrgKeySearch;
import com.fenvora.tutor2.ui.activity.GogalSearchResultActivity;
import com.fenvora.tutor2.ui.activity.organization.OrganizationDetailActivity;
import com.fenvora.tutor2.ui.adapter.AdapterOrgKeyList;

public class FragmentJigou extends Fragment {

	View view;
	String key;
	AdapterOrgKeyList adapter;
	ListView listViewR;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.fragment_jigou_key, null, false);
		// The fragment must be created with an arguments bundle; without one getArguments()
		// returns null and this line throws.
		key = this.getArguments().getString("key");
		initView();
		return view;
	}

	public void initView() {
		listViewR = (ListView) view.findViewById(R.id.teacher_list);
		listViewR.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
				// Relies on AdapterOrgKeyList storing its holder, with the bound bean, as each
				// row's tag.
				AdapterOrgKeyList.AdapterOrgKeyListHolder holder = (AdapterOrgKeyList.AdapterOrgKeyListHolder) arg1
						.getTag();
				DownOrgKeySearchBean bean = holder.bean;
				Intent intent = new Intent(getActivity(),
						OrganizationDetailActivity.class);
				String type;
				// The type may hold several comma-separated values; only the first is passed on,
				// e.g. "2,5" gives "2", while "3" is used as it is.
				if (bean.getType().contains(",")) {
					type = bean.getType().split(",")[0];
				}else{
					type = bean.getType();
				}
				// Concatenating with "" turns the id into a String extra, which the detail screen
				// reads under this key.
				intent.putExtra("key_orgindex_orgdetail_id", ""+bean.getInsId());
				intent.putExtra("key_orgindex_orgdetail_level", type);
				startActivity(intent);
			}
		});
		requestNet();
	}

	public void requestNet() {
		UpOrgKeySearch bean = new UpOrgKeySearch();
		bean.setKeyword(key);
		// The cast means this fragment only works inside GogalSearchResultActivity; any other host
		// throws ClassCastException here.
		HttpRequestApi.http_org_key_search(getActivity(),
				((GogalSearchResultActivity) getActivity()).getCurrentCityId()
						+ "", bean, new NewHttpCallBack() {

					@Override
					public void onSuccess(Object result) {
						DowmOrgKeySearchAllBean bean = (DowmOrgKeySearchAllBean) result;
						initNetData(bean);
					}

					@Override
					public void onFail(int code, String msg) {
						Toast.makeText(getActivity(), "没有相关的搜索结果 ",
								Toast.LENGTH_SHORT).show();
					}
				});
	}

	private void initNetData(DowmOrgKeySearchAllBean bean) {
		// A zero-length result array shows a toast and hides the list instead of attaching an
		// empty adapter.
		if (bean.getResults().length < 1) {
			Toast.makeText(getActivity(), "没有相关机构的搜索结果 ", Toast.LENGTH_SHORT)
					.show();
			listViewR.setVisibility(View.GONE);
		} else {
			adapter = new AdapterOrgKeyList(bean.getResults());
			listViewR.setAdapter(adapter);
		}
	}
}
