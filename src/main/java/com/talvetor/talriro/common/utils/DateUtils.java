/*
 * Converts millisecond times to the stored text form and back, counts calendar days between dates,
 * and shapes stored times for display. Each call builds its own SimpleDateFormat, so no formatter
 * is shared between calls. Parse failures throw IllegalArgumentException, except in isValidDate
 * and in the display formatter, which has its own fallback.
 */
package com.talvetor.talriro.common.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Times as the app stores and sorts them ("yyyy-MM-dd HH:mm:ss") and as it shows them: today's
 * as "HH:mm", other days' as "MM-dd HH:mm".
 */
public class DateUtils {

	private static final String STORED = "yyyy-MM-dd HH:mm:ss";
	/**
	 * Index 0 is Monday, so day number n maps to WEEK_DAYS[n - 1].
	 */
	private static final String[] WEEK_DAYS = { "周一", "周二", "周三", "周四", "周五", "周六", "周日" };

	private static SimpleDateFormat format(String pattern) {
		return new SimpleDateFormat(pattern, Locale.CHINA);
	}

	/**
	 * Gives the full "yyyy-MM-dd HH:mm:ss" text, both date and time; formatDateTime and
	 * formatTime(long) give the same output.
	 */
	public static String formatDate(long millis) {
		return format(STORED).format(new Date(millis));
	}

	public static String formatDateTime(long millis) {
		return format(STORED).format(new Date(millis));
	}

	public static String formatTime(long millis) {
		return format(STORED).format(new Date(millis));
	}

	public static Date parseDate(String text) {
		return parse(text);
	}

	public static Date parseDateTime(String text) {
		return parse(text);
	}

	public static Date parseTime(String text) {
		return parse(text);
	}

	/**
	 * Throws IllegalArgumentException for text that is no stored time.
	 */
	private static Date parse(String text) {
		// DateFormat.parse(String) ignores any text after a valid time, and lenient parsing rolls
		// out-of-range fields over instead of failing.
		try {
			return format(STORED).parse(text);
		} catch (ParseException e) {
			throw new IllegalArgumentException("not a time: " + text, e);
		}
	}

	/**
	 * Follows the same parsing rules as parse, but answers false instead of throwing, including
	 * for null.
	 */
	public static boolean isValidDate(String text) {
		try {
			format(STORED).parse(text);
			return true;
		} catch (ParseException e) {
			return false;
		} catch (NullPointerException e) {
			return false;
		}
	}

	/**
	 * Calendar days from the first date to the second; negative when the second is earlier.
	 */
	public static int daysBetween(Date from, Date to) {
		// Both calendars are cut to local midnight so that only the day counts: 23:59 on one day
		// to 00:01 on the next gives 1.
		Calendar a = Calendar.getInstance();
		a.setTime(from);
		Calendar b = Calendar.getInstance();
		b.setTime(to);
		for (Calendar c : new Calendar[] { a, b }) {
			c.set(Calendar.HOUR_OF_DAY, 0);
			c.set(Calendar.MINUTE, 0);
			c.set(Calendar.SECOND, 0);
			c.set(Calendar.MILLISECOND, 0);
		}
		// Rounding absorbs the 23-hour or 25-hour days around a daylight-saving change. For
		// example, 82800000 / 86400000 is about 0.96, which rounds to 1.
		return (int) Math.round((b.getTimeInMillis() - a.getTimeInMillis()) / 86400000.0);
	}

	public static String getCurrentDate() {
		return formatDate(System.currentTimeMillis());
	}

	/**
	 * Gives the full stored text of the current moment, the same as getCurrentDate.
	 */
	public static String getCurrentTime() {
		return formatTime(System.currentTimeMillis());
	}

	/**
	 * A stored time for display; text that is no stored time is shown as it is.
	 */
	public static String formatTime(String stored) {
		if (stored == null) {
			return "";
		}
		Date date;
		try {
			date = format(STORED).parse(stored);
		} catch (ParseException e) {
			// Text that fails to parse is returned unchanged rather than hidden.
			return stored;
		}
		Calendar then = Calendar.getInstance();
		then.setTime(date);
		Calendar now = Calendar.getInstance();
		// Both the year and the day of the year must match; comparing the day of the year alone
		// would treat the same date a year ago as today.
		boolean today = then.get(Calendar.YEAR) == now.get(Calendar.YEAR)
				&& then.get(Calendar.DAY_OF_YEAR) == now.get(Calendar.DAY_OF_YEAR);
		// Example: today at 14:07 shows "14:07", and any other day shows its month and day in
		// front of "14:07".
		return format(today ? "HH:mm" : "MM-dd HH:mm").format(date);
	}

	public static String formatMsgTime(String stored) {
		return formatTime(stored);
	}

	public static String formatMessageTime(String stored) {
		return formatTime(stored);
	}

	/**
	 * "1" to "7" for Monday to Sunday; anything else gives an empty text.
	 */
	public static String formatWeekDay(String weekDay) {
		try {
			int day = Integer.parseInt(weekDay.trim());
			// The input is trimmed, so " 3 " gives 周三. Null, "0", "8" or non-numeric text give "".
			return day >= 1 && day <= 7 ? WEEK_DAYS[day - 1] : "";
		} catch (Exception e) {
			return "";
		}
	}
}
