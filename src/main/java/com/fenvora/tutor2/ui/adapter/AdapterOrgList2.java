/*
 * Adapts an array of organizations to the same row layout the keyword-search list uses, showing
 * name, introduction and logo, and reusing inflated rows through a holder kept in each view's tag.
 */
package com.fenvora.tutor2.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenvora.tutor.R;
import com.fenvora.tutor2.api.http.HttpConst;
import com.fenvora.tutor2.commom.Util;
import com.fenvora.tutor2.module.bean.organization.DownOrgBean;
import com.nostra13.universalimageloader.core.ImageLoader;

public class AdapterOrgList2 extends BaseAdapter {

	DownOrgBean[] datas;

	public AdapterOrgList2(DownOrgBean[] datas) {
		this.datas = datas;
	}

	@Override
	public int getCount() {
		// Reads datas.length, so the array passed to the constructor must not be null.
		return datas.length;
	}

	@Override
	public Object getItem(int position) {
		return datas[position];
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		AdapterOrgList2Holder holder = null;
		// Views are looked up only for a newly inflated row; recycled rows take the holder from
		// the tag.
		if (convertView == null) {
			holder = new AdapterOrgList2Holder();
			convertView = LayoutInflater.from(Util.getContext()).inflate(
					R.layout.adapter_org_list_key, null);
			// logo图
			holder.avatar = (ImageView) convertView
					.findViewById(R.id.org_list_key_avatar);
			// 名称
			holder.name = (TextView) convertView
					.findViewById(R.id.org_list_key_name);
			// 介绍
			holder.introduce = (TextView) convertView
					.findViewById(R.id.org_list_key_content_content);
			convertView.setTag(holder);
		} else {
			holder = (AdapterOrgList2Holder) convertView.getTag();
		}

		DownOrgBean bean = datas[position];

		holder.bean = bean;

		holder.name.setText(bean.getName());

		holder.introduce.setText(bean.getInfo());

		// Resetting to the default first means an organization with no logo does not keep a
		// recycled row's image.
		holder.avatar.setImageResource(R.drawable.default_jigou);

		// Only null and empty logos are rejected here, so the literal text "null" would be
		// appended to PIC_URL2 and requested.
		if (bean.getLogo() != null && !bean.getLogo().equals("")) {
			ImageLoader.getInstance().displayImage(
					HttpConst.PIC_URL2 + bean.getLogo(), holder.avatar);
		}

		return convertView;
	}

	public class AdapterOrgList2Holder {
		public DownOrgBean bean;
		ImageView avatar;
		TextView introduce;
		TextView name;

	}

}
