/*
 * Callback receiving a tab-change code; the only defined code, 1, signals logout.
 */
package com.fenvora.tutor2.commom;

/**
 * 因为注销登录需要切换tab，使用接口
 */
public interface MainActTagChangedListener {

	public static final int TAG_CHAGNED_LOGOUT = 1;

	/**
	 * 监听tab切换
	 * 
	 * @param changedTag
	 */
	public void onTabActListener(int changedTag);
}
