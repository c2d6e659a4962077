/*
 * Decides which chat messages get a time label by comparing each message's time with the later
 * message kept in referenceDate. Callers first seed the reference with the newest time through
 * setReferenceDate, initLastDate or setLatestTime. They then call getTimeLabel, or one of its
 * aliases, for each earlier message, newest first, and each call moves the reference back one
 * message. The state is static and shared, so only one list can be labelled at a time.
 */
package com.talvetor.talriro.common.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Time labels between the messages of a consultation, built from the newest message backwards:
 * a message more than five minutes after the one before it gets its time shown above it.
 * Message times are "yyyy-MM-dd HH:mm:ss".
 */
public class ConsultingTimeUtil {

	private static final long GAP_MILLIS = 5 * 60 * 1000L;

	/** The later message of the pair being compared. */
	private static String referenceDate;

	public static synchronized void setReferenceDate(String date) {
		referenceDate = date;
	}

	public static void initLastDate(String date) {
		setReferenceDate(date);
	}

	public static void setLatestTime(String date) {
		setReferenceDate(date);
	}

	/**
	 * Compares the earlier message's time with the reference: the reference's time when they are
	 * more than five minutes apart, else "". The earlier time becomes the reference.
	 */
	public static synchronized String getTimeLabel(String earlierDate) {
		String later = referenceDate;
		// The reference moves before parsing. An unparsable time therefore still advances the
		// walk, and the pairs on both sides of it get "".
		referenceDate = earlierDate;
		Date a = parse(earlierDate);
		Date b = parse(later);
		if (a == null || b == null) {
			return "";
		}
		// Example: a later time of 10:07:00 and an earlier one of 10:01:00 differ by 360000 ms,
		// which is more than 300000, so the later time is returned formatted. A gap of exactly
		// five minutes gives "".
		return b.getTime() - a.getTime() > GAP_MILLIS ? formatTime(later) : "";
	}

	public static String getTimeTip(String earlierDate) {
		return getTimeLabel(earlierDate);
	}

	public static String getIntervalLabel(String earlierDate) {
		return getTimeLabel(earlierDate);
	}

	/**
	 * Today's times as "HH:mm", earlier ones as "MM-dd HH:mm".
	 */
	public static String formatTime(String date) {
		return DateUtils.formatTime(date);
	}

	public static String formatDate(String date) {
		return formatTime(date);
	}

	private static Date parse(String date) {
		if (date == null) {
			return null;
		}
		try {
			return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).parse(date);
		} catch (ParseException e) {
			return null;
		}
	}
}
