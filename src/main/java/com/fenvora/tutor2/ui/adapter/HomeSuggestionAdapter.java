/*
 * Declares an empty class with no fields or methods.
 */
package com.fenvora.tutor2.ui.adapter;

public class HomeSuggestionAdapter {
}
