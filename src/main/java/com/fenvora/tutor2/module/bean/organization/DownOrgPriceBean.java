/*
 * Declares no fields or methods, so instances carry no data and extend only Object.
 */
package com.fenvora.tutor2.module.bean.organization;

public class DownOrgPriceBean{

}
