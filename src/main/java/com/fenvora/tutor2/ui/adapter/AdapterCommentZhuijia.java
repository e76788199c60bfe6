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
import com.fenvora.tutor2.module.bean.bbs.DownCommentZhuijiaBean;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * 追加评论列表：头像、用户名、"回复 对象:"和追评内容
 */
public class AdapterCommentZhuijia extends BaseAdapter {
	private List<DownCommentZhuijiaBean> datas;

	public AdapterCommentZhuijia(List<DownCommentZhuijiaBean> datas) {
		super();
		this.datas = datas;
	}

	@Override
	public int getCount() {
		return datas == null ? 0 : datas.size();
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
		AdapterCommentZhuijiaHolder holder = null;
		if (convertView == null) {
			convertView = LayoutInflater.from(Util.getContext()).inflate(
					R.layout.adaptert_comment_zhuijia, null);
			holder = new AdapterCommentZhuijiaHolder();
			holder.avatar = (ImageView) convertView.findViewById(R.id.logo);
			holder.name = (TextView) convertView.findViewById(R.id.username);
			holder.toName = (TextView) convertView.findViewById(R.id.huifu);
			holder.content = (TextView) convertView.findViewById(R.id.content);
			convertView.setTag(holder);
		} else {
			holder = (AdapterCommentZhuijiaHolder) convertView.getTag();
		}
		DownCommentZhuijiaBean bean = datas.get(position);
		if (bean.getUsericon() == null || bean.getUsericon().equals("")) {
			holder.avatar.setImageResource(R.drawable.default_avatar_bg);
		} else {
			ImageLoader.getInstance().displayImage(HttpConst.PIC_URL2 + bean.getUsericon(), holder.avatar);
		}
		holder.name.setText(bean.getUsername());
		holder.toName.setText("回复 " + bean.getToName() + ":");
		holder.content.setText(bean.getAfter_comment_info());
		return convertView;
	}

	public class AdapterCommentZhuijiaHolder {
		ImageView avatar;
		TextView name;
		TextView toName;
		TextView content;
	}
}
