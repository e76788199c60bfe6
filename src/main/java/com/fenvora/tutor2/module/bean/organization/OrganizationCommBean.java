/*
 * Declares an empty class; its instances hold no fields and offer only what Object provides.
 */
package com.fenvora.tutor2.module.bean.organization;

public class OrganizationCommBean {
}
