package com.talvetor.echat.core.channel;

import com.talvetor.echat.ss.common.protocol.Packet;
import com.talvetor.echat.ss.common.protocol.biz.IBizDO;
import com.talvetor.echat.ss.server.netty.PacketUtil;

import io.netty.b.g;
import io.netty.channel.av;
import io.netty.handler.codec.d;

/**
 * 转换成netty buffer
 */
public class ClientEncoder extends d<Packet<IBizDO>> {

	@Override
	protected void encode(av ctx, Packet<IBizDO> msg, g buf) {
		try {
			PacketUtil.wirtePacket(msg, buf);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void exceptionCaught(av arg0, Throwable cause) {
		super.exceptionCaught(arg0, cause);
	}

}
