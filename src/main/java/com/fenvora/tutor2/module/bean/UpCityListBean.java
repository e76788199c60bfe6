/*
 * Declares a class that carries no fields or methods.
 */
package com.fenvora.tutor2.module.bean;

public class UpCityListBean {
}
