/*
 * Shows one row per DownListBean with four text fields: subject string, order number, display
 * state and first time, each copied straight from the bean's getters. Rows come from adapter_order
 * and are built once with an AdapterOrderHolder in the tag, then recycled. The holder's bean is
 * refreshed on each bind.
 */
package com.fenvora.tutor2.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.fenvora.tutor.R;
import com.fenvora.tutor2.commom.Util;
import com.fenvora.tutor2.module.bean.order.DownListBean;

import java.util.List;

public class AdapterOrder extends BaseAdapter {

	private List<DownListBean> datas;

	public AdapterOrder(List<DownListBean> datas) {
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

		AdapterOrderHolder holder;
		// A null convertView means there is no row to recycle, so the row is inflated and its four
		// text views are looked up once. Recycled rows skip those lookups by reading the holder
		// from the tag.
		if (convertView == null) {
			holder = new AdapterOrderHolder();

			convertView = LayoutInflater.from(Util.getContext()).inflate(
					R.layout.adapter_order, null);
			holder.kemu = (TextView) convertView
					.findViewById(R.id.adapter_order_kemu);
			holder.orderId = (TextView) convertView
					.findViewById(R.id.adapter_order_orderid);
			holder.state = (TextView) convertView
					.findViewById(R.id.adapter_order_state);
			holder.time = (TextView) convertView.findViewById(R.id.adapter_order_time);
			convertView.setTag(holder);
		} else {
			holder = (AdapterOrderHolder) convertView.getTag();
		}
		holder.bean = datas.get(position);
		holder.kemu.setText(datas.get(position).getSubsStr());
		holder.orderId.setText(datas.get(position).getOrderNumber());
		holder.state.setText(datas.get(position).getShowOrderState());
		holder.time.setText(datas.get(position).getFirstTime());
		return convertView;
	}

	public class AdapterOrderHolder {
		TextView kemu;
		TextView orderId;
		TextView state;
		TextView time;
		public DownListBean bean;
	}
}
