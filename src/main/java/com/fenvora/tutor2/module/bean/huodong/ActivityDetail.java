/*
 * Bundles an ActivityVo, an ActivityVoteTable and two double vote figures, hateVote and loveVote,
 * on top of DownBaseBean. The accessors only store and return fields, and nothing here relates the
 * two vote values to each other or to the vote table.
 */
package com.fenvora.tutor2.module.bean.huodong;

import com.fenvora.tutor2.module.bean.user.DownBaseBean;

/**
 * @ClassName: ActivityDetail
 * @packageName: com.fenvora.tutor2.module.bean.huodong
 * @Description: 活动详情
 */
public class ActivityDetail extends DownBaseBean {
	private ActivityVo activityVo;
	private ActivityVoteTable activityTable;
	/**
	 * Held as a double, so fractional values are kept as given; it reads 0.0 when unset.
	 */
	private double hateVote;
	private double loveVote;

	public ActivityVo getActivityVo() {
		return activityVo;
	}

	public void setActivityVo(ActivityVo activityVo) {
		this.activityVo = activityVo;
	}

	public ActivityVoteTable getActivityTable() {
		return activityTable;
	}

	public void setActivityTable(ActivityVoteTable activityTable) {
		this.activityTable = activityTable;
	}

	public double getHateVote() {
		return hateVote;
	}

	public void setHateVote(double hateVote) {
		this.hateVote = hateVote;
	}

	public double getLoveVote() {
		return loveVote;
	}

	public void setLoveVote(double loveVote) {
		this.loveVote = loveVote;
	}
}
