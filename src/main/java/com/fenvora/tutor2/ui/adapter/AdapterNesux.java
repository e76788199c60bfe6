/*
 * Lists DownNexusBean items as single text rows showing the value of getNexus_name, inflated from
 * the shared adapter_string layout. The first call for a row builds it and stores an
 * AdapterNesuxHolder in its tag, and recycled rows reuse that holder. Each bind updates the
 * holder's bean so it matches the text shown.
 */
package com.fenvora.tutor2.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.fenvora.tutor.R;
import com.fenvora.tutor2.commom.Util;
import com.fenvora.tutor2.module.bean.common.DownNexusBean;

import java.util.List;

public class AdapterNesux extends BaseAdapter {

	List<DownNexusBean> datas;

	public AdapterNesux(List<DownNexusBean> datas) {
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
		// The position doubles as the id, so ids are not stable across changes to the list.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		AdapterNesuxHolder holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(Util.getContext()).inflate(
					R.layout.adapter_string, null);
			holder = new AdapterNesuxHolder();
			holder.name = (TextView) convertView.findViewById(R.id.string_name);
			convertView.setTag(holder);
		} else {
			holder = (AdapterNesuxHolder) convertView.getTag();
		}
		holder.bean = datas.get(position);
		holder.name.setText(datas.get(position).getNexus_name());
		return convertView;
	}

	public class AdapterNesuxHolder {
		public TextView name;
		public DownNexusBean bean;
	}
}
