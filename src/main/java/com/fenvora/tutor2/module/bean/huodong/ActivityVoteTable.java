package com.fenvora.tutor2.module.bean.huodong;

/**
 * 
 * @className: ActivityVoteTable
 * @packageName: com.fenvora.tutor2.module.bean.huodong
 * @classDescription: 活动的投票bean
 */
public class ActivityVoteTable {
}
