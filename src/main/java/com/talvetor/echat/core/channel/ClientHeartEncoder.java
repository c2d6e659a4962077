package com.talvetor.echat.core.channel;

import io.netty.b.g;
import io.netty.channel.av;
import io.netty.handler.codec.d;

/**
 * 用于心跳发送
 */
public class ClientHeartEncoder extends d<Integer> {
	@Override
	protected void encode(av ctx, Integer val, g buf) {
		buf.y(val);
	}

	@Override
	public void exceptionCaught(av ctx, Throwable cause) {
		super.exceptionCaught(ctx, cause);
	}
}
