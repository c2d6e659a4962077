/*
 * Shows the download dialog for a file the local server does not serve. It waits up to about five
 * seconds of real time for isDownloading to turn false, then idles the main looper so the dialog's
 * dismissal runs, and checks that the fragment is gone.
 */
package com.talvetor.talriro.updateVersion;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.support.v4.app.FragmentActivity;

import com.talvetor.talriro.stub.server.TalriroServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/**
 * The new-version download the version check opens: a package the server does not have ends the
 * download and closes the dialog, so the check can be run again.
 */
@RunWith(RobolectricTestRunner.class)
public class DownloadAPKFragmentTest {

    @Test
    public void failedDownloadClosesTheDialog() throws Exception {
        TalriroServer.start();
        FragmentActivity activity = Robolectric.setupActivity(FragmentActivity.class);
        DownloadAPKFragment.newInstance(TalriroServer.baseUrl() + "/files/missing.apk")
                .show(activity.getSupportFragmentManager(), "download");
        ShadowLooper.idleMainLooper();

        // 100 rounds of 50 ms: up to five seconds for the background download to fail.
        for (int i = 0; i < 100 && DownloadAPKFragment.isDownloading(activity); i++) {
            Thread.sleep(50);
        }
        // A last pause and idle let the dismissal posted on failure reach the fragment manager
        // after the flag has cleared.
        Thread.sleep(50);
        ShadowLooper.idleMainLooper();

        assertFalse(DownloadAPKFragment.isDownloading(activity));
        assertNull(activity.getSupportFragmentManager().findFragmentByTag("download"));
    }
}
