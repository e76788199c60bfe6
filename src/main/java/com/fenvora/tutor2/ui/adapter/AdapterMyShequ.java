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
import com.fenvora.tutor2.module.bean.bbs.DownMyBbsBean;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * 我的社区列表：标题、内容、作者、时间、评论数、分享数和头像
 */
public class AdapterMyShequ extends BaseAdapter {

	private List<DownMyBbsBean> datas;

	public AdapterMyShequ(List<DownMyBbsBean> datas) {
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
		AdapterMyShequHolder holder = null;
		if (convertView == null) {
			convertView = LayoutInflater.from(Util.getContext()).inflate(R.layout.adapter_myshequ, null);
			holder = new AdapterMyShequHolder();
			holder.avatar = (ImageView) convertView.findViewById(R.id.bbs_list_avatar);
			holder.comment = (TextView) convertView.findViewById(R.id.bbs_list_comment);
			holder.content = (TextView) convertView.findViewById(R.id.bbs_list_content);
			holder.name = (TextView) convertView.findViewById(R.id.bbs_list_name);
			holder.share = (TextView) convertView.findViewById(R.id.bbs_list_share);
			holder.time = (TextView) convertView.findViewById(R.id.bbs_list_time);
			holder.title = (TextView) convertView.findViewById(R.id.bbs_list_title);
			convertView.setTag(holder);
		} else {
			holder = (AdapterMyShequHolder) convertView.getTag();
		}
		DownMyBbsBean bean = datas.get(position);
		holder.comment.setText("评论(" + bean.getComment() + ")");
		holder.content.setText(bean.getInfo());
		holder.name.setText(bean.getUsername());
		holder.share.setText("分享(" + bean.getShare() + ")");
		holder.time.setText(bean.getAddtime());
		holder.title.setText(bean.getName());
		holder.bean = bean;
		String url = bean.getUsericon();
		if (url != null && !url.equals("")) {
			ImageLoader.getInstance().displayImage(HttpConst.PIC_URL2 + url, holder.avatar);
		} else {
			ImageLoader.getInstance().displayImage(null, holder.avatar);
		}
		return convertView;
	}

	public class AdapterMyShequHolder {
		public DownMyBbsBean bean;
		ImageView avatar;
		TextView name;
		TextView comment;
		TextView title;
		TextView share;
		TextView time;
		TextView content;
	}
}
