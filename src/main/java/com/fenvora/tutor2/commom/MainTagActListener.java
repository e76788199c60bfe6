/*
 * Single-method callback that passes an int tag identifier to its implementer.
 */
package com.fenvora.tutor2.commom;

/**
 * tab的fragment创建时回调
 */
public interface MainTagActListener {

	public void onTagActCreate(int tagID);
}
