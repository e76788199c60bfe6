/*
 * Regex checks for phone number, email and all-Chinese text, plus byte-size formatting. Every
 * check returns false for null.
 */
package com.fenvora.tutor2.commom;

import java.text.DecimalFormat;
import java.util.regex.Pattern;

/**
 * 字符串校验与格式化
 */
public class StringUtils {
	/**
	 * Eleven digits: 1, then a digit from 3 to 9, then nine more.
	 */
	private static final Pattern MOBILE = Pattern.compile("^1[3-9]\\d{9}$");
	private static final Pattern EMAIL = Pattern.compile("^[\\w.+-]+@[\\w-]+(\\.[\\w-]+)*\\.[A-Za-z]{2,}$");
	/**
	 * Covers the basic CJK range only; "" fails because + needs at least one character.
	 */
	private static final Pattern CHINESE = Pattern.compile("^[\\u4e00-\\u9fa5]+$");

	/** null 或 "" */
	public static boolean isEmpty(String str) {
		return str == null || str.length() == 0;
	}

	/** 11位手机号码 */
	public static boolean isMobile(String str) {
		return str != null && MOBILE.matcher(str).matches();
	}

	public static boolean isMobileNumber(String str) {
		return isMobile(str);
	}

	public static boolean isEmail(String str) {
		return str != null && EMAIL.matcher(str).matches();
	}

	/** 全部为汉字 */
	public static boolean isChinese(String str) {
		return str != null && CHINESE.matcher(str).matches();
	}

	/** 字节数转为可读大小，如 "1.2 MB" */
	public static String convertStorage(int size) {
		long kb = 1024, mb = kb * 1024;
		DecimalFormat df = new DecimalFormat("0.0");
		// 1258291 bytes gives "1.2 MB", 1500 gives "1.5 KB" and 1023 gives "1023 B".
		if (size >= mb) {
			return df.format((float) size / mb) + " MB";
		} else if (size >= kb) {
			return df.format((float) size / kb) + " KB";
		}
		return size + " B";
	}
}
