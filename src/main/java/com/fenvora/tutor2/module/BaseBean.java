/*
 * Serializable base with a fixed serialVersionUID and no fields of its own.
 */
package com.fenvora.tutor2.module;

import java.io.Serializable;

public class BaseBean implements Serializable {
	private static final long serialVersionUID = 1L;
}
