/*
 * Lists course category beans, one text row per bean showing its category name, using the shared
 * city-list row layout. Rows are recycled through a holder kept in the view's tag.
 */
package com.fenvora.tutor2.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.fenvora.tutor.R;
import com.fenvora.tutor2.commom.Util;
import com.fenvora.tutor2.module.bean.common.DownCourseCerBean;

import java.util.List;

public class AdapterBaseType extends BaseAdapter {

	/**
	 * Set only by the constructor and must be non-null, because getCount reads its size directly.
	 */
	List<DownCourseCerBean> datas;
	
	public AdapterBaseType(List<DownCourseCerBean> datas) {
		super();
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
		AdapterBaseTypeHolder holder = null;
		if(convertView==null){
			convertView = LayoutInflater.from(Util.getContext()).inflate(R.layout.adapter_city_common, null);
			holder = new AdapterBaseTypeHolder();
			holder.name = (TextView) convertView.findViewById(R.id.adapter_city_tv);
			convertView.setTag(holder);
		}else{
			holder =(AdapterBaseTypeHolder) convertView.getTag();
		}
		holder.name.setText(datas.get(position).getCategory_name());
		// The holder's bean is refreshed on every bind so a recycled row's tag points at the item
		// for this position.
		holder.bean = datas.get(position);
		return convertView;
	}
	
	public class AdapterBaseTypeHolder{
		public DownCourseCerBean bean;
		TextView name;
	}

}
