package com.fenvora.tutor2.module.bean.bbs;

/**
 * 我的社区里的一条帖子或回复：与论坛列表的帖子同样的字段
 */
public class DownMyBbsBean extends DownListTypeBean {
}
