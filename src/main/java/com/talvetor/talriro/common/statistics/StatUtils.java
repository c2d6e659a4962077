/*
 * Gives pages a name for the statistics through one lazily made singleton; the context passed to
 * getInstance is not kept.
 */
package com.talvetor.talriro.common.statistics;

import android.content.Context;

/**
 * Names pages for the statistics: a page is named by the simple name of its class.
 */
public class StatUtils {

	private static StatUtils instance;

	private StatUtils() {
	}

	public static synchronized StatUtils getInstance(Context context) {
		if (instance == null) {
			instance = new StatUtils();
		}
		return instance;
	}

	/**
	 * Empty for null.
	 */
	public String getPageName(Object page) {
		if (page == null) {
			return "";
		}
		// Uses the runtime class, so a subclass reports its own name.
		return page.getClass().getSimpleName();
	}
}
