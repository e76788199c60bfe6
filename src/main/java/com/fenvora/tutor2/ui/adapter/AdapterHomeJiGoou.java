/*
 * Declares a class with no fields, methods or supertype other than Object.
 */
package com.fenvora.tutor2.ui.adapter;

public class AdapterHomeJiGoou {

}
