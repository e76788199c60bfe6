package com.fenvora.tutor2.module.bean.user;

/**
 * 发布列表
 */
public class DownPublishAllBean {
}
