/*
 * Lists DownSubJectBean items as single text rows showing each bean's name, using the shared
 * adapter_string layout. A row is inflated once and then recycled. An AdapterCourseParentHolder in
 * its tag holds the text view and the bean currently bound to that row.
 */
package com.fenvora.tutor2.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.fenvora.tutor.R;
import com.fenvora.tutor2.commom.Util;
import com.fenvora.tutor2.module.bean.common.DownSubJectBean;

import java.util.List;

public class AdapterKemuParent extends BaseAdapter {

	List<DownSubJectBean> datas;

	public AdapterKemuParent(List<DownSubJectBean> datas) {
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
		// Ids are just positions, so the same id can refer to a different subject after the list
		// changes.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		AdapterCourseParentHolder holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(Util.getContext()).inflate(
					R.layout.adapter_string, null);
			holder = new AdapterCourseParentHolder();
			holder.name = (TextView) convertView.findViewById(R.id.string_name);
			convertView.setTag(holder);
		} else {
			holder = (AdapterCourseParentHolder) convertView.getTag();
		}
		holder.bean = datas.get(position);
		holder.name.setText(datas.get(position).getName());
		return convertView;
	}

	public class AdapterCourseParentHolder {
		public TextView name;
		public DownSubJectBean bean;
	}
}
