/*
 * Parses server time strings, either epoch numbers or one of three date layouts, into a Date and
 * formats them for display. Each public method goes through parse and uses its own fallback when
 * parse returns null.
 */
package com.fenvora.tutor2.commom;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * 服务器时间文本的解析与显示
 */
public class DateUtils {
	private static final String[] PATTERNS = { "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd HH:mm", "yyyy-MM-dd" };

	/** 解析日期文本或毫秒数(10位为秒)，失败返回 null */
	private static Date parse(String str) {
		if (StringUtils.isEmpty(str)) {
			return null;
		}
		str = str.trim();
		// 10 digits are read as seconds and 11 to 13 as milliseconds: "1234567890" becomes
		// 1234567890000 ms.
		if (str.matches("\\d{10,13}")) {
			long time = Long.parseLong(str);
			return new Date(str.length() == 10 ? time * 1000 : time);
		}
		// SimpleDateFormat.parse succeeds on a matching prefix, so the longest layout is tried
		// first; otherwise the time part would be silently dropped.
		for (String pattern : PATTERNS) {
			try {
				// A new formatter is made for each call because SimpleDateFormat is not
				// thread-safe.
				return new SimpleDateFormat(pattern).parse(str);
			} catch (ParseException e) {
			}
		}
		return null;
	}

	/** 服务器时间转为显示文本 "yyyy-MM-dd HH:mm"，无法解析时原样返回 */
	public static String changeTime(String time) {
		Date date = parse(time);
		if (date == null) {
			return time == null ? "" : time;
		}
		return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(date);
	}

	/** 聊天日期标题：今天 / 昨天 / yyyy-MM-dd */
	public static String formatChatDate(String dateStr) {
		Date date = parse(dateStr);
		if (date == null) {
			return dateStr == null ? "" : dateStr;
		}
		SimpleDateFormat day = new SimpleDateFormat("yyyy-MM-dd");
		String text = day.format(date);
		Calendar cal = Calendar.getInstance();
		if (text.equals(day.format(cal.getTime()))) {
			return "今天";
		}
		// Dates are compared as day strings in the default time zone, so the time of day does not
		// matter.
		cal.add(Calendar.DATE, -1);
		if (text.equals(day.format(cal.getTime()))) {
			return "昨天";
		}
		return text;
	}

	/** 日期文本转为毫秒数文本 */
	public static String getTimeStamp(String dateStr) {
		Date date = parse(dateStr);
		return date == null ? "" : String.valueOf(date.getTime());
	}

	/** "yyyy-MM-dd HH:mm:ss" 的日期减去 days 天，返回 "yyyy-MM-dd" */
	public static String getBeforeCurrentTimeDay(String time, int days) {
		Date date = parse(time);
		Calendar cal = Calendar.getInstance();
		if (date != null) {
			// Unparseable input counts back from now, and a negative days value counts forward.
			cal.setTime(date);
		}
		cal.add(Calendar.DATE, -days);
		return new SimpleDateFormat("yyyy-MM-dd").format(cal.getTime());
	}

	/** 日期是否早于当前时间 */
	public static boolean beforCurrentTime(String date, String format) {
		try {
			return new SimpleDateFormat(format).parse(date).before(new Date());
		} catch (Exception e) {
			// A null date, a bad pattern or text that does not parse all give false.
			return false;
		}
	}
}
