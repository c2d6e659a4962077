/*
 * Tests the client's Netty codec in EmbeddedChannel pipelines, with no socket. A chat packet is
 * encoded as a fixed 15-byte header plus a JSON body, and it is decoded back only once all its
 * bytes have arrived. An AES body is checked to travel encrypted, a bare 4-byte ping from the
 * server is echoed back, and the response handler acknowledges only packets built as needing an
 * ACK. Each test builds its own channel, so the tests share no state.
 */
package com.talvetor.echat;

import com.talvetor.echat.core.channel.ClientDecoder;
import com.talvetor.echat.core.channel.ClientEncoder;
import com.talvetor.echat.core.channel.ClientHeartEncoder;
import com.talvetor.echat.core.channel.ClientResponseHandler;
import com.talvetor.echat.ss.common.protocol.Packet;
import com.talvetor.echat.ss.common.protocol.biz.IBizDO;
import com.talvetor.echat.ss.common.protocol.biz.chat.ChatDO;
import com.talvetor.echat.ss.common.protocol.constant.EncryptType;
import com.talvetor.echat.ss.common.protocol.constant.MsgType;
import com.talvetor.echat.ss.server.netty.PacketUtil;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.Unpooled;
import io.netty.channel.embedded.EmbeddedChannel;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

/** The wire format ClientEncoder writes and ClientDecoder reads, the heartbeat and the ACK rule. */
@RunWith(RobolectricTestRunner.class)
public class EChatCodecTest {

    /**
     * Builds a chat packet with the ACK-requesting factory, so its header decodes with qos 1. The
     * first test calls it twice with the same id: once to encode, and once for a fresh copy whose
     * JSON length the wire length is checked against.
     */
    private static Packet<IBizDO> chat(int id) {
        ChatDO chat = new ChatDO();
        chat.setRid("42");
        chat.setContent("héllo");
        chat.setType(1);
        Packet<IBizDO> p = PacketUtil.createDefaultPacketNeedACK((IBizDO) chat);
        p.getHeader().setMessageId(id);
        return p;
    }

    @Test
    public void packetIsWrittenAsHeaderAndBodyAndReadBackWhenComplete() throws Exception {
        // Netty runs outbound handlers from the pipeline's tail, so a written packet passes
        // ClientEncoder first and ClientHeartEncoder after it.
        EmbeddedChannel out = new EmbeddedChannel(new ClientHeartEncoder(), new ClientEncoder());
        out.writeOutbound(chat(77));
        ByteBuf wire = out.readOutbound();
        byte[] body = ((ChatDO) chat(77).getData()).toJSONString().getBytes();
        // The header offsets add up to 15 bytes: a 4-byte int counting header plus body, a 2-byte
        // header length, a 2-byte field read as 1, a 2-byte message type, a 4-byte message id and
        // one flags byte. For a 30-byte body the first int would read 45.
        assertEquals(15 + body.length, wire.getInt(0));
        assertEquals(15, wire.getShort(4));
        assertEquals(1, wire.getShort(6));
        assertEquals(MsgType.CHAT.getVal(), wire.getShort(8));
        assertEquals(77, wire.getInt(10));
        assertEquals(0x40, wire.getByte(14)); // qos 1, action Q, no encryption

        EmbeddedChannel in = new EmbeddedChannel(new ClientDecoder());
        // The first 20 bytes hold the whole header and only part of the body. A retained slice
        // lets the decoder release them without freeing wire. readRetainedSlice also moves wire's
        // reader index past those 20 bytes, and the decoder must buffer them and emit nothing.
        in.writeInbound(wire.readRetainedSlice(20));
        assertNull("half a packet gives nothing yet", in.readInbound());
        // Because the slice advanced the reader index, this delivers exactly the remaining bytes,
        // which complete one packet.
        in.writeInbound(wire);
        Packet<?> read = in.readInbound();
        assertEquals(77, (int) read.getHeader().getMessageId());
        assertEquals(MsgType.CHAT.getVal(), (short) read.getHeader().getMessageType());
        assertEquals(1, (byte) read.getHeader().getQosLevel());
        // The body is parsed as JSON so the non-ASCII content is checked after the round trip, not
        // just the byte count.
        assertEquals("héllo", new JSONObject(read.getStrData()).getString("content"));
    }

    @Test
    public void aesBodyIsEncryptedOnTheWireAndDecryptedOnRead() throws Exception {
        Packet<IBizDO> p = PacketUtil.createDefaultPacket(MsgType.PUSH_RESULT.getVal(), "{\"title\":\"t\"}");
        p.getHeader().setEncryptType(EncryptType.AES.getVal());
        // Encodes without a pipeline, and the hex dump of those bytes is searched for the body's
        // key.
        ByteBuf wire = PacketUtil.encode(p);
        assertEquals(-1, PacketUtil.toHexString(wire).indexOf("7469746C65")); // "title" is not in clear
        EmbeddedChannel in = new EmbeddedChannel(new ClientDecoder());
        in.writeInbound(wire);
        Packet<?> read = in.readInbound();
        assertEquals("{\"title\":\"t\"}", read.getStrData());
    }

    @Test
    public void serverPingIsAnsweredWithPing() {
        EmbeddedChannel ch = new EmbeddedChannel(new ClientHeartEncoder(), new ClientDecoder());
        // A frame of only the int 4 yields no inbound packet, and the heart encoder writes the
        // same 4-byte value back out.
        ch.writeInbound(Unpooled.buffer().writeInt(4));
        assertNull(ch.readInbound());
        ByteBuf pong = ch.readOutbound();
        assertEquals(4, pong.readableBytes());
        assertEquals(4, pong.readInt());
    }

    @Test
    public void packetAskingForAckIsAcknowledgedWithItsMessageId() {
        // The handler gets null. This test only reaches its ACK path, where the reply comes out as
        // an outbound Packet object rather than bytes, because no encoder is in this pipeline.
        EmbeddedChannel ch = new EmbeddedChannel(new ClientResponseHandler(null));
        ch.writeInbound(chat(91));
        Packet<?> ack = ch.readOutbound();
        assertEquals(MsgType.ACK.getVal(), (short) ack.getHeader().getMessageType());
        assertEquals(91, (int) ack.getHeader().getMessageId());
        // createDefaultPacket, unlike the NeedACK variant, leaves qos 0, so nothing may be written
        // back.
        ch.writeInbound(PacketUtil.createDefaultPacket(MsgType.CHAT.getVal(), "{}"));
        assertNull("qos 0 packets get no ACK", ch.readOutbound());
    }
}
