/*
 * Shows a list of DownGuanzhuBean entries, each row giving the user name, an id line, a subject
 * line and a price with a per-hour suffix. Rows come from adapter_me_myguanzhu and are recycled
 * through an AdapterGuanzhuHolder kept in the view tag. setData swaps the backing list that
 * getCount, getItem and getView all read from.
 */
package com.fenvora.tutor2.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenvora.tutor.R;
import com.fenvora.tutor2.commom.Util;
import com.fenvora.tutor2.module.bean.user.DownGuanzhuBean;

import java.util.List;

public class AdapterGuanzhu extends BaseAdapter {

	List<DownGuanzhuBean> datas;

	public AdapterGuanzhu(List<DownGuanzhuBean> datas) {
		this.datas = datas;
	}

	/**
	 * Empties the current list object in place before pointing at the new one, so any other code
	 * still holding the old list sees it empty. Nothing here calls notifyDataSetChanged, so the
	 * widget redraws only when that is called elsewhere.
	 */
	public void setData(List<DownGuanzhuBean> datas) {
		this.datas.clear();
		this.datas = null;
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
		AdapterGuanzhuHolder holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(Util.getContext()).inflate(
					R.layout.adapter_me_myguanzhu, null);
			holder = new AdapterGuanzhuHolder();
			holder.avatar = (ImageView) convertView
					.findViewById(R.id.me_myguanzhu_avatar);
			holder.distance = (TextView) convertView
					.findViewById(R.id.me_myguanzhu_distance);
			holder.name = (TextView) convertView.findViewById(R.id.me_myguanzhu_name);
			holder.id = (TextView) convertView.findViewById(R.id.me_myguanzhu_id);
			holder.kemu = (TextView) convertView.findViewById(R.id.me_myguanzhu_kemu);
			holder.fee = (TextView) convertView.findViewById(R.id.me_myguanzhu_fee);
			convertView.setTag(holder);
		} else {
			holder = (AdapterGuanzhuHolder) convertView.getTag();
		}
		holder.bean = datas.get(position);
		// The distance field is hidden on every bind, so rows never show it even though the holder
		// keeps a reference to it. The avatar view is looked up but is not given an image in this
		// method.
		holder.distance.setVisibility(View.GONE);
		holder.name.setText(new StringBuilder().append(
				datas.get(position).getUsername()).toString());
		holder.id.setText("id :" + datas.get(position).getUserId());
		holder.kemu.setText("科目 :" + datas.get(position).getSubjectnames());
		holder.fee.setText(new StringBuilder().append(
				datas.get(position).getPrice()).append(" 元/小时").toString());
		return convertView;
	}

	public class AdapterGuanzhuHolder {
		ImageView avatar;
		TextView name;
		TextView kemu;
		TextView id;
		TextView fee;
		TextView distance;
		public DownGuanzhuBean bean;
	}
}
