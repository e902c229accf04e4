/*
 * Pure JVM checks of three utility rules at their boundaries: relative times from TimeUtils,
 * counts scaled to a unit by NumberUtils, and query-string parsing by HttpUtils. Every time case
 * passes an explicit "now" built by at() in the default time zone, so no result depends on the
 * real clock.
 */
package com.baidu.xunta.utils;

import org.junit.Test;

import java.util.Calendar;
import java.util.TreeMap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

/** The time, number and query rules the lists and the web bridge rest on (no Android needed). */
public class FormatRulesTest {
    /**
     * Spans in milliseconds; the L suffix keeps every product in long arithmetic.
     */
    private static final long MIN = 60 * 1000L, HOUR = 60 * MIN, DAY = 24 * HOUR;

    @Test
    public void timeFormatsAtTheirBoundaries() {
        long now = at(2026, 3, 10, 10, 0);
        // One millisecond short of a minute is still "刚刚", and exactly one minute becomes "1分钟前".
        // The same lower-inclusive edge holds for hours and days.
        assertEquals("刚刚", TimeUtils.getShortTime(now - MIN + 1, now));
        assertEquals("1分钟前", TimeUtils.getShortTime(now - MIN, now));
        assertEquals("59分钟前", TimeUtils.getShortTime(now - HOUR + 1, now));
        assertEquals("23小时前", TimeUtils.getShortTime(now - DAY + 1, now));
        // Exactly 24 hours back switches to a month-day date, so the hour form never goes past 23.
        assertEquals("03-09", TimeUtils.getShortTime(now - DAY, now));
        assertEquals("2025-12-31", TimeUtils.getShortTime(at(2025, 12, 31, 23, 0), now));

        // In the moments form, ten hours back on the same calendar day stays relative. Any time on
        // the previous calendar day, even 00:00, reads "昨天 HH:mm".
        assertEquals("10小时前", TimeUtils.getShortTimeForMoments(at(2026, 3, 10, 0, 0), now));
        assertEquals("昨天 23:59", TimeUtils.getShortTimeForMoments(at(2026, 3, 9, 23, 59), now));
        assertEquals("昨天 00:00", TimeUtils.getShortTimeForMoments(at(2026, 3, 9, 0, 0), now));
        // Two days back in the same year gives month and day; a time in an earlier year also gets
        // the year.
        assertEquals("3月8日", TimeUtils.getShortTimeForMoments(at(2026, 3, 8, 23, 59), now));
        assertEquals("2025年12月31日", TimeUtils.getShortTimeForMoments(at(2025, 12, 31, 12, 0), now));
        // At 00:20 on 1 January, 30 minutes back crosses into the previous year yet stays relative
        // in the moments form. One hour back in the short form gives hours, not a date.
        long newYear = at(2026, 1, 1, 0, 20);
        assertEquals("30分钟前", TimeUtils.getShortTimeForMoments(newYear - 30 * MIN, newYear));
        assertEquals("1小时前", TimeUtils.getShortTime(newYear - HOUR, newYear));

        // Minutes and seconds are padded to two digits, and an hour field appears only from 3600
        // seconds on. For example, 245 s is 4 min 5 s, giving "04:05".
        assertEquals("00:59", TimeUtils.secToTime(59));
        assertEquals("59:59", TimeUtils.secToTime(3599));
        assertEquals("01:00:00", TimeUtils.secToTime(3600));
        assertEquals("04:05", TimeUtils.secToTime(245));
    }

    @Test
    public void countsSwitchToTheUnitWithOneTruncatedDecimal() {
        // The first argument is the unit, and counts below it are shown as they are. The decimal
        // is truncated, not rounded: 19999 / 10000 = 1.9999 gives "1.9万". A zero decimal is
        // dropped: 30200 gives "3万".
        assertEquals("9999", NumberUtils.formatForUnit(10000, 9999));
        assertEquals("1万", NumberUtils.formatForUnit(10000, 10000));
        assertEquals("1.9万", NumberUtils.formatForUnit(10000, 19999));
        assertEquals("3万", NumberUtils.formatForUnit(10000, 30200));
        assertEquals("9999.9万", NumberUtils.formatForUnit(10000, 99999999));
        assertEquals("1.2亿", NumberUtils.formatForUnit(100000000, 123456789));
    }

    @Test
    public void queryIsDecodedAndSortedAndAbsentQueryGivesNull() {
        TreeMap<String, String> q = HttpUtils.parseGetParam(
                "http://h/static/a.html?zid=%E5%BC%A0%20san&ajax=1&flag&sum=1%2B1&ajax=2#top?x=1");
        // A repeated key keeps its last value (ajax=2), and a key without "=" maps to "". Percent
        // escapes are decoded: "%2B" becomes "+" and "%20" a space. Everything from "#" on is
        // ignored even though it holds a "?", and the TreeMap sorts the keys.
        assertEquals("{ajax=2, flag=, sum=1+1, zid=张 san}", q.toString());
        // With no "?" before the fragment there is no query, and the result is null rather than an
        // empty map.
        assertNull(HttpUtils.parseGetParam("http://h/static/a.html#x"));
    }

    /**
     * clear() zeroes the seconds and milliseconds, so results are exact to the minute. The month
     * argument is 1-based and is shifted to Calendar's 0-based month.
     */
    private static long at(int year, int month, int day, int hour, int minute) {
        Calendar c = Calendar.getInstance();
        c.clear();
        c.set(year, month - 1, day, hour, minute);
        return c.getTimeInMillis();
    }
}
