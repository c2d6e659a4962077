/*
 * Stand-in for Baidu Mobile Statistics (com.baidu.mobstat.StatService), an analytics service: it
 * keeps, in memory and sending nothing, the app's channel and each page's visits and time on
 * screen from onResume to onPause. No registry serves the Baidu SDK.
 */
package com.baidu.mobstat;

import android.content.Context;
import android.os.SystemClock;

import java.util.HashMap;
import java.util.Map;

public class StatService {
    private static String appChannel;
    private static final Map<String, Long> resumedAt = new HashMap<String, Long>();
    private static final Map<String, Integer> visits = new HashMap<String, Integer>();
    private static final Map<String, Long> timeOnPage = new HashMap<String, Long>();

    public static synchronized void setAppChannel(Context context, String channel, boolean saveChannelWithCode) {
        appChannel = channel;
    }

    public static synchronized void onResume(Context context) {
        String page = context.getClass().getName();
        resumedAt.put(page, SystemClock.elapsedRealtime());
        Integer count = visits.get(page);
        visits.put(page, count == null ? 1 : count + 1);
    }

    public static synchronized void onPause(Context context) {
        String page = context.getClass().getName();
        Long start = resumedAt.remove(page);
        if (start != null) {
            Long total = timeOnPage.get(page);
            timeOnPage.put(page, (total == null ? 0 : total) + SystemClock.elapsedRealtime() - start);
        }
    }
}
