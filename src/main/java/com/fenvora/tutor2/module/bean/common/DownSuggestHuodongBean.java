/*
 * Declares a class with no fields or methods of its own.
 */
package com.fenvora.tutor2.module.bean.common;

public class DownSuggestHuodongBean {
}
