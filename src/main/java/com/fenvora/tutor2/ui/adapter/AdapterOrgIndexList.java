/*
 * Adapts the full list of organizations to rows showing a bracketed name, a labelled introduction
 * and a logo, reusing inflated rows through a holder stored in each view's tag.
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

import java.util.List;

public class AdapterOrgIndexList extends BaseAdapter {

	List<DownOrgBean> orgBeans;

	public AdapterOrgIndexList(List<DownOrgBean> orgBeans) {
		this.orgBeans = orgBeans;
	}

	public int getCount() {
		// Every organization in orgBeans gets a row; there is no cap here.
		return orgBeans.size();
	}

	public Object getItem(int position) {
		return orgBeans.get(position);
	}

	public long getItemId(int position) {

		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {

		AdapterOrgIndexListHolder holder = null;
		// Views are looked up only when a row is first inflated; later binds take the holder from
		// the tag.
		if (convertView == null) {
			convertView = LayoutInflater.from(Util.getContext()).inflate(
					R.layout.adapter_org_list, null);
			holder = new AdapterOrgIndexListHolder();
			// 机构名称
			holder.name = (TextView) convertView
					.findViewById(R.id.org_index_list_name);
			// 机构简介
			holder.introduce = (TextView) convertView
					.findViewById(R.id.org_index_list_introduce);
			// 机构LOGO
			holder.logo = (ImageView) convertView
					.findViewById(R.id.org_index_list_logo);
			convertView.setTag(holder);
		} else {
			holder = (AdapterOrgIndexListHolder) convertView.getTag();
		}

		holder.bean = orgBeans.get(position);

		// The default drawable is set first, so a recycled row drops the previous organization's
		// logo before a new image is requested.
		holder.logo.setImageResource(R.drawable.default_jigou);
		if (orgBeans.get(position).getLogo() == null
				|| orgBeans.get(position).getLogo().equals("")) {
			holder.logo.setImageResource(R.drawable.default_jigou);
		} else {
			ImageLoader.getInstance().displayImage(
					HttpConst.PIC_URL2 + orgBeans.get(position).getLogo(),
					holder.logo);
		}

		// A name X shows as [X]; the introduction gets the 简介： label in front, and a null info
		// shows as the text null through string concatenation.
		holder.name.setText("[" + orgBeans.get(position).getName() + "]");

		holder.introduce.setText("简介："
				+ orgBeans.get(position).getInfo());

		return convertView; // 返回视图对象
	}

	public class AdapterOrgIndexListHolder {
		TextView name;
		TextView introduce;
		ImageView logo;
		public DownOrgBean bean;
	}

}
