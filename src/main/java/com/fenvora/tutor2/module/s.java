/*
 * Declares a class whose static main method contains no statements.
 */
package com.fenvora.tutor2.module;

public class s {

	public static void main(String[] args) {
	}
}
