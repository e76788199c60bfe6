/*
 * Feeds a list of province beans to a spinner or list view, drawing each as one text row from the
 * shared city-row layout. getView inflates a row only when no recycled view is given, caches its
 * TextView in a holder stored as the view's tag, and on reuse only rebinds the province name and
 * the bean.
 */
package com.fenvora.tutor2.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.fenvora.tutor.R;
import com.fenvora.tutor2.commom.Util;
import com.fenvora.tutor2.module.bean.common.DownProBean;

import java.util.List;

/**
 * 省列表
 * */
public class AdapterProSpinner extends BaseAdapter {

	private List<DownProBean> datas;
	public AdapterProSpinner(List<DownProBean> datas) {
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
		AdapterProSpinnerHolder holder ;
		if(convertView == null){
			convertView = LayoutInflater.from(Util.getContext()).inflate(R.layout.adapter_city_common, null);
			holder = new AdapterProSpinnerHolder();
			holder.cityNameTv = (TextView) convertView.findViewById(R.id.adapter_city_tv);
			convertView.setTag(holder);
		}else{
			holder = (AdapterProSpinnerHolder) convertView.getTag();
		}
		// Both holder fields are rewritten on every bind, so the tag of a recycled row always
		// points at the bean it now shows.
		holder.cityNameTv.setText(datas.get(position).getProvince_name());
		holder.bean = datas.get(position);
		return convertView;
	}

	
	public class AdapterProSpinnerHolder {
		TextView cityNameTv;
		public DownProBean bean;
		
	}
}
