/*
 * Reads the stored logout reason from the private logout-reason preferences, with a code
 * defaulting to 0 and a message defaulting to null when nothing is saved.
 */
package com.talvetor.talriro.account.login;

import android.content.Context;

public class LoginUtils {
    public static int getLogoutCode(Context context) {
        return context.getSharedPreferences("logout-reason", Context.MODE_PRIVATE).getInt("code", 0);
    }

    public static String getLogoutMessage(Context context) {
        return context.getSharedPreferences("logout-reason", Context.MODE_PRIVATE).getString("message", null);
    }
}
