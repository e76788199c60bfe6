/*
 * Feeds a list widget with one text row per DownCityBean, showing its city name. Rows are inflated
 * from adapter_city_common on first use and then recycled. Each row keeps an AdapterCityHolder in
 * its tag, so later calls skip the view lookups, and the holder also carries the bean shown in
 * that row.
 */
package com.fenvora.tutor2.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.fenvora.tutor.R;
import com.fenvora.tutor2.commom.Util;
import com.fenvora.tutor2.module.bean.common.DownCityBean;

import java.util.List;

public class AdapterCity extends BaseAdapter {

	private List<DownCityBean> datas;

	public AdapterCity(List<DownCityBean> datas) {
		this.datas = datas;
	}

	@Override
	public int getCount() {
		return datas.size();
	}

	@Override
	public Object getItem(int position) {
		return datas.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		AdapterCityHolder holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(Util.getContext()).inflate(
					R.layout.adapter_city_common, null);
			holder = new AdapterCityHolder();
			holder.cityNameTv = (TextView) convertView
					.findViewById(R.id.adapter_city_tv);
			convertView.setTag(holder);
		} else {
			holder = (AdapterCityHolder) convertView.getTag();
		}
		holder.cityNameTv.setText(datas.get(position).getCity_name());
		// Set on every call so that a recycled row's holder points at the bean now shown, not the
		// one from its earlier position.
		holder.bean = datas.get(position);
		return convertView;
	}

	public class AdapterCityHolder {
		TextView cityNameTv;
		public DownCityBean bean;
	}
}
