/*
 * On any broadcast, reloads the fragment's page through undatePage unless the fragment's hasHidden
 * flag is set, so a hidden fragment skips the reload.
 */
package com.talvetor.talriro.common.web.localhtml5.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * A new local H5 package was installed: the visible page reloads it.
 */
class WeiyiBroadcastReceiver extends BroadcastReceiver {

    final WeiyiFragment fragment;

    WeiyiBroadcastReceiver(WeiyiFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (!fragment.hasHidden) {
            fragment.undatePage();
        }
    }
}
