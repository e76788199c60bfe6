/*
 * Declares an empty public class with no fields or methods.
 */
package com.fenvora.tutor2.ui;

public class View {
}
