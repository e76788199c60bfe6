/*
 * Adapts an array of lesson listings to rows showing subject, class count, class time and
 * description, reusing inflated rows through a holder kept in each view's tag.
 */
package com.fenvora.tutor2.ui.adapter;

import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.fenvora.tutor.R;
import com.fenvora.tutor2.commom.Util;
import com.fenvora.tutor2.module.bean.organization.DownOrgLessonListBean;

public class AdapterOrgLesson extends BaseAdapter {
	
	DownOrgLessonListBean[] datas;
	
	public AdapterOrgLesson(DownOrgLessonListBean[] datas){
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
		AdapterOrgLessonHolder holder = null;
		if (convertView == null) {
			holder=new AdapterOrgLessonHolder();
			convertView = LayoutInflater.from(Util.getContext()).inflate(R.layout.adapter_org_lessonlist, null);
			//科目
			holder.kemu=(TextView) convertView.findViewById(R.id.adapter_org_lessonlist_kemu);
			//招生班级
			holder.classNum=(TextView) convertView.findViewById(R.id.adapter_org_lessonlist_classnum);
			//上课时间
			holder.time=(TextView)convertView.findViewById(R.id.adapter_org_lessonlist_classtime);
			//介绍
			holder.info=(TextView)convertView.findViewById(R.id.adapter_org_lessonlist_info);
			convertView.setTag(holder);
		} else {
			holder = (AdapterOrgLessonHolder) convertView.getTag();
		}
		
		// holder.bean is refreshed on every bind, so it matches the lesson the row now shows.
		holder.bean=datas[position];
		
		Log.e("devlog----", "datas[position].getCourseName() === "+datas[position].getCourseName());
		// The subject falls back to the major name when the course name is null or empty; a lesson
		// with an empty course name and major M shows M.
		if(datas[position].getCourseName() != null &&!"".equals(datas[position].getCourseName())){
			holder.kemu.setText(datas[position].getCourseName());
		}else{			
			holder.kemu.setText(datas[position].getMajorName());
		}
		// -1 marks an unknown class count and shows 未定; any other number, including 0, shows as
		// its decimal text.
		if(datas[position].getClass_number()==-1){
			holder.classNum.setText("未定");
		}else {
			holder.classNum.setText(datas[position].getClass_number()+"");
		}
		holder.time.setText(datas[position].getClass_time());
		holder.info.setText(datas[position].getCourse_description());
		
		return convertView;
	}

	/**
	 * Cached views for one row, plus the lesson bean bound to it.
	 */
	public class AdapterOrgLessonHolder {
		public DownOrgLessonListBean bean;
		TextView info;
		TextView title;
		TextView kemu;
		TextView time;
		TextView classNum;
		
	}

}
