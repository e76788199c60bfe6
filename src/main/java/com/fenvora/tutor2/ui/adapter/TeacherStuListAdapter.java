/*
 * Adapts a list of DownDemandInfo items into teacher rows for a list view: name, title, subjects,
 * hourly price, an optional distance and an avatar. Each new row is inflated once and its child
 * views are cached in a TeacherStuListHolder kept as the row's tag, so a recycled row only has its
 * values rebound. The holder also keeps the bean bound to the row, so a click handler can read the
 * item straight from the row's tag. Avatars are loaded through the shared ImageLoader from
 * HttpConst.PIC_URL2 joined with the item's picture path.
 */
package com.fenvora.tutor2.ui.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenvora.tutor.R;
import com.fenvora.tutor2.api.http.HttpConst;
import com.fenvora.tutor2.module.bean.teacherstu.DownDemandInfo;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class TeacherStuListAdapter extends BaseAdapter {

	private List<DownDemandInfo> teachers;
	private Activity activity;
	private int defaultSize = 20;

	public TeacherStuListAdapter(Activity activity, List<DownDemandInfo> teacher) {
		this.activity = activity;
		this.teachers = teacher;
	}

	/**
	 * Only swaps the backing list reference and returns the new list's size, e.g. a list of 25
	 * items returns 25, the position just past its last row; a null list throws
	 * NullPointerException before the swap.
	 */
	public int setNewList(List<DownDemandInfo> list) {
		int last_position = list.size();
		this.teachers = list;
		return last_position;
	}

	@Override
	public int getCount() {
		return teachers.size();
	}

	@Override
	public Object getItem(int arg0) {
		return teachers.get(arg0);
	}

	@Override
	public long getItemId(int arg0) {
		// The id is simply the row position, so it is not stable across calls to setNewList.
		return arg0;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup arg2) {
		TeacherStuListHolder holder;
		// A null convertView means there is no recycled row, so one is inflated and its views are
		// looked up once into a new holder.
		if (convertView == null) {
			holder = new TeacherStuListHolder();
			convertView = activity.getLayoutInflater().inflate(
					R.layout.adapter_teacher_list, null);
			holder.avatarIv = (ImageView) convertView
					.findViewById(R.id.teacher_list_image);
			holder.nickTv = (TextView) convertView
					.findViewById(R.id.teacher_list_nick);
			holder.titleTv = (TextView) convertView
					.findViewById(R.id.teacher_list_title);
			holder.km1Tv = (TextView) convertView
					.findViewById(R.id.teacher_list_km1);
			holder.feeTv = (TextView) convertView
					.findViewById(R.id.teacher_list_fee);
			holder.km2Tv = (TextView) convertView
					.findViewById(R.id.teacher_list_km2);
			holder.distanceTv = (TextView) convertView
					.findViewById(R.id.teacher_list_distance);
			convertView.setTag(holder);

		} else {
			holder = (TeacherStuListHolder) convertView.getTag();
		}

		// Click handlers read this bean from the row tag, so it must be reassigned on every bind,
		// not only when the row is inflated.
		holder.bean = teachers.get(position);
		holder.nickTv.setText(teachers.get(position).getUserName());
		holder.titleTv.setText(teachers.get(position).getTitleInfo());

		holder.km1Tv.setText("科目：" + teachers.get(position).getSubjects());
		holder.feeTv.setText(teachers.get(position).getPrice() + "/小时");

		if (teachers.get(position).isNotShowDistance()) {
			holder.distanceTv.setVisibility(View.GONE);
		} else {
			// recycled rows may have been hidden before
			holder.distanceTv.setVisibility(View.VISIBLE);
			holder.distanceTv.setText(teachers.get(position).getDistance()
					+ " 公里 ");
		}

		// An empty picture path skips the network load and leaves only the default avatar.
		if (!teachers.get(position).getUserHeaderPic().equals("")) {
			// The default image is set before loading so a recycled row does not keep showing the
			// previous item's avatar while the new one downloads.
			holder.avatarIv.setImageResource(R.drawable.default_avatar_bg);
			ImageLoader.getInstance().displayImage(
					HttpConst.PIC_URL2
							+ teachers.get(position).getUserHeaderPic(),
					holder.avatarIv);
		} else {
			holder.avatarIv.setImageResource(R.drawable.default_avatar_bg);
		}

		return convertView;
	}

	public static class TeacherStuListHolder {
		ImageView avatarIv;
		TextView nickTv;
		TextView titleTv;
		TextView km1Tv;
		TextView feeTv;
		TextView km2Tv;
		TextView distanceTv;
		public DownDemandInfo bean;
	}
}
