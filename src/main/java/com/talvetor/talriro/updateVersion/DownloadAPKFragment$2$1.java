/*
 * Runs after an APK download ends: it logs any nonzero error code, then closes the fragment.
 */
package com.talvetor.talriro.updateVersion;

import com.talvetor.talriro.common.utils.LogUtil;

class DownloadAPKFragment$2$1 implements Runnable {
    final DownloadAPKFragment$2 outer;
    final int errorCode;

    DownloadAPKFragment$2$1(DownloadAPKFragment$2 outer, int i) {
        this.outer = outer;
        this.errorCode = i;
    }

    public void run() {
        if (this.errorCode != 0) {
            LogUtil.error(DownloadAPKFragment.TAG, "download new version failed:" + this.errorCode);
        }
        // Allowing state loss lets the dismiss go through even after the fragment's state has been
        // saved.
        this.outer.fragment.dismissAllowingStateLoss();
    }
}
