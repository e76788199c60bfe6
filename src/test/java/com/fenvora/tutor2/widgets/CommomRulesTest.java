/*
 * Checks the form validators and the booking date rule with fixed inputs. The date test builds
 * today's and yesterday's midnight strings from the current clock, so it holds on any run date.
 */
package com.fenvora.tutor2.widgets;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.fenvora.tutor2.commom.DateUtils;
import com.fenvora.tutor2.commom.StringUtils;

import java.text.SimpleDateFormat;
import java.util.Calendar;

import org.junit.Test;

/** Field checks of the register/login forms and the booking date rule (PreBookOrderActivity). */
public class CommomRulesTest {

	@Test
	public void formFieldChecks() {
		assertTrue(StringUtils.isEmpty(null));
		assertTrue(StringUtils.isEmpty(""));
		assertTrue(StringUtils.isMobile("13812345678"));
		// Ten digits fails the mobile check even with a valid prefix.
		assertFalse(StringUtils.isMobile("1381234567"));
		// Eleven digits starting with 2 fails as well.
		assertFalse(StringUtils.isMobile("23812345678"));
		assertTrue(StringUtils.isEmail("li.ming@example.com"));
		assertFalse(StringUtils.isEmail("li.ming.example.com"));
		assertTrue(StringUtils.isChinese("李明"));
		// Mixed Latin and Chinese text does not count as Chinese.
		assertFalse(StringUtils.isChinese("Li明"));
	}

	@Test
	public void bookingDate_todayPassesYesterdayFails() {
		SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd 00:00:00");
		Calendar cal = Calendar.getInstance();
		String today = f.format(cal.getTime());
		cal.add(Calendar.DATE, -1);
		String yesterday = f.format(cal.getTime());
		// The same day shift is applied to both dates. Today must not count as before now, and
		// yesterday must.
		assertFalse(DateUtils.beforCurrentTime(DateUtils.getBeforeCurrentTimeDay(today, -1), "yyyy-MM-dd"));
		assertTrue(DateUtils.beforCurrentTime(DateUtils.getBeforeCurrentTimeDay(yesterday, -1), "yyyy-MM-dd"));
		// Empty input comes back as an empty string.
		assertEquals("", DateUtils.changeTime(""));
	}
}
