/*
 * Converts dp to pixels by screen density, rounding half up: 10dp at density 1.5 gives 15.
 */
package com.talvetor.echat.video.tool;

import android.content.Context;

public class DisplayUtil {

	public static int dip2px(Context context, float dipValue) {
		final float scale = context.getResources().getDisplayMetrics().density;
		return (int) (dipValue * scale + 0.5f);
	}
}
