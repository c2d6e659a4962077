/*
 * Stand-in for Baidu Mobile Statistics (com.baidu.mobstat.StatService), which no registry serves.
 * Keeps what the app reports (channel, resumed and paused pages) in memory instead of sending it.
 */
package com.baidu.mobstat;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class StatService {

    private static String appChannel;
    private static final List<String> pages = new ArrayList<String>();

    /**
     * saveChannelWithCode is ignored here, and the channel is only kept in memory.
     */
    public static void setAppChannel(Context context, String channel, boolean saveChannelWithCode) {
        appChannel = channel;
    }

    public static synchronized void onResume(Context context) {
        pages.add("resume:" + context.getClass().getName());
    }

    public static synchronized void onPause(Context context) {
        pages.add("pause:" + context.getClass().getName());
    }
}
