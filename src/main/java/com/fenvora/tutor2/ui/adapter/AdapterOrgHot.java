/*
 * Adapts a list of organizations to a short list that shows at most the first two, each with its
 * name and a logo that comes from the picture server or a bundled default.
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

public class AdapterOrgHot extends BaseAdapter {

	private List<DownOrgBean> datas;

	public AdapterOrgHot(List<DownOrgBean> datas) {
		this.datas = datas;
	}

	public int getCount() {
		// Caps the row count at two: a list of five organizations gives 2, a list of one gives 1,
		// and an empty list gives 0.
		if (datas.size() <= 2) {
			return datas.size();
		} else {
			return 2;
		}

	}
	public Object getItem(int position) {
		return datas.get(position);
	}

	public long getItemId(int position) {

		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {

		AdapterOrgHotHolder holder = null;
		// A row is inflated once and its views are cached in a holder kept as the view's tag;
		// recycled rows reuse that holder.
		if (convertView == null) {
			holder = new AdapterOrgHotHolder();
			convertView = LayoutInflater.from(Util.getContext()).inflate(
					R.layout.adapter_org_hot, null);
			holder.tv = (TextView) convertView // 名字
					.findViewById(R.id.adapter_org_hot_name);
			holder.logo = (ImageView) convertView // logo
					.findViewById(R.id.adapter_org_hot_logo);

			convertView.setTag(holder);
		} else {
			holder = (AdapterOrgHotHolder) convertView.getTag();
		}

		// holder.bean is set on every bind, so it matches the organization the row now shows.
		holder.bean = datas.get(position);

		holder.tv.setText(datas.get(position).getName()); // 名字

		// A null or empty logo falls back to the default drawable; otherwise the path is appended
		// to HttpConst.PIC_URL2 and loaded by ImageLoader.
		if (datas.get(position).getLogo() == null
				|| datas.get(position).getLogo().equals("")) {
			holder.logo.setImageResource(R.drawable.default_jigou);
		} else {
			ImageLoader.getInstance().displayImage(
					HttpConst.PIC_URL2 + datas.get(position).getLogo(),
					holder.logo);
		}

		return convertView; // 返回视图对象
	}

	public class AdapterOrgHotHolder {
		TextView tv;
		ImageView logo;
		public DownOrgBean bean;
	}

}
