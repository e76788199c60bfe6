/*
 * Binds a list of DownHuodongBean events to rows of the adapter_huodong layout for a ListView.
 * getView reuses recycled rows through the AdapterhuodongHolder stored as each row's tag. It
 * copies the bean's id, type, name and info into that holder, so a click handler can read them
 * from the row's tag, and then sets the row's text and picture.
 */
package com.fenvora.tutor2.ui.activity.huodong;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenvora.tutor.R;
import com.fenvora.tutor2.api.http.HttpConst;
import com.fenvora.tutor2.commom.Util;
import com.fenvora.tutor2.module.bean.huodong.DownHuodongBean;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * 活动列表：图片、名称、简介、时间；行的tag带着打开详情所需的数据
 */
public class Adapterhuodong extends BaseAdapter {

	private List<DownHuodongBean> datas;

	public Adapterhuodong(List<DownHuodongBean> datas) {
		// Keeps the caller's list itself, not a copy, so later changes to it show once the owner
		// calls notifyDataSetChanged.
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
		AdapterhuodongHolder holder;
		if (convertView == null) {
			holder = new AdapterhuodongHolder();
			convertView = LayoutInflater.from(Util.getContext()).inflate(
					R.layout.adapter_huodong, null);
			holder.avatar = (ImageView) convertView.findViewById(R.id.adapter_home_huodong_avatar);
			holder.titleTv = (TextView) convertView.findViewById(R.id.adapter_home_huodong_title);
			holder.contentTv = (TextView) convertView.findViewById(R.id.adapter_home_huodong_content);
			holder.timeTv = (TextView) convertView.findViewById(R.id.adapter_home_huodong_time);
			convertView.setTag(holder);
		} else {
			holder = (AdapterhuodongHolder) convertView.getTag();
		}
		DownHuodongBean bean = datas.get(position);
		holder.beanId = bean.getId();
		holder.type = bean.getType();
		holder.name = bean.getName();
		holder.info = bean.getInfo();
		holder.titleTv.setText(bean.getName());
		holder.contentTv.setText(bean.getInfo());
		holder.timeTv.setText(bean.getAddtime());
		// The default picture is set on every bind, so a recycled row never keeps the previous
		// item's image while the new one loads, and an empty picurl keeps the default.
		holder.avatar.setImageResource(R.drawable.default_huodong_index);
		if (!bean.getPicurl().equals("")) {
			// The stored picture path is relative and is prefixed with HttpConst.PIC_URL2 to form
			// the full URL.
			ImageLoader.getInstance().displayImage(HttpConst.PIC_URL2 + bean.getPicurl(), holder.avatar);
		}
		return convertView;
	}

	public class AdapterhuodongHolder {
		public int beanId;
		public String type;
		public String name;
		public String info;
		ImageView avatar;
		TextView titleTv;
		TextView contentTv;
		TextView timeTv;
	}

}
