/*
 * Shows forum keyword search results, one row per DownBBSSearchBean with user name, title and body
 * text. getView reuses a recycled row when one is offered, taking its cached TextViews from the
 * holder stored as the view's tag, and inflates a new row only otherwise.
 */
package com.fenvora.tutor2.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.fenvora.tutor.R;
import com.fenvora.tutor2.commom.Util;
import com.fenvora.tutor2.module.bean.bbs.DownBBSSearchBean;

import java.util.List;

public class AdapterBBSKeyWordSearch extends BaseAdapter {

	private List<DownBBSSearchBean> datas;

	public AdapterBBSKeyWordSearch(List<DownBBSSearchBean> datas) {
		super();
		this.datas = datas;
	}

	/**
	 * Replaces the backing list only; rows redraw after notifyDataSetChanged, and a null list
	 * would throw in getCount.
	 */
	public void setDatas(List<DownBBSSearchBean> datas) {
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
		AdapterBBSKeyWordSearchHolder holder = null;
		if (convertView == null) {
			convertView = LayoutInflater.from(Util.getContext()).inflate(
					R.layout.adapter_bbs_key_search, null);
			holder = new AdapterBBSKeyWordSearchHolder();
			holder.username = (TextView) convertView
					.findViewById(R.id.bbs_key_username);
			holder.title = (TextView) convertView
					.findViewById(R.id.bbs_key_title);
			holder.info = (TextView) convertView
					.findViewById(R.id.bbs_key_info);
			convertView.setTag(holder);
		} else {
			holder = (AdapterBBSKeyWordSearchHolder) convertView.getTag();
		}
		holder.bean = datas.get(position);
		holder.username.setText(datas.get(position).getUsername());
		holder.title.setText(datas.get(position).getTitle());
		holder.info.setText(datas.get(position).getInfo());
		return convertView;
	}

	/**
	 * Stored as each row's tag; bean is public and updated on every bind, so code holding the row
	 * can read the item it currently shows.
	 */
	public class AdapterBBSKeyWordSearchHolder {
		public DownBBSSearchBean bean;
		TextView username;
		TextView title;
		TextView info;
	}
}
