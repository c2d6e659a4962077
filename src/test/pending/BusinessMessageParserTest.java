package com.talvetor.talriro.common.push.receiver;

import android.app.Application;
import android.content.Intent;
import android.view.View;

import com.talvetor.talriro.common.push.receiver.store.MsgConsultImageReplyStore;
import com.talvetor.talriro.common.push.receiver.store.MsgCouponStore;
import com.talvetor.talriro.common.push.receiver.store.MsgDefaultStore;
import com.talvetor.talriro.consult.before.expert.image.ExpertConsultingListActivity;
import com.talvetor.talriro.dao.BusinessMessage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Stored business messages to their row layout and store, by module and type. */
@RunWith(RobolectricTestRunner.class)
public class BusinessMessageParserTest {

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

    @Test
    public void aConsultReplyOpensItsConsultWhenTapped() {
        Application app = RuntimeEnvironment.getApplication();
        BusinessMessageParsed parsed = BusinessMessageParser.getInstance(app).parse(message("push_expert_before_consult", 1,
                "{\"consultId\":12,\"info\":\"Take it twice a day\",\"headImageUrl\":\"\"}"));

        assertEquals(Formatter.CONSULT_COMMIT.code, parsed.uiType);
        MsgConsultImageReplyStore store = (MsgConsultImageReplyStore) parsed.store;
        assertEquals("Take it twice a day", store.getDetail());

        store.getClickable(app, 0).onClick(new View(app));
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(ExpertConsultingListActivity.class.getName(), started.getComponent().getClassName());
    }

    @Test
    public void aCouponIsShownByTheCouponRow() {
        BusinessMessageParsed parsed = BusinessMessageParser.getInstance(RuntimeEnvironment.getApplication())
                .parse(message("couponRemind", 1, "{}"));

        assertEquals(Formatter.COUPON.code, parsed.uiType);
        assertEquals("title of couponRemind", ((MsgCouponStore) parsed.store).getTitle());
    }

    @Test
    public void anUnknownModuleOrUnreadableDataFallsToTheDefaultRow() {
        BusinessMessageParser parser = BusinessMessageParser.getInstance(RuntimeEnvironment.getApplication());
        BusinessMessageParsed unknown = parser.parse(message("future_module", 3, "{}"));
        BusinessMessageParsed broken = parser.parse(message("push_expert_before_consult", 1, "not json"));

        assertEquals(Formatter.DEFAULT.code, unknown.uiType);
        assertTrue(unknown.store instanceof MsgDefaultStore);
        assertEquals("content of future_module", ((MsgDefaultStore) unknown.store).getContent());
        assertEquals(Formatter.DEFAULT.code, broken.uiType);
    }
}
