/*
 * Binds forum post summaries to list rows showing avatar, poster, title, body, time, and comment
 * and share counts. getView recycles rows through a holder stored in the view's tag and rebinds
 * every field on each call, loading the avatar through the shared ImageLoader instance.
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
import com.fenvora.tutor2.module.bean.bbs.DownListTypeBean;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class AdapterBbsList extends BaseAdapter{
	
	private  List<DownListTypeBean> datas;

	public AdapterBbsList(List<DownListTypeBean> datas) {
		super();
		this.datas = datas;
	}
	
	/**
	 * Swaps the list reference only; call notifyDataSetChanged afterwards for the rows to change.
	 */
	public void setDatas(List<DownListTypeBean> datas){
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
		// Item ids are positions, so they shift whenever the list is replaced or reordered.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		AdapterBbsListHolder holder =null; 
		if(convertView==null){
			convertView = LayoutInflater.from(Util.getContext()).inflate(R.layout.adapter_bbs_list, null);
			holder = new AdapterBbsListHolder();
			holder.avatar = (ImageView) convertView.findViewById(R.id.bbs_list_avatar);
			holder.comment = (TextView) convertView.findViewById(R.id.bbs_list_comment);
			holder.content = (TextView) convertView.findViewById(R.id.bbs_list_content);
			holder.name=(TextView)convertView.findViewById(R.id.bbs_list_name);
			holder.share=(TextView)convertView.findViewById(R.id.bbs_list_share);
			holder.time=(TextView)convertView.findViewById(R.id.bbs_list_time);
			holder.title=(TextView)convertView.findViewById(R.id.bbs_list_title);
			convertView.setTag(holder);
		}else{
			holder =(AdapterBbsListHolder) convertView.getTag();
		}
		final DownListTypeBean bean = datas.get(position);
		// Counts are wrapped in labels, so a comment count of 5 shows as 评论(5) and a share count
		// of 3 as 分享(3).
		holder.comment.setText("评论("+bean.getComment()+")");
		holder.content.setText(bean.getInfo());
		holder.name.setText(bean.getUsername());
		holder.share.setText("分享("+bean.getShare()+")");
		holder.time.setText(bean.getAddtime());
		holder.title.setText(bean.getName());
		holder.bean = bean;
		String url = datas.get(position).getUsericon();
		// A non-empty icon path is appended to HttpConst.PIC_URL2 and loaded asynchronously.
		if(url!=null&&!url.equals("")){
			ImageLoader.getInstance().displayImage(HttpConst.PIC_URL2+url, holder.avatar);//设置论坛列表头像
		}else{
			// Cancelling first stops a load started for this recycled row's previous item from
			// finishing later and replacing the default avatar.
			ImageLoader.getInstance().cancelDisplayTask(holder.avatar);
			holder.avatar.setImageResource(R.drawable.default_avatar_bg);
		}
		return convertView;
	}
	
	
	public class AdapterBbsListHolder{
		public DownListTypeBean bean;
		ImageView avatar;//头像
		TextView name;//用户名
		TextView comment;//評論
		TextView title;//标题
		TextView share;//分享
		TextView time;//时间
		TextView content;//内容
	}
}
