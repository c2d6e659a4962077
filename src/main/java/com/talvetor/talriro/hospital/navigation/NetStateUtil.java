/*
 * Static connectivity check through the platform ConnectivityManager; no state is kept, so each
 * call asks the system afresh.
 */
package com.talvetor.talriro.hospital.navigation;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetStateUtil {

    /**
     * True when the active network is connected.
     */
    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing connectivity service counts as offline rather than throwing.
        if (manager == null) {
            return false;
        }
        NetworkInfo info = manager.getActiveNetworkInfo();
        // No active network also gives false.
        return info != null && info.isConnected();
    }
}
