/*
 * Plain holder pairing an arrow ImageView with an int position, exposed through getters and
 * setters.
 */
package com.fenvora.tutor2.commom;

import android.widget.ImageView;

public class OrgDetailTagBean {

	private ImageView arraw;
	private int position;

	public ImageView getArraw() {
		return arraw;
	}

	public void setArraw(ImageView arraw) {
		this.arraw = arraw;
	}

	public int getPosition() {
		return position;
	}

	public void setPosition(int position) {
		this.position = position;
	}

}
