/*
 * Shows a popup with cancel, album and take-photo buttons, and all three report to the same click
 * listener, which has to tell them apart by view id. The setters only store values and show reads
 * them, so they must be called before show. Each show inflates a new layout and a new PopupWindow
 * and keeps only the newest one, which dismiss and isShowing then act on.
 */
package com.fenvora.tutor2.commom;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.PopupWindow;

import com.fenvora.tutor.R;

/**
 * 头像选择的PopWindow形式
 */
public class AvatarChoiceWindow {

	private Context context;
	
	private PopupWindow popWindow;
	
	private View parent;		//需要在哪个控件上方弹出
	
	private int popWidth;		//弹出设定宽度
	
	private String cancelBtnText;
	
	private String sureBtnText;
	
	private Drawable backGround = null;
	
	private View.OnClickListener listener;
	
	/**
	 * 构造方法
	 */
	public AvatarChoiceWindow(Context context , View parent , int popWidth)
	{
		this.context = context;
		this.parent = parent;
		this.popWidth = popWidth;
	}
	
	/**
	 * 设置监听
	 */
	public void setListener(View.OnClickListener listener)
	{
		this.listener = listener;
	}
	
	/**
	 * 设置背景
	 */
	public void setBackground(int id)
	{
		backGround = context.getResources().getDrawable(id);
	}
	
	/**
	 * 设置取消按钮的提示显示文字
	 */
	public void setCancelBtnText(String text)
	{
		this.cancelBtnText = text;
	}
	
	/**
	 * 设置确定按钮的提示显示文字
	 */
	public void setSureBtnText(String text)
	{
		this.sureBtnText = text;
	}
	
	/**
	 * 开启弹出窗口
	 * 
	 * @param gravity
	 *            弹出窗口的基准方位 (若为-1,则表示使用showAsDropdown方式弹出)
	 * @param x
	 *            X偏移量
	 * @param y
	 *            Y偏移量
	 */
	public void show(int gravity , int x , int y)
	{
		View popView = LayoutInflater.from(context).inflate(R.layout.avatar_choice_pop_window_layout, null);
		// The popup is focusable and accepts outside touches, so a tap outside it or the back key
		// can close it.
		popWindow = new PopupWindow(popView, popWidth, ViewGroup.LayoutParams.WRAP_CONTENT, true);
		popWindow.setAnimationStyle(R.style.pop_window_style);
		popWindow.setFocusable(true);
		popWindow.setOutsideTouchable(true);
		
		//取消按钮
		Button cancelBtn = (Button) popView.findViewById(R.id.pop_window_cancel);
		// An empty or unset text keeps the button text from the layout.
		if(!StringUtils.isEmpty(cancelBtnText))
			cancelBtn.setText(cancelBtnText);
		cancelBtn.setOnClickListener(listener);
		//选择按钮
		Button albumBtn = (Button) popView.findViewById(R.id.pop_window_album);
		if(!StringUtils.isEmpty(sureBtnText))
			albumBtn.setText(sureBtnText);
		albumBtn.setOnClickListener(listener);
		//拍照按钮
		Button takePhotoBtn = (Button) popView.findViewById(R.id.pop_window_takephoto);
		// The take-photo button has no text setter, so it always shows its layout text.
		takePhotoBtn.setOnClickListener(listener);
		// Without setBackground the popup is black.
		if(backGround == null)
		{
			//设置弹出窗背景为黑色
			popWindow.setBackgroundDrawable(context.getResources().getDrawable(android.R.color.black));
		}else{
			popWindow.setBackgroundDrawable(backGround);
		}
		
		// 弹出
		if (-1 == gravity)
		{
			popWindow.showAsDropDown(parent, x, y);
		} else
		{
			popWindow.showAtLocation(parent, gravity, x, y);
		}
	}
	
	/**
	 * 关闭
	 */
	public void dismiss()
	{
		if(popWindow != null)
		{
			popWindow.dismiss();
		}
	}
	
	/**
	 * 是否正在显示
	 */
	public boolean isShowing()
	{
		// This is false before the first show.
		return popWindow != null ? popWindow.isShowing() : false;
	}
}
