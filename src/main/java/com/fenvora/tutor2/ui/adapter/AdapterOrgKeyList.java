/*
 * Adapts an array of keyword-search results to rows showing name, introduction and an avatar
 * image, reusing inflated rows through a holder kept in each view's tag.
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
import com.fenvora.tutor2.module.bean.organization.DownOrgKeySearchBean;
import com.nostra13.universalimageloader.core.ImageLoader;

public class AdapterOrgKeyList extends BaseAdapter {
	
	DownOrgKeySearchBean[] datas;
	
	public AdapterOrgKeyList(DownOrgKeySearchBean[] datas){
		this.datas=datas;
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
		AdapterOrgKeyListHolder holder = null;
		// Views are looked up only for a newly inflated row; recycled rows reuse the cached
		// holder.
		if (convertView == null) {
			holder=new AdapterOrgKeyListHolder();
			convertView = LayoutInflater.from(Util.getContext()).inflate(R.layout.adapter_org_list_key, null);
			//logo图
			holder.avatar=(ImageView) convertView.findViewById(R.id.org_list_key_avatar);
			//名称
			holder.name=(TextView)convertView.findViewById(R.id.org_list_key_name);
			//介绍
			holder.introduce=(TextView) convertView.findViewById(R.id.org_list_key_content_content);
			convertView.setTag(holder);
		} else {
			holder = (AdapterOrgKeyListHolder) convertView.getTag();
		}
		
		DownOrgKeySearchBean bean=datas[position];
		
		holder.bean=bean;
		
		holder.name.setText(bean.getName());
		
		holder.introduce.setText(bean.getInfo());
		
		// The default avatar is set before the check, so a row without a usable path shows the
		// default rather than a recycled row's old image.
		holder.avatar.setImageResource(R.drawable.default_jigou);
		// A path counts only if it is non-null, non-empty and not the literal text "null", which
		// is treated like a missing path.
		if (bean.getPath()!=null && !bean.getPath().equals("null")&&
				!bean.getPath().equals("")) {
			ImageLoader.getInstance().displayImage(
					HttpConst.PIC_URL2 + bean.getPath(),
					holder.avatar);
		}

		
		return convertView;
	}

	public class AdapterOrgKeyListHolder {
		public DownOrgKeySearchBean bean;
		ImageView avatar;
		TextView introduce;
		TextView name;
		
	}

}
