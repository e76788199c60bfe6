/*
 * Binds a list of school beans to rows showing a picture, a name and description text. getView
 * inflates a row only when no recycled view is given, caches its widgets and the bound bean in a
 * holder on the view's tag, and rebinds everything from the item at that position on each call.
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
import com.fenvora.tutor2.module.bean.school.SchoolBean;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class SchoolListAdapter extends BaseAdapter {

	public List<SchoolBean> schools;
	public SchoolListAdapter( List<SchoolBean> schools) {
		this.schools = schools;
	}

	@Override
	public int getCount() {
		return schools.size();
	}

	@Override
	public Object getItem(int position) {
		return schools.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		SchoolListHolder holder ;
		if(convertView == null){
			convertView = LayoutInflater.from(Util.getContext()).inflate(R.layout.adapter_school_list, null);
			holder = new SchoolListHolder();
			holder.image = (ImageView) convertView.findViewById(R.id.school_list_avatar);
			holder.nameTv = (TextView) convertView.findViewById(R.id.school_list_name);
			holder.contentTv = (TextView) convertView.findViewById(R.id.school_list_content);
			convertView.setTag(holder);
		}else{
			holder = (SchoolListHolder) convertView.getTag();
		}
		// The bean is refreshed on every bind so the tag of a recycled row matches the school it
		// now shows.
		holder.bean = schools.get(position);
		holder.nameTv.setText(schools.get(position).getName());
		holder.contentTv.setText(schools.get(position).getContent());
		// A non-empty picture name is loaded from HttpConst.PIC_URL2 followed by that name;
		// otherwise the default school picture is set, which also replaces any picture left on a
		// recycled row.
		if(schools.get(position).getImg() != null && !schools.get(position).getImg().equals("")){
			ImageLoader.getInstance().displayImage(HttpConst.PIC_URL2 + schools.get(position).getImg(), holder.image);
		}else{
			holder.image.setImageResource(R.drawable.defalut_school_avatar);
		}
		
		return convertView;
	}

	public class SchoolListHolder {
		ImageView image;
		TextView nameTv;
		TextView contentTv;
		public SchoolBean bean;
	}
}
