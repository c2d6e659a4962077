/*
 * Writes each outbound Integer, such as the decoder's heartbeat reply, as four big-endian bytes;
 * Packet messages do not match its type and pass by.
 */
package com.talvetor.echat.core.channel;

import io.netty.buffer.ByteBuf;
import io.netty.channel.ChannelHandlerContext;
import io.netty.handler.codec.MessageToByteEncoder;

/**
 * 用于心跳发送
 */
public class ClientHeartEncoder extends MessageToByteEncoder<Integer> {
	@Override
	protected void encode(ChannelHandlerContext ctx, Integer val, ByteBuf buf) {
		buf.writeInt(val);
	}

	@Override
	public void exceptionCaught(ChannelHandlerContext ctx, Throwable cause) throws Exception {
		super.exceptionCaught(ctx, cause);
	}
}
