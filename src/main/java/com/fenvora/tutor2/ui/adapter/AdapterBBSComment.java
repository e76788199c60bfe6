/*
 * Binds forum comment beans to rows of an AdapterView and forwards taps on three row controls to
 * an AdapterCommentInterface. getView inflates a row once, caches its views in a holder stored as
 * the tag, and on every call rebinds the avatar, texts, visibility and click handlers for the
 * current position. Each tap calls huiFuId with a mode number (3 for the private-message row, 1
 * for reply, 2 for the follow-up control) plus the comment's user id, comment id and user name.
 */
package com.fenvora.tutor2.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenvora.tutor.R;
import com.fenvora.tutor2.api.http.HttpConst;
import com.fenvora.tutor2.commom.UIHelper;
import com.fenvora.tutor2.commom.Util;
import com.fenvora.tutor2.module.bean.bbs.DownBBSConnentBean;
import com.fenvora.tutor2.module.bean.common.AdapterCommentInterface;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class AdapterBBSComment extends BaseAdapter {
	private List<DownBBSConnentBean> datas;

	private int id;

	AdapterCommentInterface listener;

	public AdapterBBSComment(List<DownBBSConnentBean> datas,
			AdapterCommentInterface listener) {
		super();
		this.datas = datas;
		this.listener = listener;
	}

	/**
	 * Only swaps the list reference; the displayed rows change after notifyDataSetChanged. The
	 * list must not be null, since getCount and getView read it directly.
	 */
	public void setDatas(List<DownBBSConnentBean> datas) {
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
		AdapterBbsCommentHolder holder = null;
		if (convertView == null) {
			convertView = LayoutInflater.from(Util.getContext()).inflate(
					R.layout.adapter_bbs_comment, null);
			holder = new AdapterBbsCommentHolder();
			holder.avatar = (ImageView) convertView.findViewById(R.id.logo);
			holder.name = (TextView) convertView.findViewById(R.id.username);
			holder.id = (TextView) convertView.findViewById(R.id.id);
			holder.sixin = (TextView) convertView.findViewById(R.id.sixin);
			holder.content = (TextView) convertView.findViewById(R.id.content);
			holder.time = (TextView) convertView.findViewById(R.id.time);
			holder.huifu = (TextView) convertView.findViewById(R.id.huifu);
			holder.zhuiping = (TextView) convertView.findViewById(R.id.zhuiping);
			holder.sixinL = (LinearLayout) convertView.findViewById(R.id.adapter_sixin);
			convertView.setTag(holder);
		} else {
			holder = (AdapterBbsCommentHolder) convertView.getTag();
		}
		// An icon that is null or empty shows the bundled default picture; otherwise the value is
		// treated as a path appended to HttpConst.PIC_URL2.
		if (datas.get(position).getUsericon() == null
				|| datas.get(position).getUsericon().equals("")) {
			holder.avatar.setImageResource(R.drawable.default_avatar_bg);
		} else {
			ImageLoader.getInstance().displayImage(
					HttpConst.PIC_URL2
							+ datas.get(position).getUsericon(),
					holder.avatar);// 设置论坛列表头像
		}
		final DownBBSConnentBean bean = datas.get(position);
		holder.name.setText(bean.getUsername());
		// The ID text joins user type and user id with no separator, so type T and id 42 give
		// ID:T42.
		holder.id.setText("ID:"+bean.getUserType()+bean.getUserid());
		holder.name.setText(bean.getUsername());
		holder.content.setText(bean.getComment_info());
		holder.time.setText(bean.getAddtime());
		// Handlers are set again on every bind because rows are recycled; each one captures the
		// bean for this position, so a reused row reports the comment it now shows.
		holder.sixinL.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(listener!=null){
					listener.huiFuId(3,bean.getUserid(),bean.getId(),bean.getUsername());//这里面的用户id为用户的id，而不是评论的id，与发帖子的区别
				}
				
			}
		});
		holder.bean = bean;
		holder.huifu.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(listener!=null){
					UIHelper.hideSoftInput(v);
					listener.huiFuId(1,bean.getUserid(),bean.getId(),bean.getUsername());//列表的userid和id都是目标id
				}
			}
		});
		// Visibility is set in both branches so a recycled row does not keep the previous
		// comment's state.
		if(bean.getIsAfter()==1){
			holder.zhuiping.setVisibility(View.VISIBLE);
		}else{
			holder.zhuiping.setVisibility(View.GONE);
		}
		
		holder.zhuiping.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(listener!=null){
					UIHelper.hideSoftInput(v);
					listener.huiFuId(2,bean.getUserid(),bean.getId(),bean.getUsername());
				}
			}
		});
		return convertView;
	}

	public class AdapterBbsCommentHolder {
		public DownBBSConnentBean bean;
		ImageView avatar;// 头像
		TextView name;// 用户名
		TextView id;// id
		TextView sixin;
		TextView content;
		TextView time;
		TextView huifu;
		LinearLayout sixinL;
		TextView zhuiping;
	}

}
