/*
 * Date subclass that also keeps its own whole-second Unix timestamp, plus static helpers that
 * shift dates, find month and week boundaries, count days and months between calendars, and turn
 * date strings into second timestamps. The instance timestamp is read only by the relative-age
 * text and the letter-substitution formatter. The constructors and setTimestamp set it, and
 * setTimestamp does not move the inherited Date value. Several helpers pin the zone to
 * Asia/Shanghai while others use the JVM default zone, so results can differ on devices set to
 * other zones.
 */
package com.obdario.common.util;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Locale;
import java.util.TimeZone;

/**
 * 日期类型工具
 *
 */
public class DateUtil extends Date {

	private static final long serialVersionUID   = 1L;
	public static final String YYYY_MM_DD        = "yyyy-MM-dd";
	public static final String YYYY_MM_DD_HH_MM_SS   = "yyyy-MM-dd HH:mm:ss";


	/**
	 * Seconds since the epoch, held beside the inherited millisecond value; cover2ReverTime and
	 * getTDate read it.
	 */
	private int timestamp = 0;

	public DateUtil() {
		// The implicit super() already sets the Date to now; this stores the same moment in
		// seconds and drops the milliseconds.
		this.timestamp = (int)(new Date().getTime() / 1000);
	}

	public DateUtil(int timestamp) {
        // Takes seconds. Multiplying by 1000L in long arithmetic keeps values such as 1700000000
        // from overflowing int before they reach Date.
        super(timestamp * 1000L);
		this.timestamp = timestamp;
	}

	public DateUtil(long timestamp) {
		super(timestamp);
		// Unlike the int constructor, this one takes milliseconds, so 1700000000123L stores
		// 1700000000 here.
		this.timestamp = (int)(timestamp / 1000);
	}

    /**
     * Adds dateNum calendar days, or goes back for a negative count, working from beforeDate in
     * the default zone. DAY_OF_YEAR addition carries across month and year ends, so Dec 31 plus 1
     * gives Jan 1, and the time of day is kept.
     */
    public static Date addConfigDate(Date beforeDate, int dateNum)
    {
        Calendar c = Calendar.getInstance();
        c.setTime(beforeDate);
        c.add(Calendar.DAY_OF_YEAR, dateNum);
        return c.getTime();
    }

	/**
	 * Describes the gap from itemDate (in seconds) up to this object's timestamp, using the
	 * largest unit that is at least one; a year counts as 365 days and a month as 30. A gap of
	 * 90000 seconds gives 1天 and a gap of 59 gives 59秒. A zero or negative gap, where itemDate is
	 * not earlier, returns an empty string.
	 */
	public String cover2ReverTime(int itemDate) {
		long year = ((timestamp - itemDate) / (60 * 60 * 24 * 365));
		long month = ((timestamp - itemDate) / (60 * 60 * 24 * 30));
		long day = ((timestamp - itemDate) / (60 * 60 * 24));
		long hour = ((timestamp - itemDate) / (60 * 60));
		long min = ((timestamp - itemDate) / 60);
		long sec = ((timestamp - itemDate));

		if (year > 0)
			return year + "年";
		else if (month > 0)
			return month + "月";
		else if (day > 0)
			return day + "天";
		else if (hour > 0)
			return hour + "小时";
		else if (min > 0)
			return min + "分";
		else if (sec > 0)
			return sec + "秒";

		return "";

	}


	/**
	 * 系统当前时间戳
	 */
	public static int curTimestamp() {
		// Epoch seconds do not depend on the zone or locale passed here; dividing the millisecond
		// count by 1000L truncates it to the 10-digit second value.
		Calendar calendar = Calendar.getInstance(TimeZone.getTimeZone("Asia/Shanghai"), Locale.CHINA);
		// 系统时间戳 10 位数
		return (int)(calendar.getTimeInMillis() / 1000L);
	}

	/**
	 * Same day shift as addConfigDate, but starting from the current moment.
	 */
	public static Date getConfigDate(int dateNum)
	{
		Calendar c = Calendar.getInstance();
		c.add(Calendar.DAY_OF_YEAR, dateNum);
		return c.getTime();
	}

    /**
     * 获取当前系统时间
     * @param strPattern yyyy-MM-dd HH:mm:ss
     * @return
     */
    public static String getCurrentDateString(String strPattern)
    {
        // A new formatter is made on each call, so no SimpleDateFormat instance is shared between
        // threads. An invalid pattern makes this constructor throw IllegalArgumentException.
        SimpleDateFormat formatter = new SimpleDateFormat(strPattern);
        Date curDate = new Date();
        return formatter.format(curDate);
    }

	/**
	 * 得到指定天数之后那一天零点的 Date
	 *
	 * @param date
	 * @param dayNum
	 * @return
	 */
	public static Date getDateAfter(Date date, int dayNum) {
		Calendar c = Calendar.getInstance();
		c.setTime(date);
		// Setting DAY_OF_MONTH past the month's length relies on the lenient default calendar to
		// roll over: Jan 30 plus 5 becomes Feb 4, and a negative dayNum steps back the same way.
		c.set(Calendar.DAY_OF_MONTH, c.get(Calendar.DAY_OF_MONTH) + dayNum);
		c.set(Calendar.HOUR_OF_DAY, 0);
		c.set(Calendar.MINUTE, 0);
		// Milliseconds are not set, so the result keeps the input's millisecond part.
		c.set(Calendar.SECOND, 0);
		return c.getTime();
	}

	/**
	 * 获取某个月的天数
	 */
	public static int getDayNumOfMonth(String dateYearMonth) {
		int dayNum = 0;
		Calendar cal = Calendar.getInstance(TimeZone.getTimeZone("Asia/Shanghai"), Locale.CHINA);
		// The day is set to 1 before the year and month, so a current day such as 31 cannot push
		// the resolved date into the next month. For "2024-02" the result is 29; input with no
		// dash or with non-numeric parts is caught and returns 0.
		cal.set(Calendar.DAY_OF_MONTH, 1);
		try {
			cal.set(Calendar.YEAR, Integer.parseInt(dateYearMonth.split("-")[0]));
			cal.set(Calendar.MONTH, Integer.parseInt(dateYearMonth.split("-")[1]) - 1);
			dayNum = cal.getActualMaximum(Calendar.DAY_OF_MONTH);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return dayNum;
	}

	/**
	 * 获取日期对应的星期
	 */
	public static String getDayOfWeek(String dateYearMonth) {
		String week = "";
		Calendar cal = Calendar.getInstance(TimeZone.getTimeZone("Asia/Shanghai"), Locale.CHINA);
		// Expects "yyyy-MM-dd"; malformed text throws, because nothing here catches parse errors.
		cal.set(Calendar.YEAR, Integer.parseInt(dateYearMonth.split("-")[0]));
		cal.set(Calendar.MONTH, Integer.parseInt(dateYearMonth.split("-")[1]) - 1);
		cal.set(Calendar.DAY_OF_MONTH, Integer.parseInt(dateYearMonth.split("-")[2]) - 1);
		// 日期已减一天，前一天的星期值正好对应当天的星期
		switch (cal.get(Calendar.DAY_OF_WEEK)) {
		// Example: 2024-01-01 is a Monday. Day 0 resolves leniently to 2023-12-31, a Sunday, which
		// this table maps to 一.
		case Calendar.SUNDAY:
			week = "一";
			break;
		case Calendar.MONDAY:
			week = "二";
			break;
		case Calendar.TUESDAY:
			week = "三";
			break;
		case Calendar.WEDNESDAY:
			week = "四";
			break;
		case Calendar.THURSDAY:
			week = "五";
			break;
		case Calendar.FRIDAY:
			week = "六";
			break;
		case Calendar.SATURDAY:
			week = "日";
			break;
		default:
			week = "未知";
			break;
		}
		return week;
	}

	/**
	 * 两天相差的天数
	 */
	public static int getDaysBetween(Calendar d1, Calendar d2) {
		if (d1.after(d2)) { // swap dates so that d1 is start and d2 is end
			java.util.Calendar swap = d1;
			d1 = d2;
			d2 = swap;
		}
		// Starts from the day-of-year difference, which is negative when the years differ; each
		// loop pass then adds the full length of d1's current year. For 2023-12-31 to 2024-01-02:
		// 2 - 365 = -363, plus 365 for 2023, gives 2.
		int days = d2.get(Calendar.DAY_OF_YEAR) - d1.get(Calendar.DAY_OF_YEAR);
		int y2 = d2.get(Calendar.YEAR);
		if (d1.get(Calendar.YEAR) != y2) {
			// Cloned so that stepping the year forward does not alter the caller's calendar.
			d1 = (java.util.Calendar) d1.clone();
			do {
				days += d1.getActualMaximum(Calendar.DAY_OF_YEAR);
				d1.add(Calendar.YEAR, 1);
			} while (d1.get(Calendar.YEAR) != y2);
		}
		return days;
	}

	/**
	 * 获得该月第一天的日期
	 *
	 * @param cal
	 * @return
	 */
	public static Date getFirstDayOfMonth(Calendar cal) {
		// Works on a clone, so the caller's calendar is untouched. Setting MONTH to its own value
		// keeps the month. The day becomes the first and the time 00:00:00, and the milliseconds
		// carry over from the input.
		Calendar c = (java.util.Calendar) cal.clone();
		int month = cal.get(Calendar.MONTH);
		c.set(Calendar.MONTH, month);
		c.set(Calendar.DAY_OF_MONTH, (cal.getActualMinimum(Calendar.DAY_OF_MONTH)));
		c.set(Calendar.HOUR_OF_DAY, 0);
		c.set(Calendar.MINUTE, 0);
		c.set(Calendar.SECOND, 0);
		return c.getTime();
	}

	/**
	 * 得到该月最后一天的日期
	 *
	 * @param cal
	 * @return
	 */
	public static Date getLastDayOfMonth(Calendar cal) {
		Calendar c = (java.util.Calendar) cal.clone();
		int month = cal.get(Calendar.MONTH);
		c.set(Calendar.MONTH, month);
		// Uses the actual maximum of the input's month, so February 2024 ends on the 29th at
		// 23:59:59.
		c.set(Calendar.DAY_OF_MONTH, (cal.getActualMaximum(Calendar.DAY_OF_MONTH)));
		c.set(Calendar.HOUR_OF_DAY, 23);
		c.set(Calendar.MINUTE, 59);
		c.set(Calendar.SECOND, 59);
		return c.getTime();
	}

	/**
	 * 取得周1
	 *
	 * @param cal
	 * @return
	 */
	public static Date getMondayOfWeek(Calendar cal) {
		Calendar c = (java.util.Calendar) cal.clone();
		// With Monday as the first day, setting DAY_OF_WEEK to Monday picks the Monday of the
		// Monday-to-Sunday week, so a Sunday input moves back six days rather than forward one.
		c.setFirstDayOfWeek(Calendar.MONDAY);
		c.set(Calendar.DAY_OF_WEEK, Calendar.MONDAY);
		c.set(Calendar.HOUR_OF_DAY, 0);
		c.set(Calendar.MINUTE, 0);
		c.set(Calendar.SECOND, 0);
		return c.getTime();
	}

	/**
	 * 得到周一
	 *
	 * @return Date
	 */
	public static Date getMondayOfWeek() {
		Calendar cal = Calendar.getInstance(java.util.Locale.CHINA);
		cal.setFirstDayOfWeek(Calendar.MONDAY);
		cal.setTimeInMillis(System.currentTimeMillis());
		// Same Monday-start rule, applied to the current time in the default zone.
		cal.set(Calendar.DAY_OF_WEEK, Calendar.MONDAY);
		cal.set(Calendar.HOUR_OF_DAY, 0);
		cal.set(Calendar.MINUTE, 0);
		cal.set(Calendar.SECOND, 0);

		return cal.getTime();
	}

	/**
	 * 两天相差的月份,如果在不同年，需要考虑往年的月份
	 */
	public static int getMonthsBetween(Calendar d1, Calendar d2) {
		if (d1.after(d2)) { // swap dates so that d1 is start and d2 is end
			java.util.Calendar swap = d1;
			d1 = d2;
			d2 = swap;
		}
		// Same scheme as getDaysBetween at month level; days of the month are ignored. From Nov
		// 2023 to Feb 2024: 1 - 10 = -9, plus 12 for 2023, gives 3.
		int months = d2.get(Calendar.MONTH) - d1.get(Calendar.MONTH);
		int y2 = d2.get(Calendar.YEAR);
		if (d1.get(Calendar.YEAR) != y2) {
			d1 = (java.util.Calendar) d1.clone();
			do {
				months += d1.getActualMaximum(Calendar.MONTH) + 1;// 表示得到本年总月数
				d1.add(Calendar.YEAR, 1);
			} while (d1.get(Calendar.YEAR) != y2);
		}
		return months;
	}

	/**
	 * 得到周末
	 *
	 * @return Date
	 */
	public static Date getSundayOfWeek() {
		Calendar cal = Calendar.getInstance(java.util.Locale.CHINA);
		cal.setFirstDayOfWeek(Calendar.MONDAY);
		cal.setTimeInMillis(System.currentTimeMillis());
		// Because the week starts on Monday, Sunday here is the last day of the current week, and
		// the time is pushed to 23:59:59.
		cal.set(Calendar.DAY_OF_WEEK, Calendar.SUNDAY);
		cal.set(Calendar.HOUR_OF_DAY, 23);
		cal.set(Calendar.MINUTE, 59);
		cal.set(Calendar.SECOND, 59);

		return cal.getTime();
	}

	/**
	 * 得到周末
	 *
	 * @param cal
	 * @return
	 */
	public static Date getSundayOfWeek(Calendar cal) {
		Calendar c = (java.util.Calendar) cal.clone();
		c.setFirstDayOfWeek(Calendar.MONDAY);
		c.set(Calendar.DAY_OF_WEEK, Calendar.SUNDAY);
		c.set(Calendar.HOUR_OF_DAY, 23);
		c.set(Calendar.MINUTE, 59);
		c.set(Calendar.SECOND, 59);
		return c.getTime();
	}

	/**
	 * 以周一为每周第一天，得到日期所在的年内周数
	 *
	 * @param date
	 * @return
	 */
	public static int getWeekOfYear(Date date) {
		// Uses the default zone and the locale's minimal days in the first week; only the first
		// day of the week is forced to Monday.
		GregorianCalendar gc = new GregorianCalendar();
		gc.setTime(date);
		gc.setFirstDayOfWeek(Calendar.MONDAY);
		return gc.get(Calendar.WEEK_OF_YEAR);
	}

	public static boolean isSameDay(Calendar cal1, Calendar cal2) {
		// Fields are read in each calendar's own zone, so two calendars for the same instant in
		// different zones can compare unequal.
		return cal1.get(Calendar.YEAR) == cal2.get(Calendar.YEAR) && cal1.get(Calendar.MONTH) == cal2.get(Calendar.MONTH) && cal1.get(Calendar.DAY_OF_MONTH) == cal2.get(Calendar.DAY_OF_MONTH);
	}

	/**
	 * 输入 YYYY-MM-DD、时、分 字符串 返回时间戳（秒）
	 */
	public static int transTimestamp(String dateYearMonth, String hour, String min) {
		Calendar d1 = Calendar.getInstance(TimeZone.getTimeZone("Asia/Shanghai"), Locale.CHINA);
		String[] d = dateYearMonth.split("-");
		// The month is given 1-based and converted to Calendar's 0-based value. For example,
		// "2024-03-05", "14", "30" becomes 14:30 on 5 March 2024 in Asia/Shanghai, returned as
		// epoch seconds.
		d1.set(Integer.parseInt(d[0]), Integer.parseInt(d[1]) - 1, Integer.parseInt(d[2]), Integer.parseInt(hour), Integer.parseInt(min));
		return (int)(d1.getTimeInMillis() / 1000L);
	}

	/**
	 * 输入 YYYY-MM-DD、时、分、秒 字符串 返回时间戳（秒）
	 */
	public static int transTimestamp(String dateYearMonth, String hour, String min, String sec) {
		Calendar d1 = Calendar.getInstance(TimeZone.getTimeZone("Asia/Shanghai"), Locale.CHINA);
		String[] d = dateYearMonth.split("-");
		d1.set(Integer.parseInt(d[0]), Integer.parseInt(d[1]) - 1, Integer.parseInt(d[2]), Integer.parseInt(hour), Integer.parseInt(min),Integer.parseInt(sec));
		return (int)(d1.getTimeInMillis() / 1000L);
	}

	public String getTDate(String format) {
		if (format == null)
			return "";

		Calendar d = Calendar.getInstance(TimeZone.getTimeZone("Asia/Shanghai"), Locale.CHINA);
		// Casting to long before multiplying avoids int overflow when converting seconds to
		// milliseconds.
		d.setTimeInMillis((long)timestamp * 1000L);
		String Y = d.get(Calendar.YEAR) + "";
		String m = ((d.get(Calendar.MONTH) + 1 < 10) ? "0" : "") + (d.get(Calendar.MONTH) + 1);
		String day = ((d.get(Calendar.DATE) < 10) ? "0" : "") + d.get(Calendar.DATE);
		String H = ((d.get(Calendar.HOUR_OF_DAY) < 10) ? "0" : "") + d.get(Calendar.HOUR_OF_DAY);
		String i = ((d.get(Calendar.MINUTE) < 10) ? "0" : "") + d.get(Calendar.MINUTE);
		String s = ((d.get(Calendar.SECOND) < 10) ? "0" : "") + d.get(Calendar.SECOND);

		// Letters are replaced in the order Y, m, d, H, i, s. Each pass inserts only digits, so
		// later passes never touch earlier output, but every occurrence of these letters is
		// replaced, including those inside literal words. "Y-m-d H:i:s" becomes something like
		// "2024-03-05 14:30:00" in Asia/Shanghai.
		format = format.replaceAll("Y", Y);
		format = format.replaceAll("m", m);
		format = format.replaceAll("d", day);
		format = format.replaceAll("H", H);
		format = format.replaceAll("i", i);
		format = format.replaceAll("s", s);

		return format;
	}

	public int getTimestamp() {
		return timestamp;
	}

	public void setTimestamp(int timestamp) {
		this.timestamp = timestamp;
	}

}
