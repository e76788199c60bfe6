package com.fenvora.tutor2.module.bean.common;

/**
 * 在adapter中导购接口
 * 
 * @className: AdapterCommentInterface
 * @packageName: com.fenvora.tutor2.module.bean.common
 * @classDescription: 在adapter中导购接口
 */
public interface AdapterCommentInterface {
	/**
	 * @param position
	 *            点击相对应的view事件区position
	 */
	void huiFuId(int commentId, int replyId, int position, String name);
}
