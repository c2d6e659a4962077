/*
 * Tests the stored-message rows. Each BusinessMessage is parsed by the shared
 * BusinessMessageParser into a row type, given as a Formatter code, and a store. The tap helper
 * clicks the store's clickable in a plain activity and polls for the activity it starts, since
 * some targets need a server reply first. Unknown modules and business data that is not JSON both
 * fall back to the default row, whose click starts nothing.
 */
package com.talvetor.talriro.common.push.receiver;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.talvetor.talriro.common.push.receiver.store.MsgConsultImageReplyStore;
import com.talvetor.talriro.common.push.receiver.store.MsgDefaultStore;
import com.talvetor.talriro.common.web.WebShareActivity;
import com.talvetor.talriro.consult.before.expert.image.ExpertConsultingListActivity;
import com.talvetor.talriro.dao.BusinessMessage;
import com.talvetor.talriro.start.AppStart;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Stored business messages to their row layout and store by module and type, and where a tapped row leads. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class BusinessMessageParserTest {

    @BeforeClass
    public static void servers() {
        // The coupon row asks the server for its page, so the servers must be running before any
        // test.
        AppStart.startServers();
    }

    /**
     * Title and content are built from the module, so a test can tell which message a default row
     * shows.
     */
    private static BusinessMessage message(String module, int type, String business) {
        BusinessMessage m = new BusinessMessage();
        m.setModule(module);
        m.setType(type);
        m.setTitle("title of " + module);
        m.setContent("content of " + module);
        m.setBusiness(business);
        m.setDate("2026-12-14 09:00:00");
        return m;
    }

    /**
     * Clicks the row at position 0. It idles and sleeps for up to ten seconds until an activity
     * starts, and returns null if none does.
     */
    private static Intent tap(BusinessMessageParsed parsed) throws InterruptedException {
        Activity screen = Robolectric.buildActivity(Activity.class).setup().get();
        parsed.store.getClickable(screen, 0).onClick(new View(screen));
        long end = System.currentTimeMillis() + 10000;
        Intent started;
        while ((started = shadowOf(screen).getNextStartedActivity()) == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        return started;
    }

    @Test
    public void aConsultReplyOpensItsConsult() throws Exception {
        BusinessMessageParsed parsed = BusinessMessageParser.getInstance(null).parse(message("push_expert_before_consult", 1,
                "{\"consultId\":12,\"info\":\"Take it twice a day\",\"headImageUrl\":\"\"}"));

        assertEquals(Formatter.CONSULT_COMMIT.code, parsed.uiType);
        assertEquals("Take it twice a day", ((MsgConsultImageReplyStore) parsed.store).getDetail());
        assertEquals(ExpertConsultingListActivity.class.getName(), tap(parsed).getComponent().getClassName());
    }

    @Test
    public void aCouponOpensTheCouponPageTheServerNames() throws Exception {
        BusinessMessageParsed parsed = BusinessMessageParser.getInstance(null).parse(message("couponRemind", 1, "{}"));

        assertEquals(Formatter.COUPON.code, parsed.uiType);
        Intent started = tap(parsed);
        assertEquals(WebShareActivity.class.getName(), started.getComponent().getClassName());
        // The failure message is the URL itself, and the URL must lead to the coupon detail page.
        assertTrue(started.getStringExtra(WebShareActivity.EXTRA_URL), started.getStringExtra(WebShareActivity.EXTRA_URL).contains("/h5/coupon-detail"));
    }

    @Test
    public void anUnknownModuleOrUnreadableDataFallsToTheDefaultRow() throws Exception {
        BusinessMessageParser parser = BusinessMessageParser.getInstance(null);
        BusinessMessageParsed unknown = parser.parse(message("future_module", 3, "{}"));
        // A known module whose business text is not JSON is treated like an unknown module.
        BusinessMessageParsed broken = parser.parse(message("push_expert_before_consult", 1, "not json"));

        assertEquals(Formatter.DEFAULT.code, unknown.uiType);
        // The default row shows the message's content.
        assertEquals("content of future_module", ((MsgDefaultStore) unknown.store).getContent());
        assertEquals(Formatter.DEFAULT.code, broken.uiType);
        assertTrue(broken.store instanceof MsgDefaultStore);
        Activity screen = Robolectric.buildActivity(Activity.class).setup().get();
        unknown.store.getClickable(screen, 0).onClick(new View(screen));
        // Checked once, without waiting, because the default row's click starts nothing at all.
        assertNull(shadowOf(screen).getNextStartedActivity());
    }
}
