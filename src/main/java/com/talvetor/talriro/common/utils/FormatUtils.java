/*
 * Formats amounts, dates, week days, counts and partly hidden numbers as display text; every
 * method is static and keeps no state.
 */
package com.talvetor.talriro.common.utils;

import android.content.Context;

import com.talvetor.talriro.R;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Display forms: money (the server counts in fen) as yuan with two decimals, dates as
 * "yyyy-MM-dd", a slot's register fee (fen) in whole yuan where it has no fen, week days as 周一 to 周日.
 */
public class FormatUtils {

	private static final String[] WEEK_DAYS = { "周一", "周二", "周三", "周四", "周五", "周六", "周日" };

	public static String formatMoney(int fen) {
		// The sign stays with the yuan part and the fen part is made positive: 1234 gives "12.34",
		// 5 gives "0.05" and -250 gives "-2.50".
		return String.format(Locale.US, "%d.%02d", fen / 100, Math.abs(fen % 100));
	}

	public static String formatPrice(int fen) {
		return formatMoney(fen);
	}

	public static String formatFee(int fen) {
		return formatMoney(fen);
	}

	/**
	 * The date part of "yyyy-MM-dd HH:mm:ss"; other text stays as it is.
	 */
	public static String formatDate(String date) {
		if (date == null) {
			return "";
		}
		// Only text longer than ten characters with a dash at index 4 is cut to "yyyy-MM-dd"; a
		// bare ten-character date is returned whole.
		return date.length() > 10 && date.charAt(4) == '-' ? date.substring(0, 10) : date;
	}

	public static String formatDate(Date date) {
		return date == null ? "" : new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(date);
	}

	/**
	 * The fee that ShiftTable shows before "元"; a free slot reads "0", which the slot leaves out.
	 */
	public static String formatTime(int fen) {
		// Whole-yuan fees drop the decimals: 2000 gives "20", 0 gives "0", and 2050 gives "20.50".
		return fen % 100 == 0 ? String.valueOf(fen / 100) : formatMoney(fen);
	}

	/**
	 * "1" to "7" for Monday to Sunday; anything else stays as it is.
	 */
	public static String formatWeekDay(String weekDay) {
		try {
			int day = Integer.parseInt(weekDay.trim());
			// Unlike DateUtils.formatWeekDay, an out-of-range or non-numeric text is returned
			// unchanged, and only null becomes "".
			return day >= 1 && day <= 7 ? WEEK_DAYS[day - 1] : weekDay;
		} catch (Exception e) {
			return weekDay == null ? "" : weekDay;
		}
	}

	public static String formatCount(Context context, int count) {
		// Fills the count into the format_order_count string resource.
		return context.getString(R.string.format_order_count, count);
	}

	/**
	 * Hides the middle of a number: keeps the first and last characters given and puts * for the
	 * rest ("138****5678").
	 */
	public static String hideMiddle(String text, int keepStart, int keepEnd) {
		// Text no longer than the two kept parts is returned whole, so "12345" with 3 and 4 stays
		// "12345".
		if (text == null || text.length() <= keepStart + keepEnd) {
			return text;
		}
		StringBuilder sb = new StringBuilder(text.substring(0, keepStart));
		for (int i = keepStart; i < text.length() - keepEnd; i++) {
			sb.append('*');
		}
		return sb.append(text.substring(text.length() - keepEnd)).toString();
	}
}
