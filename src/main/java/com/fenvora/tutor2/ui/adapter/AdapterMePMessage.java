package com.fenvora.tutor2.ui.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenvora.tutor.R;
import com.fenvora.tutor2.commom.Util;
import com.fenvora.tutor2.module.bean.user.DownPMessageListBean;
import com.fenvora.tutor2.ui.widget.BadgeView;

import java.util.List;

/**
 * Lists private-message threads with sender, last content, time and an unread count.
 */
public class AdapterMePMessage extends BaseAdapter {
	private List<DownPMessageListBean> datas;
	/**
	 * An Activity is kept, not the application context, because BadgeView is built with it.
	 */
	private Activity ctx;

	public AdapterMePMessage(Activity ctx, List<DownPMessageListBean> datas) {
		this.datas = datas;
		this.ctx = ctx;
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
		AdapterMePMessageHolder holder;
		if (convertView == null) {

			holder = new AdapterMePMessageHolder();
			convertView = LayoutInflater.from(Util.getContext()).inflate(
					R.layout.adapter_me_pmessage, null);

			holder.avatar = (ImageView) convertView
					.findViewById(R.id.me_pmessage_avatar);
			holder.name = (TextView) convertView.findViewById(R.id.me_pmessage_name);
			holder.content = (TextView) convertView
					.findViewById(R.id.me_pmessage_content);
			holder.time = (TextView) convertView.findViewById(R.id.me_pmessage_time);
			holder.unRead = (TextView) convertView
					.findViewById(R.id.me_pmessage_noread);
			convertView.setTag(holder);
		} else {
			holder = (AdapterMePMessageHolder) convertView.getTag();
		}
		// The item is read before the text fields are filled and is attached to the holder after
		// them.
		DownPMessageListBean bean = datas.get(position);
		holder.content.setText(datas.get(position).getContent());
		holder.name.setText(datas.get(position).getUserName());
		holder.time.setText(new StringBuilder().append(
				datas.get(position).getDateStr()).toString());
		holder.bean = bean;
		// A count above zero attaches a new BadgeView to the unread view on each bind. Zero or a
		// negative count hides the unread view.
		if (datas.get(position).getNoReadSum() > 0) {
			BadgeView badge = new BadgeView(ctx, holder.unRead);
			badge.setText(new StringBuilder().append(
					datas.get(position).getNoReadSum()).toString());
			badge.show();
		} else {
			holder.unRead.setVisibility(View.GONE);
		}
		return convertView;
	}

	public class AdapterMePMessageHolder {
		ImageView avatar;
		TextView name;
		TextView content;
		TextView time;
		TextView unRead;
		public DownPMessageListBean bean;
	}
}
