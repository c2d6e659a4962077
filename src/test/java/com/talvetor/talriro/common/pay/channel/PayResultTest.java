/*
 * Tests how pay results are read. For Alipay, the static Result helpers read the status out of the
 * result string. For QQ wallet, QQPayResultActivity is built with an ACTION_VIEW intent holding
 * the qwallet answer, and the main looper is idled until the screen finishes. Then the latest
 * toast and the StorageManager pay state are checked.
 */
package com.talvetor.talriro.common.pay.channel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;

import com.talvetor.talriro.application.MainApplication;
import com.talvetor.talriro.common.pay.channel.ali.Result;
import com.talvetor.talriro.common.pay.channel.qq.QQPayResultActivity;
import com.talvetor.talriro.common.storage.StorageManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/**
 * How the channels read what the pay apps hand back: Alipay's result string, and the QQ wallet's
 * answer the QQ result screen opens with (paid order stored by type, cancel, failure, no answer).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = MainApplication.class)
public class PayResultTest {

    @Test
    public void alipayResultStatus() {
        // The status sits in braces after resultStatus=. "9000" counts as success; "6001", "4000"
        // and a string with no status do not.
        String paid = "resultStatus={9000};memo={};result={out_trade_no=\"A1\"&success=\"true\"}";
        assertEquals("9000", Result.getResultStatus(paid));
        assertTrue(Result.isSuccess(paid));
        assertFalse(Result.isSuccess("resultStatus={6001};memo={用户中途取消};result={}"));
        assertFalse(Result.isSuccess("resultStatus={4000};memo={};result={}"));
        // A string with no resultStatus part gives false rather than throwing.
        assertFalse(Result.isSuccess("no status"));
    }

    /**
     * Idles the main looper for at most 100 rounds and stops once the screen is finishing. It
     * never sleeps, so work running on other threads may still be unfinished when it returns.
     */
    private static QQPayResultActivity qqAnswers(String data) {
        QQPayResultActivity screen = Robolectric.buildActivity(QQPayResultActivity.class,
                new Intent(Intent.ACTION_VIEW, Uri.parse(data))).setup().get();
        for (int i = 0; i < 100 && !screen.isFinishing(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
        }
        return screen;
    }

    @Test
    public void qqWalletAnswers() throws Exception {
        QQPayResultActivity paid = qqAnswers("qwallet://pay?code=0&payInfo=tenpay_talriro:A7");
        // Storing a paid order may run off the main thread, so this answer gets its own wait of up
        // to five seconds, with sleeps.
        long end = System.currentTimeMillis() + 5000;
        while (!paid.isFinishing() && System.currentTimeMillis() < end) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(paid.isFinishing());
        assertEquals("支付成功", ShadowToast.getTextOfLatestToast());
        StorageManager storage = StorageManager.getInstance(paid);
        // The tenpay_talriro payInfo prefix stores order A7 as paid (0) under "appointment"; under
        // "consult" the same order reads 2.
        assertEquals(0, storage.getPayOrderState("A7", "appointment"));
        assertEquals(2, storage.getPayOrderState("A7", "consult"));

        // Code -1 with status cancel shows the cancel text and ignores the message "x".
        assertTrue(qqAnswers("qwallet://pay?code=-1&status=cancel&message=x").isFinishing());
        assertEquals("用户取消支付", ShadowToast.getTextOfLatestToast());
        // Code -2 shows the message carried in the answer.
        assertTrue(qqAnswers("qwallet://pay?code=-2&message=余额不足").isFinishing());
        assertEquals("余额不足", ShadowToast.getTextOfLatestToast());
        // An answer with no code still finishes the screen but shows no new toast, so the latest
        // toast is still the previous answer's.
        assertTrue(qqAnswers("qwallet://pay?status=cancel").isFinishing());
        assertEquals("余额不足", ShadowToast.getTextOfLatestToast());
    }
}
