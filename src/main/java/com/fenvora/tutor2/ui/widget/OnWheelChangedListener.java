package com.fenvora.tutor2.ui.widget;

/**
 * 滚轮当前项变化时回调
 */
public interface OnWheelChangedListener {
	void onChanged(WheelView wheel, int oldValue, int newValue);
}
