package com.fenvora.tutor2.module.bean.huodong;

/**
 * 活动详情内容
 */
public class ActivityVo {
}
