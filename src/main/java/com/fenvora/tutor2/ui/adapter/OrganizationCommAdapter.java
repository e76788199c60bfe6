/*
 * Binds a list of comment beans to rows showing the commenter's name, the add time and the comment
 * text. Rows are inflated through the given activity's layout inflater only when no recycled view
 * is passed, with their three TextViews cached in a holder on the view's tag; each getView call
 * then rebinds all three from the item at that position.
 */
package com.fenvora.tutor2.ui.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.fenvora.tutor.R;
import com.fenvora.tutor2.module.bean.organization.DownCommonListBean;

import java.util.List;

public class OrganizationCommAdapter extends BaseAdapter{

	public Activity activity;
	public List<DownCommonListBean> datas;
	public OrganizationCommAdapter(Activity activity,List<DownCommonListBean> datas) {
		this.activity = activity;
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
		OrganizationCommHolder holder ;
		if(convertView == null){
			convertView = activity.getLayoutInflater().inflate(R.layout.adapter_comm, null);
			holder = new OrganizationCommHolder();
			holder.userTv = (TextView) convertView.findViewById(R.id.adapter_org_comment_name);
			holder.timeTv = (TextView) convertView.findViewById(R.id.adapter_org_comment_time);
			holder.contentTv = (TextView) convertView.findViewById(R.id.adapter_org_comment_content);
			convertView.setTag(holder);
		}else{
			holder = (OrganizationCommHolder) convertView.getTag();
		}
		holder.userTv.setText(datas.get(position).getFromUserName());
		// Appending an empty string turns whatever getAddTime returns into a String, so setText
		// always receives text.
		holder.timeTv.setText(datas.get(position).getAddTime()+"");
		holder.contentTv.setText(datas.get(position).getContent());
		return convertView;
	}

	
	public class OrganizationCommHolder {
		public TextView userTv;
		public TextView timeTv;
		public TextView contentTv;
	}

}
