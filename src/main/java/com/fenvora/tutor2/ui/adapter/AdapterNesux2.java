/*
 * Lists DownCourseBean items as single text rows showing the value of getCourse_name, using the
 * shared adapter_string layout. A row and its AdapterNesux2Holder are created once when
 * convertView is null; after that the holder is read back from the row's tag. This avoids repeated
 * view lookups while scrolling.
 */
package com.fenvora.tutor2.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.fenvora.tutor.R;
import com.fenvora.tutor2.commom.Util;
import com.fenvora.tutor2.module.bean.common.DownCourseBean;

import java.util.List;

public class AdapterNesux2 extends BaseAdapter {

	List<DownCourseBean> datas;

	public AdapterNesux2(List<DownCourseBean> datas) {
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
		AdapterNesux2Holder holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(Util.getContext()).inflate(
					R.layout.adapter_string, null);
			holder = new AdapterNesux2Holder();
			holder.name = (TextView) convertView.findViewById(R.id.string_name);
			convertView.setTag(holder);
		} else {
			holder = (AdapterNesux2Holder) convertView.getTag();
		}
		// Set on every bind so that a recycled row's holder refers to the course now shown rather
		// than the one from its earlier position.
		holder.bean = datas.get(position);
		holder.name.setText(datas.get(position).getCourse_name());
		return convertView;
	}

	public class AdapterNesux2Holder {
		public TextView name;
		public DownCourseBean bean;
	}
}
