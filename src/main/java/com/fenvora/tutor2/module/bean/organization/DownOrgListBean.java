/*
 * Adds no fields or methods, so it carries exactly what DownBaseBean carries.
 */
package com.fenvora.tutor2.module.bean.organization;

import com.fenvora.tutor2.module.bean.user.DownBaseBean;

public class DownOrgListBean extends DownBaseBean {

}
