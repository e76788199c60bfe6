package com.fenvora.tutor2.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.fenvora.tutor.R;
import com.fenvora.tutor2.commom.Util;

/**
 * 机构搜索历史：每个关键字一行
 */
public class AdapterOrgHistory extends BaseAdapter {

	private String[] keys;

	public AdapterOrgHistory(String[] keys) {
		this.keys = keys;
	}

	@Override
	public int getCount() {
		return keys.length;
	}

	@Override
	public Object getItem(int position) {
		return keys[position];
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(Util.getContext()).inflate(
					R.layout.adapter_org_key_history, null);
		}
		TextView keyTv = (TextView) convertView.findViewById(R.id.org_history_key);
		keyTv.setText(keys[position]);
		return convertView;
	}

}
