/*
 * Declares a single onClick callback with no arguments and no result.
 */
package com.fenvora.tutor2.ui.widget;

public interface EditRightListener {
	
	public void onClick();

}
