/*
 * Binds a list of teacher beans to list rows showing avatar, name, distance, a second km value and
 * hourly fee. getView inflates a row only when no recycled view is given, keeps its widgets in a
 * holder set as the view's tag, then rebinds every field and the bean from the item at that
 * position.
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
import com.fenvora.tutor2.module.bean.teacherstu.TeacherListBean;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class AdapterSchoolTeacher extends BaseAdapter {

	List<TeacherListBean> lists;
	public AdapterSchoolTeacher( List<TeacherListBean> lists) {
		this.lists = lists;
	}

	@Override
	public int getCount() {
		return lists.size();
	}

	@Override
	public Object getItem(int position) {
		return lists.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		AdapterSchoolTeacherHolder holder ;
		if(convertView == null){
			
			convertView = LayoutInflater.from(
					Util.getContext()).inflate(R.layout.adapter_school_teacher,
					null);
			holder = new AdapterSchoolTeacherHolder();
			holder.avatar = (ImageView) convertView.findViewById(R.id.teacher_list_image);
			holder.distance = (TextView) convertView.findViewById(R.id.teacher_list_distance);
			holder.name = (TextView) convertView.findViewById(R.id.teacher_list_title);
			holder.fee = (TextView) convertView.findViewById(R.id.teacher_list_fee);
			holder.km1 = (TextView) convertView.findViewById(R.id.teacher_list_km1);
			convertView.setTag(holder);
		}else{
			holder = (AdapterSchoolTeacherHolder) convertView.getTag();
		}
		// The avatar is requested on every bind, recycled rows included, so the reused ImageView
		// is pointed at the current teacher's picture; the URL is passed exactly as the bean
		// returns it, with no prefix added.
		ImageLoader.getInstance().displayImage(lists.get(position).getAvatar(),
				holder.avatar);
		// Units are appended as plain text, so a distance of 3.5 shows as "3.5km" and a fee of 80
		// shows as "80元/小时".
		holder.distance.setText(lists.get(position).getDistance()+"km");
		holder.name.setText(lists.get(position).getNickName());
		holder.fee.setText(lists.get(position).getFee()+"元/小时");
		holder.km1.setText(lists.get(position).getKm1()+"km");
		
		holder.bean = lists.get(position);
		
		return convertView;
	}

	public class AdapterSchoolTeacherHolder {
		public ImageView avatar;
		public TextView distance;
		public TextView name;
		public TextView fee;
		public TextView km1;
		public TeacherListBean bean;
		
	}
}
