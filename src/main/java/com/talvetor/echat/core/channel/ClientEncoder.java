/*
 * Encodes outbound Packet messages to bytes through PacketUtil; other types, such as heartbeat
 * Integers, pass unchanged to the next encoder.
 */
package com.talvetor.echat.core.channel;

import com.talvetor.echat.ss.common.protocol.Packet;
import com.talvetor.echat.ss.common.protocol.biz.IBizDO;
import com.talvetor.echat.ss.server.netty.PacketUtil;

import io.netty.buffer.ByteBuf;
import io.netty.channel.ChannelHandlerContext;
import io.netty.handler.codec.MessageToByteEncoder;

/**
 * 转换成netty buffer
 */
public class ClientEncoder extends MessageToByteEncoder<Packet<IBizDO>> {

	@Override
	protected void encode(ChannelHandlerContext ctx, Packet<IBizDO> msg, ByteBuf buf) {
		try {
			// Failures are printed and not rethrown, so they do not fail the write.
			PacketUtil.wirtePacket(msg, buf);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void exceptionCaught(ChannelHandlerContext arg0, Throwable cause) throws Exception {
		super.exceptionCaught(arg0, cause);
	}

}
