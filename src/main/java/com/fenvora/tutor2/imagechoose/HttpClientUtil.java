/*
 * Holds ProgressListener, which receives the cumulative number of bytes uploaded.
 */
package com.fenvora.tutor2.imagechoose;

public class HttpClientUtil {

	/** 上传进度监听 */
	public interface ProgressListener {
		void transferred(long num);
	}
}
