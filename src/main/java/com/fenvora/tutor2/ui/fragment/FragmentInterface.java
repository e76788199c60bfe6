/*
 * Callback through which a fragment hands its host an action code and payload.
 */
package com.fenvora.tutor2.ui.fragment;

public interface FragmentInterface {

	public void doFragment(int position, Object data);
}
