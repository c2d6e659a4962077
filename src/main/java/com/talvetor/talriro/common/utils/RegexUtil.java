/*
 * Matches input against fixed patterns. The phone and id card checks trim the text first; the
 * others take it as it is. Null always fails. The age check reuses the id card check and then
 * reads the birth date out of the number.
 */
package com.talvetor.talriro.common.utils;

import java.util.Calendar;
import java.util.regex.Pattern;

/**
 * Checks of what users type: phone numbers, passwords, id card numbers and free text.
 */
public class RegexUtil {

	/**
	 * Requires 11 digits: a 1, then a digit from 3 to 9, then nine more digits.
	 */
	private static final Pattern MOBILE = Pattern.compile("^1[3-9]\\d{9}$");
	/** 6 to 16 visible ASCII characters: letters, digits and symbols. */
	private static final Pattern PASSWORD = Pattern.compile("^[\\x21-\\x7e]{6,16}$");
	/**
	 * The range of common CJK ideographs. It is used with find rather than matches, so one such
	 * character anywhere is enough.
	 */
	private static final Pattern CHINESE = Pattern.compile("[\\u4e00-\\u9fa5]");
	/** Text counts when it has a Chinese character or a letter, not only digits and symbols. */
	private static final Pattern MEANINGFUL = Pattern.compile("[\\u4e00-\\u9fa5A-Za-z]");
	private static final Pattern ID_CARD_18 = Pattern.compile("^\\d{17}[\\dXx]$");
	private static final Pattern ID_CARD_15 = Pattern.compile("^\\d{15}$");
	private static final int[] ID_WEIGHTS = { 7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2 };
	private static final char[] ID_CHECK = { '1', '0', 'X', '9', '8', '7', '6', '5', '4', '3', '2' };

	public static boolean isMobile(String s) {
		return s != null && MOBILE.matcher(s.trim()).matches();
	}

	public static boolean isPhoneNumber(String s) {
		return isMobile(s);
	}

	public static boolean isPassword(String s) {
		return s != null && PASSWORD.matcher(s).matches();
	}

	public static boolean isValidPassword(String s) {
		return isPassword(s);
	}

	public static boolean containsChinese(String s) {
		return s != null && CHINESE.matcher(s).find();
	}

	public static boolean isValidText(String s) {
		return s != null && MEANINGFUL.matcher(s).find();
	}

	public static boolean isValidContent(String s) {
		return isValidText(s);
	}

	/**
	 * 15 digits, or 17 digits and a check character that matches the weighted sum.
	 */
	public static boolean isValidIdCard(String s) {
		if (s == null) {
			return false;
		}
		s = s.trim();
		// A 15-digit number has no check character, so its format alone decides.
		if (ID_CARD_15.matcher(s).matches()) {
			return true;
		}
		if (!ID_CARD_18.matcher(s).matches()) {
			return false;
		}
		// Each of the first 17 digits is multiplied by its weight. The sum modulo 11 picks the
		// expected last character from ID_CHECK, which is compared upper-cased.
		int sum = 0;
		for (int i = 0; i < 17; i++) {
			sum += (s.charAt(i) - '0') * ID_WEIGHTS[i];
		}
		return Character.toUpperCase(s.charAt(17)) == ID_CHECK[sum % 11];
	}

	/**
	 * Full years since the birthday the number holds; -1 for a number that is no id card.
	 */
	public static int getAgeByIdCard(String s) {
		if (!isValidIdCard(s)) {
			return -1;
		}
		s = s.trim();
		int year, month, day;
		// An 18-character number holds the birth date as yyyyMMdd from index 6. A 15-digit number
		// holds it as yyMMdd, which is read here as 19yy.
		if (s.length() == 18) {
			year = Integer.parseInt(s.substring(6, 10));
			month = Integer.parseInt(s.substring(10, 12));
			day = Integer.parseInt(s.substring(12, 14));
		} else {
			year = 1900 + Integer.parseInt(s.substring(6, 8));
			month = Integer.parseInt(s.substring(8, 10));
			day = Integer.parseInt(s.substring(10, 12));
		}
		Calendar now = Calendar.getInstance();
		int age = now.get(Calendar.YEAR) - year;
		int m = now.get(Calendar.MONTH) + 1;
		// Takes one year off while this year's birthday is still ahead. Someone born in month 6 on
		// day 15 is, on month 6 day 14, the year difference minus one.
		if (m < month || (m == month && now.get(Calendar.DAY_OF_MONTH) < day)) {
			age--;
		}
		return age;
	}
}
