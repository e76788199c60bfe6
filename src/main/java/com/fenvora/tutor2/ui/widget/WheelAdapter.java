package com.fenvora.tutor2.ui.widget;

import android.content.Context;

import java.util.List;

/**
 * 滚轮的文字数据
 */
public class WheelAdapter {
	private List<String> items;

	public WheelAdapter(Context context, List<String> items) {
		this.items = items;
	}

	public int getItemsCount() {
		return items == null ? 0 : items.size();
	}

	public String getItem(int index) {
		return index >= 0 && index < getItemsCount() ? items.get(index) : "";
	}
}
