/*
 * Follows a coupon from its share dialog into the share popup and on to a WeChat share, with the
 * main looper paused. The dialog's confirm must start the popup and finish the dialog itself. The
 * popup is then built from that exact intent, its visible buttons are checked and the friend
 * button is clicked. The test then polls the ShareEntity in the intent's "KEY_SHARE" extra until
 * its share type changes. A final tap on the outer container must finish the popup.
 */
package com.talvetor.talriro.common.web.share;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.talvetor.talriro.R;
import com.talvetor.talriro.application.MainApplication;
import com.talvetor.talriro.application.TalriroApplication;
import com.talvetor.talriro.personal.coupon.CouponShareDialogActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.LooperMode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Job: the coupon share dialog's confirm opens the share popup, which offers WeChat only, hands
 * the coupon to the chosen WeChat scene and closes when the shade is tapped.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = MainApplication.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class SharePopJobTest {

    @Test
    public void couponIsSharedToAWeChatFriend() throws Exception {
        ShareEntity coupon = new ShareEntity();
        coupon.setTitle("送你一张问诊券");
        coupon.setTitle2("title2");
        coupon.setText("名医在线问诊");
        coupon.setUrl("http://127.0.0.1:18080/h5/coupon");
        CouponShareDialogActivity dialog = Robolectric.buildActivity(CouponShareDialogActivity.class,
                CouponShareDialogActivity.createIntent(TalriroApplication.getInstance(), coupon)).setup().get();
        dialog.findViewById(R.id.confirm).performClick();
        // getNextStartedActivity pops the recorded intent, so this is the intent the popup is
        // built from below.
        Intent next = shadowOf(dialog).getNextStartedActivity();
        assertEquals(SharePopActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(dialog.isFinishing());

        SharePopActivity pop = Robolectric.buildActivity(SharePopActivity.class, next).setup().get();
        // Only the friend button is required to be visible; the QZone and Sina buttons must be
        // GONE for a coupon.
        assertEquals(View.GONE, pop.findViewById(R.id.share_qqzone).getVisibility());
        assertEquals(View.GONE, pop.findViewById(R.id.share_sina).getVisibility());
        assertEquals(View.VISIBLE, pop.findViewById(R.id.share_friend).getVisibility());

        pop.findViewById(R.id.share_friend).performClick();
        ShareEntity shared = (ShareEntity) next.getSerializableExtra("KEY_SHARE");
        // Up to 100 rounds: with the looper paused, main-thread work runs only when idle() is
        // called, so each round idles and then sleeps 20 ms before reading the share type again.
        for (int i = 0; i < 100 && shared.getShareType() != 1; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertEquals(1, shared.getShareType()); // the friend scene
        assertEquals("送你一张问诊券", shared.getTitle());

        // A click on the container, outside the buttons, must finish the popup; isFinishing turns
        // true as soon as finish() has been called.
        pop.findViewById(R.id.share_container).performClick();
        assertTrue(pop.isFinishing());
    }
}
