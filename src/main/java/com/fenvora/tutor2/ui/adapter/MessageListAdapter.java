/*
 * Shows a list of messages, each row with its title, send time, content and an icon picked from
 * the message type. Rows reuse the list view's recycled views through a ListItemView holder kept
 * in the view's tag. Text color is set per row, first from the static itemChecked map keyed by
 * position and then from the message's read flag.
 */
package com.fenvora.tutor2.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenvora.tutor.R;
import com.fenvora.tutor2.module.bean.me.MessageInfo;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 消息列表适配器
 * 
 */
public class MessageListAdapter extends BaseAdapter {

	private Context context;
	private LayoutInflater mInflater;
	/**
	 * Static, so one map from position to Boolean is shared by every instance of this adapter and
	 * outlives any one of them; this class only reads it.
	 */
	public static Map<Integer, Boolean> itemChecked = new HashMap<Integer, Boolean>();
	private List<MessageInfo> messageInfos;

	public MessageListAdapter(Context context,
			List<MessageInfo> datas) {
		this.context = context;
		this.mInflater = LayoutInflater.from(context);
		this.messageInfos = datas;

	}

	public int getCount() {
		// A null list counts as empty, so the list view asks for no rows and getView, which reads
		// the list without a null check, is not reached.
		return (messageInfos == null ? 0 : messageInfos.size());
	}

	public Object getItem(int position) {
		return (messageInfos == null ? null : messageInfos.get(position));
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(final int position, View convertView, ViewGroup parent) {

		MessageInfo messageInfo = messageInfos.get(position);
		ListItemView listItemView;
		if (convertView == null) {
			convertView = this.mInflater.inflate(
					R.layout.listview_message_item_layout, null);
			listItemView = new ListItemView();
			listItemView.title = ((TextView) convertView
					.findViewById(R.id.message_title_tv));
			listItemView.date = ((TextView) convertView
					.findViewById(R.id.message_date_tv));
			listItemView.content = (TextView) convertView.findViewById(R.id.content);
			listItemView.ivState = (ImageView) convertView
					.findViewById(R.id.iv_state);
			convertView.setTag(listItemView);
		} else {
			listItemView = (ListItemView) convertView.getTag();
		}

		listItemView.title.setText(messageInfo.getTitle());
		String time = messageInfo.getSendtime();
		listItemView.date.setText(time);
		listItemView.content.setText(messageInfo.getContent());
		// With an empty map flag stays false; otherwise it takes the value stored under this row's
		// position.
		boolean flag = false;
		if(itemChecked.size()>0){
			flag = itemChecked.get(position);
		}
		if(itemChecked.size()==0&&position==0){
			flag = false;
		}
		if (flag) {
			listItemView.title.setTextColor(context.getResources().getColor(R.color.text_gray1));
			listItemView.content.setTextColor(context.getResources().getColor(R.color.text_gray1));
		} else {
			listItemView.title.setTextColor(context.getResources().getColor(R.color.black));
			listItemView.content.setTextColor(context.getResources().getColor(R.color.black));
		}
		
		// Type 0 and any unknown type both show the system icon; type 1 shows the order icon and
		// type 2 the approve icon.
		switch (messageInfo.getType()) {
		case 0:
			listItemView.ivState.setImageResource(R.drawable.system);
			break;
		case 1:
			listItemView.ivState.setImageResource(R.drawable.order);
			break;
		case 2:
			listItemView.ivState.setImageResource(R.drawable.approve);
			break;
		default:
			listItemView.ivState.setImageResource(R.drawable.system);
			break;
		}
		// A read value of exactly 1 grays the title and content; any other value, such as 0, shows
		// them in black.
		if (messageInfo.getRead() == 1) {
			listItemView.title.setTextColor(context.getResources().getColor(R.color.text_gray1));
			listItemView.content.setTextColor(context.getResources().getColor(R.color.text_gray1));
		} else {
			listItemView.title.setTextColor(context.getResources().getColor(R.color.black));
			listItemView.content.setTextColor(context.getResources().getColor(R.color.black));
		}
		return convertView;
	}

	
	static class ListItemView {
		private TextView title;
		private TextView date;
		private TextView content;
		private ImageView ivState;
	}
}
