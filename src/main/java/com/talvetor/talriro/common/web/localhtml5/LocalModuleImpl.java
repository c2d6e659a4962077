/*
 * Persists the installed package version in private SharedPreferences; LocalHtml5Manager reads it
 * to pick the download folder and to skip downloading the same version again.
 */
package com.talvetor.talriro.common.web.localhtml5;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Remembers which downloaded version of the local H5 package is installed.
 */
public class LocalModuleImpl {

    private static final String PREFS = "local_h5_module";
    private static final String KEY_VERSION = "version_code";

    private final SharedPreferences prefs;

    public LocalModuleImpl(Context context) {
        prefs = context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public String getVersionCode() {
        return prefs.getString(KEY_VERSION, "");
    }

    public void saveVersionCode(String versionCode) {
        // commit writes synchronously, so a read right after this call already sees the new
        // version.
        prefs.edit().putString(KEY_VERSION, versionCode).commit();
    }
}
