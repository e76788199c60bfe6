package com.fenvora.tutor2.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.fenvora.tutor.R;
import com.fenvora.tutor2.commom.Util;

import java.util.List;

/**
 * 老师列表筛选弹框的单行文字列表。type 2：性别（不限/男/女）；type 1：距离（5/10/30 加"公里"，不限）
 */
public class AdapterSex extends BaseAdapter {

	List<String> datas;
	int type;

	public AdapterSex(List<String> datas, int type) {
		this.datas = datas;
		this.type = type;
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
		TextView name;
		if (convertView == null) {
			convertView = LayoutInflater.from(Util.getContext()).inflate(
					R.layout.adapter_teacher_list_sex, null);
		}
		name = (TextView) convertView.findViewById(R.id.tv_name);
		String item = datas.get(position);
		if (type == 1 && !"不限".equals(item)) {
			item = item + "公里";
		}
		name.setText(item);
		return convertView;
	}
}
