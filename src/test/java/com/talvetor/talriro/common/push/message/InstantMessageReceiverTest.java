/*
 * Tests how InstantMessageReceiver turns IM library messages into BaseMessage. The push helper
 * builds a Message with a header type and string data. parse runs the receiver and converts the
 * result with toBaseMessage. A version 1 body names its own group and text. A body with no version
 * is grouped by its module, and its text is read from the context string. An unknown version
 * becomes an ignored message, and other IM message types give null.
 */
package com.talvetor.talriro.common.push.message;

import com.talvetor.echat.base.Header;
import com.talvetor.echat.ss.common.protocol.Message;
import com.talvetor.echat.ss.common.protocol.constant.MsgType;

import org.json.JSONException;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

/** A push from the IM library read into a BaseMessage, by the message's version and module. */
@RunWith(RobolectricTestRunner.class)
public class InstantMessageReceiverTest {

    /**
     * The header's message type is a short, so the int from MsgType is cast.
     */
    private static Message<?> push(int type, String data) {
        Message<?> message = new Message();
        Header header = new Header();
        header.setMessageType((short) type);
        message.setHeader(header);
        message.setStrData(data);
        return message;
    }

    private static BaseMessage parse(JSONObject json) throws JSONException {
        // Only PUSH_RESULT messages are parsed here; for other types parse returns null and
        // toBaseMessage would have nothing to act on.
        return new InstantMessageReceiver().parse(push(MsgType.PUSH_RESULT.getVal(), json.toString())).toBaseMessage();
    }

    @Test
    public void versionOneTakesGroupAndTextFromTheBody() throws JSONException {
        BaseMessage coupon = parse(new JSONObject().put("version", 1).put("module", "couponRemind").put("group", "Coupon")
                .put("title", "Coupon").put("msg", "A new coupon").put("data", "{}").put("date", "1765700000000"));

        assertEquals("couponRemind", coupon.module);
        assertEquals("Coupon", coupon.getGroup());
        assertEquals("A new coupon", coupon.getMessage());
        // The version 1 coupon comes out with type 1.
        assertEquals(1, coupon.type);
    }

    @Test
    public void versionZeroGroupsByModuleAndReadsItsContext() throws JSONException {
        BaseMessage reply = parse(new JSONObject().put("module", "push_expert_before_consult")
                .put("context", "{\"consultId\":\"c-1\",\"message\":\"The doctor replied\"}"));
        BaseMessage order = parse(new JSONObject().put("module", "push_order_notify")
                .put("context", "{\"orderType\":2,\"type\":1}"));

        assertEquals("DoctorConsult", reply.getGroup());
        assertEquals("The doctor replied", reply.getMessage());
        // The consult id stays inside the stored context and is read out with MessageUtils.
        assertEquals("c-1", MessageUtils.parseConsultId(reply.context));
        assertEquals("Subscribe", order.getGroup());
        // An order notification with this context is grouped under Subscribe with type 5.
        assertEquals(5, order.type);
    }

    @Test
    public void anUnknownVersionIsIgnoredAndOtherImMessagesAreNotPushes() throws JSONException {
        BaseMessage future = parse(new JSONObject().put("version", 9).put("module", "anything"));

        // A version not handled is still returned, with the push_ignore module and the Ignore
        // group, rather than null.
        assertEquals("push_ignore", future.module);
        assertEquals("Ignore", future.getGroup());
        // A repeat-login message is not a push, so parse gives null.
        assertNull(new InstantMessageReceiver().parse(push(MsgType.USER_S2S_REPEAT_LOGIN.getVal(), "{}")));
    }
}
