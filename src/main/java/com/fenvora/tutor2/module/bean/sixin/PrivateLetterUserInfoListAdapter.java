/*
 * Adapter that supplies an AdapterView with rows built from a list of PrivateLetterUserInfo, one
 * row per element in list order. getView inflates the row layout only for a new row and caches its
 * child views in a Viewholder stored as the row's tag. On every call it then fills in name,
 * content, shortened time text and an unread badge for that position.
 */
package com.fenvora.tutor2.module.bean.sixin;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenvora.tutor.R;

import java.util.List;

/**私信列表的适配器
 */
public class PrivateLetterUserInfoListAdapter extends BaseAdapter{

	private List<PrivateLetterUserInfo> privateLetterInfos;
    private Context context;

	public PrivateLetterUserInfoListAdapter(Context context,List<PrivateLetterUserInfo> privateLetterInfos) {
		this.context = context;
		this.privateLetterInfos = privateLetterInfos;
	}

	@Override
	public int getCount() {
		// Reads the list passed to the constructor, not a copy, so the caller's later additions or
		// removals change the count.
		return privateLetterInfos.size();
	}

	@Override
	public Object getItem(int position) {
		return privateLetterInfos.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position itself serves as the id, so an item's id changes when items before it are
		// added or removed.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Viewholder holder;
		 // Inflates the layout and looks up child views only for a new row; a recycled convertView
		 // already carries its Viewholder as the tag.
		 if (convertView == null) {  
			    LayoutInflater	inflater = LayoutInflater.from(context);  
	            // Passing parent with attachToRoot false applies the parent's layout params
	            // without adding the row, because the AdapterView adds it itself.
	            convertView = inflater.inflate(R.layout.private_letter_list_item_layout, parent, false); 
	            holder = new Viewholder();  
	            holder.ivUserHeader = (ImageView)convertView.findViewById(R.id.user_header);  
	            holder.tvUserName = (TextView)convertView.findViewById(R.id.user_name); 
	            holder.tvUserContent = (TextView)convertView.findViewById(R.id.user_content);  
	            holder.tvUserSendtime = (TextView)convertView.findViewById(R.id.user_sendtime);
	            holder.tvNoReadNumber = (TextView)convertView.findViewById(R.id.tv_msg_count); 
	            
	            convertView.setTag(holder);  
	        }else {  
	            holder = (Viewholder)convertView.getTag();  
	        }  
		 PrivateLetterUserInfo privateLetterInfo = privateLetterInfos.get(position);
		 holder.tvUserName.setText(privateLetterInfo.getUserName());
		 holder.tvUserContent.setText(privateLetterInfo.getMsgContent());
		 // Keeps the text after the first hyphen: for text a-b-c it shows b-c. With no hyphen,
		 // indexOf returns -1 and substring(0) shows the whole string; a null date string throws.
		 holder.tvUserSendtime.setText(privateLetterInfo.getDateStr().substring(privateLetterInfo.getDateStr().indexOf("-")+1));
		 // An unread count equal to "0", ignoring case, hides the badge and any other text shows
		 // it; a null count throws here.
		 if(privateLetterInfo.getNoReadSum().equalsIgnoreCase("0"))
		 holder.tvNoReadNumber.setVisibility(View.GONE);
		 else {
			// Visibility is set in both branches because a recycled row may still show the badge
			// state of another position.
			holder.tvNoReadNumber.setVisibility(View.VISIBLE);
			holder.tvNoReadNumber.setText(String.valueOf(privateLetterInfo.getNoReadSum()));
		}
		return convertView;
	}

	/**
	 * Caches the row's child views so that recycled rows skip findViewById.
	 */
	public class Viewholder{  
	    protected ImageView ivUserHeader;  
	    protected TextView tvUserName;  
	    protected TextView tvUserContent;  
	    protected TextView tvUserSendtime;
	    protected TextView tvNoReadNumber;

	} 
}
