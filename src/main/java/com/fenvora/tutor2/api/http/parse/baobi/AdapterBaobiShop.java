/*
 * Fills a goods grid from the list given at construction. Each cell shows the name, the price with
 * "宝币" appended, and a picture loaded through ImageLoader from HttpConst.PIC_URL2 plus picUrl. The
 * list is used as given, so later changes show after notifyDataSetChanged.
 */
package com.fenvora.tutor2.api.http.parse.baobi;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenvora.tutor.R;
import com.fenvora.tutor2.api.http.HttpConst;
import com.fenvora.tutor2.commom.Util;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * 积分商城的商品格子：图片、名称、宝币价格。每个格子的tag就是它的商品
 */
public class AdapterBaobiShop extends BaseAdapter {

	private List<DownGoodsBean> datas;

	public AdapterBaobiShop(List<DownGoodsBean> datas) {
		super();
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
		if (convertView == null) {
			convertView = LayoutInflater.from(Util.getContext()).inflate(R.layout.adapter_baobi_shop, null);
		}
		DownGoodsBean bean = datas.get(position);
		// The tag is set on every bind, recycled views included, so anything reading getTag gets
		// the item shown now.
		convertView.setTag(bean);
		((TextView) convertView.findViewById(R.id.name)).setText(bean.getName());
		((TextView) convertView.findViewById(R.id.price)).setText(bean.getPrice() + "宝币");
		ImageView logo = (ImageView) convertView.findViewById(R.id.logo);
		if (bean.getPicUrl() != null && !bean.getPicUrl().equals("")) {
			ImageLoader.getInstance().displayImage(HttpConst.PIC_URL2 + bean.getPicUrl(), logo);
		} else {
			// A recycled cell may still have a pending load for its previous item; cancelling it
			// and clearing the image keeps that picture from appearing here.
			ImageLoader.getInstance().cancelDisplayTask(logo);
			logo.setImageDrawable(null);
		}
		return convertView;
	}
}
