/*
 * Draws a private-message conversation as rows added directly to a LinearLayout inside a
 * ScrollView, not through a list adapter. initView appends rows for entries past refreshPosition,
 * while insertView places one row at a given index; both build rows the same way and share
 * lastDate for the date headers. A row is laid out as the user's own message when its toId differs
 * from the logged-in id in the application cache, otherwise as the other party's.
 */
package com.fenvora.tutor2.ui.adapter;

import android.app.Activity;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import com.fenvora.tutor.R;
import com.fenvora.tutor2.api.http.HttpConst;
import com.fenvora.tutor2.application.Tutor2Application;
import com.fenvora.tutor2.commom.DateUtils;
import com.fenvora.tutor2.module.bean.sixin.PrivateLetterInfo;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

public class PrivateLetterInfoListAdapter implements View.OnClickListener {
	private Activity context;
	private Tutor2Application appContext;
	private LinearLayout layout;
	private ArrayList<PrivateLetterInfo> privateLetterInfos;
	private ScrollView scrollView;
	/**
	 * Index of the last list entry already drawn; starts at 0 and is set to size - 1 after each
	 * initView, so it becomes -1 after a call on an empty list.
	 */
	private int refreshPosition = 0;
	private boolean isFirstLoad = true;
	private String msgId;
	private String toId;
	/**
	 * Formatted date of the row most recently built by setView or insertView; it starts null, so
	 * the first row always shows its date header.
	 */
	private String lastDate = null;
	private Handler handler;

	public PrivateLetterInfoListAdapter(Activity context, Tutor2Application appContext, LinearLayout layout, ArrayList<PrivateLetterInfo> privateLetterInfos, ScrollView scrollView, Handler handler) {
		this.context = context;
		this.appContext = appContext;
		this.layout = layout;
		this.privateLetterInfos = privateLetterInfos;
		this.scrollView = scrollView;
		this.handler = handler;
	}

	public void setMsgId(String msgId) {
		this.msgId = msgId;
	}
	
	public void setToId(String toId){
		this.toId = toId;
	}

	/**
	 * Trace: a first call with 5 entries draws index 0 through the first branch, then 1 to 4
	 * because isFirstLoad is already false and each is above 0, leaving refreshPosition at 4; once
	 * the list grows to 7, the next call draws only 5 and 6.
	 */
	public void initView() {
		for (int i = 0; i < privateLetterInfos.size(); i++) {
			if (isFirstLoad) {
				if (i >= refreshPosition) {
					setView(privateLetterInfos.get(i));
				}
				isFirstLoad = false;
			} else {
				if (i > refreshPosition) {
					setView(privateLetterInfos.get(i));
				}
			}
		}
		refreshPosition = privateLetterInfos.size() - 1;
	}

	public View setView(PrivateLetterInfo privateLetterInfo) {
		View view = LayoutInflater.from(context).inflate(R.layout.private_letter_detail_list_item_layout, layout, false);
		TextView tvMessageDate = (TextView)view.findViewById(R.id.tv_message_date);
		String strReceiveTime = privateLetterInfo.getDateStr();
		String strFormatDate = DateUtils.formatChatDate(strReceiveTime);
		// Consecutive rows with the same formatted date share one header: the header is hidden
		// when it matches the previous row's date.
		if (strFormatDate.equals(lastDate)) {
			tvMessageDate.setVisibility(View.GONE);
		} else {
			tvMessageDate.setVisibility(View.VISIBLE);
			tvMessageDate.setText(strFormatDate);
		}
		lastDate = strFormatDate;
		
		tvMessageDate.setText(strFormatDate);
		// The cached login id is turned into a String and parsed back to an int for the
		// comparison; a message not addressed to that user is drawn on the user's own side.
		if (privateLetterInfo.getToId() != Integer.parseInt(appContext.getProCacheInt("login_person_userId") + "")) {
			view.findViewById(R.id.rl_friend_meesage).setVisibility(View.GONE);
			view.findViewById(R.id.rl_me_message).setVisibility(View.VISIBLE);
			ImageView ivMeHeader = (ImageView) view.findViewById(R.id.iv_me_header);
			privateLetterInfo.setFormId(Integer.parseInt(appContext.getProCacheInt("login_person_userId") + ""));
			ivMeHeader.setTag(privateLetterInfo);
			ivMeHeader.setOnClickListener(this);
			Button btMe = (Button) view.findViewById(R.id.bt_me);
			btMe.setText(privateLetterInfo.getMsgContent());
			ProgressBar pbFriend = (ProgressBar) view.findViewById(R.id.pb_me);
			if (privateLetterInfo.isShowProgressBar()) {
				pbFriend.setVisibility(View.VISIBLE);
			} else {
				pbFriend.setVisibility(View.GONE);
			}
			
			// The message object is handed this row's progress bar, whose initial visibility
			// follows isShowProgressBar.
			privateLetterInfo.setView(pbFriend);
			// The default avatar is set first so it stays when the picture name is null or empty;
			// otherwise the picture is loaded from HttpConst.PIC_URL2 followed by that name.
			ivMeHeader.setImageResource(R.drawable.default_avatar_bg);
			if (privateLetterInfo.getUserPic() != null && !privateLetterInfo.getUserPic().equals("")) {
				ImageLoader.getInstance().displayImage(HttpConst.PIC_URL2 + privateLetterInfo.getUserPic(), ivMeHeader);
			}
		} else {
			view.findViewById(R.id.rl_friend_meesage).setVisibility(View.VISIBLE);
			view.findViewById(R.id.rl_me_message).setVisibility(View.GONE);

			ImageView ivFriendHeader = (ImageView) view.findViewById(R.id.iv_friend_header);
			ivFriendHeader.setOnClickListener(this);
			// Requires setToId to have been called with a numeric id, because Integer.parseInt
			// throws NumberFormatException on null or non-numeric text.
			privateLetterInfo.setFormId(Integer.parseInt(toId));
			ivFriendHeader.setTag(privateLetterInfo);

			Button btFriend = (Button) view.findViewById(R.id.bt_friend);
			btFriend.setText(privateLetterInfo.getMsgContent());
			ivFriendHeader.setImageResource(R.drawable.default_avatar_bg);
			
			if (privateLetterInfo.getUserPic() != null && !privateLetterInfo.getUserPic().equals("")) {
				ImageLoader.getInstance().displayImage(HttpConst.PIC_URL2 + privateLetterInfo.getUserPic(), ivFriendHeader);
			}
			
		}
		layout.addView(view);
		return view;
	}
	
	/**
	 * Builds a row exactly as setView does but adds it at the given child index; its date header
	 * is compared with whichever row was built last, and it then becomes lastDate.
	 */
	public View insertView(int position,PrivateLetterInfo privateLetterInfo) {
		View view = LayoutInflater.from(context).inflate(R.layout.private_letter_detail_list_item_layout, layout, false);
		TextView tvMessageDate = (TextView)view.findViewById(R.id.tv_message_date);
		String strReceiveTime = privateLetterInfo.getDateStr();
		String strFormatDate = DateUtils.formatChatDate(strReceiveTime);
		if (strFormatDate.equals(lastDate)) {
			tvMessageDate.setVisibility(View.GONE);
		} else {
			tvMessageDate.setVisibility(View.VISIBLE);
			tvMessageDate.setText(strFormatDate);
		}
		lastDate = strFormatDate;
		
		tvMessageDate.setText(strFormatDate);
		if (privateLetterInfo.getToId() != Integer.parseInt(appContext.getProCacheInt("login_person_userId") + "")) {
			view.findViewById(R.id.rl_friend_meesage).setVisibility(View.GONE);
			view.findViewById(R.id.rl_me_message).setVisibility(View.VISIBLE);
			ImageView ivMeHeader = (ImageView) view.findViewById(R.id.iv_me_header);
			privateLetterInfo.setFormId(Integer.parseInt(appContext.getProCacheInt("login_person_userId") + ""));
			ivMeHeader.setTag(privateLetterInfo);
			ivMeHeader.setOnClickListener(this);
			Button btMe = (Button) view.findViewById(R.id.bt_me);
			btMe.setText(privateLetterInfo.getMsgContent());
			ProgressBar pbFriend = (ProgressBar) view.findViewById(R.id.pb_me);
			if (privateLetterInfo.isShowProgressBar()) {
				pbFriend.setVisibility(View.VISIBLE);
			} else {
				pbFriend.setVisibility(View.GONE);
			}
			
			privateLetterInfo.setView(pbFriend);
			ivMeHeader.setImageResource(R.drawable.default_avatar_bg);
			if (privateLetterInfo.getUserPic() != null && !privateLetterInfo.getUserPic().equals("")) {
				ImageLoader.getInstance().displayImage(HttpConst.PIC_URL2 + privateLetterInfo.getUserPic(), ivMeHeader);
			}
		} else {
			view.findViewById(R.id.rl_friend_meesage).setVisibility(View.VISIBLE);
			view.findViewById(R.id.rl_me_message).setVisibility(View.GONE);
			ImageView ivFriendHeader = (ImageView) view.findViewById(R.id.iv_friend_header);
			ivFriendHeader.setOnClickListener(this);
			privateLetterInfo.setFormId(Integer.parseInt(toId));
			ivFriendHeader.setTag(privateLetterInfo);
			Button btFriend = (Button) view.findViewById(R.id.bt_friend);
			btFriend.setText(privateLetterInfo.getMsgContent());
			ivFriendHeader.setImageResource(R.drawable.default_avatar_bg);
			if (privateLetterInfo.getUserPic() != null && !privateLetterInfo.getUserPic().equals("")) {
				ImageLoader.getInstance().displayImage(HttpConst.PIC_URL2 + privateLetterInfo.getUserPic(), ivFriendHeader);
			}
			
		}
		layout.addView(view,position);
		// The inserted row is already drawn, so the rows initView has added move down by one.
		refreshPosition++;
		return view;
	}
	
	/**
	 * Always draws pending rows; when isPost is true it then schedules a scroll to the bottom.
	 */
	public void notifyDataSetChanged(boolean isPost){
		initView();
		if(isPost){
			refresh();
		}
	}
	
	public void notifyDataSetChanged(boolean isInitView,boolean isPost){
		if(isInitView){
			initView();
		}
		if(isPost){
			refresh();
		}
	}
	/**
	 * Posting delays fullScroll until the handler reaches it, after the current work that added
	 * rows has finished, so the scroll can take their height into account.
	 */
	public void refresh() {
		handler.post(new Runnable() {
			@Override
			public void run() {
				scrollView.fullScroll(ScrollView.FOCUS_DOWN);
			}
		});
	}

	@Override
	public void onClick(View v) {
		PrivateLetterInfo privateLetterInfo = (PrivateLetterInfo) v.getTag();
	}
}
