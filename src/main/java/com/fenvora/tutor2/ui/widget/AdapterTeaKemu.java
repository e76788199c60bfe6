/*
 * Binds a list of DownChildCourseBean items to one-line rows that show each bean's name;
 * DoubleChoiceTeaKemuDialog uses it for its right-hand list. Rows are recycled through a holder
 * kept as the row view's tag. The holder also carries the bound bean, so click handlers can read
 * it back from the clicked row.
 */
package com.fenvora.tutor2.ui.widget;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.fenvora.tutor.R;
import com.fenvora.tutor2.commom.Util;
import com.fenvora.tutor2.module.bean.common.DownChildCourseBean;

import java.util.List;

public class AdapterTeaKemu extends BaseAdapter{
	
	List<DownChildCourseBean> datas;
	
	public AdapterTeaKemu(List<DownChildCourseBean> datas){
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
		// The position doubles as the id, so an id only identifies an item while the list order
		// stays unchanged.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		AdapterCourseChildHolder holder = null;
		if(convertView == null){
			convertView = LayoutInflater.from(Util.getContext()).inflate(R.layout.adapter_string, null);
			holder = new AdapterCourseChildHolder();
			holder.name = (TextView)convertView.findViewById(R.id.string_name);
			convertView.setTag(holder);
		} else {
			holder = (AdapterCourseChildHolder)convertView.getTag();
		}
		
		// Reassigned on every bind, because a recycled row's holder still points at the bean it
		// showed before.
		holder.bean = datas.get(position);
		holder.name.setText(datas.get(position).getName());
		
		return convertView;
	}
	
	public class AdapterCourseChildHolder{
		public TextView name;
		public DownChildCourseBean bean;
	}

}
