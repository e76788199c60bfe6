/*
 * Callback contract reporting a circle click by group and position indices.
 */
package com.fenvora.tutor2.interfacepack;

public interface ClickCirleListener {
	public void OnCircleClick(int groupPosition, int positionId);

}
