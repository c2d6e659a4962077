/*
 * Clicks the web-share popup's QZone button under Robolectric and reads back the status code the
 * share flow broadcasts. shareToQzone builds the popup for a web page, clicks the button, then
 * polls status() while idling the main looper. status() scans the application's recorded
 * broadcasts for the share-status action. The cancel test sets the static cancel flag on Tencent
 * first, and agreeAgain clears it after every test.
 */
package com.talvetor.talriro.common.web.share;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.talvetor.talriro.R;
import com.talvetor.talriro.application.MainApplication;
import com.tencent.tauth.Tencent;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/**
 * A web page shared to QZone from the share popup: the QQ stand-in takes it and the page hears
 * "1"; a user who cancels leaves the page hearing "0".
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = MainApplication.class)
public class QzoneShareTest {

    @After
    public void agreeAgain() {
        // The flag is static and outlives a test, so it is cleared after each one; without this a
        // cancelling test could make a later test in the same process read "0".
        Tencent.setUserCancels(false);
    }

    private static String shareToQzone() throws Exception {
        ShareEntity page = new ShareEntity();
        page.setTitle("Doctor article");
        page.setUrl("http://127.0.0.1:18080/h5/article/1");
        SharePopActivity popup = Robolectric.buildActivity(SharePopActivity.class,
                SharePopActivity.createInstanceWeb(RuntimeEnvironment.getApplication(), page)).setup().get();
        popup.findViewById(R.id.share_qqzone).performClick();
        // Up to 100 rounds of 20 ms, about two seconds, idling the main looper each round so
        // posted callbacks run. The loop stops at the first status broadcast and returns null if
        // none arrives.
        for (int i = 0; i < 100 && status() == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return status();
    }

    private static String status() {
        List<Intent> sent = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
        // Walks backwards so that if several status broadcasts were sent, the newest one is the
        // one returned.
        for (int i = sent.size() - 1; i >= 0; i--) {
            if ("com.talvetor.talriro.ShareStatusReceiver".equals(sent.get(i).getAction())) {
                return sent.get(i).getStringExtra("status_code");
            }
        }
        return null;
    }

    @Test
    public void sharedPageIsReportedDone() throws Exception {
        assertEquals("1", shareToQzone());
        assertEquals("分享成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void cancelledShareIsReportedNotDone() throws Exception {
        Tencent.setUserCancels(true);
        assertEquals("0", shareToQzone());
    }
}
