package com.talvetor.echat.core.channel;

import com.talvetor.echat.base.log.EchatLogger;
import com.talvetor.echat.base.log.EchatLoggerFactory;
import com.talvetor.echat.base.tracker.EChatTracker;
import com.talvetor.echat.ss.common.protocol.Packet;
import com.talvetor.echat.ss.server.netty.PacketUtil;

import io.netty.b.g;
import io.netty.b.q;
import io.netty.channel.an;
import io.netty.channel.ao;
import io.netty.channel.av;
import io.netty.handler.codec.c;

import java.util.List;

/**
 * 用于netty buffer解码成packet
 */
public class ClientDecoder extends c {
	/********其他********/
	static final EchatLogger log = EchatLoggerFactory
			.getLogger(ClientDecoder.class);

	/********常量********/
	private final static int maxLength = Integer.MAX_VALUE;

	public ClientDecoder() {
		super(maxLength, 0, 4, -4, 0);
	}

	@Override
	protected Object decode(av ctx, g in) {
		if (in.f() == 4) {
			log.d("decode:heartbeat");
			in.h();
			int val = in.q();
			if (val == ping) {
				ctx.b().a(ping).a(heartBeatListener);
				return null;
			} else {
				in.i();
			}
		}

		Object tmp = super.decode(ctx, in);
		Packet result = null;
		if (tmp == null) {
			log.d("decode:null");
			return null;
		} else if (in instanceof q) {
			log.d("decode:empty packet");
			return null;
		} else {
			g buf = (g) tmp;
			// 获取packet长度
			buf.h();
			int len = buf.q();
			buf.i();
			if (buf.f() >= len) {
				// 解析成packet
				result = PacketUtil.parse(buf);
				if (result != null) {
					EChatTracker.getInstance().monitor(
							"ec_msg_origin", result);
					log.d("decode: " + result.toJSONString());
				} else {
					log.d("decode: parse null packet");
				}
			}
			return result;
		}

	}

	@Override
	protected void decodeLast(av ctx, g in, List<Object> out) {
		super.decodeLast(ctx, in, out);
	}

	@Override
	public void exceptionCaught(av ctx, Throwable cause) {
		super.exceptionCaught(ctx, cause);
	};

	private final ao heartBeatListener = new ao() {

		@Override
		public void operationComplete(an arg0) {
			if (arg0.i()) {
				log.d("send heartbeat success.");
			} else {
				log.d("send heartbeat failed.");
			}
		}
	};

	private final Integer ping = 4;
}
