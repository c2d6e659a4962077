/*
 * Splits inbound bytes into length-prefixed frames and parses each into a Packet, answering bare
 * four-byte heartbeats directly. The length counts its own four bytes, so a value of 12 yields a
 * 12-byte frame, header included. A null return forwards nothing down the pipeline.
 */
package com.talvetor.echat.core.channel;

import com.talvetor.echat.base.log.EchatLogger;
import com.talvetor.echat.base.log.EchatLoggerFactory;
import com.talvetor.echat.base.tracker.EChatTracker;
import com.talvetor.echat.ss.common.protocol.Packet;
import com.talvetor.echat.ss.server.netty.PacketUtil;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.EmptyByteBuf;
import io.netty.channel.ChannelFuture;
import io.netty.channel.ChannelFutureListener;
import io.netty.channel.ChannelHandlerContext;
import io.netty.handler.codec.LengthFieldBasedFrameDecoder;

import java.util.List;

/**
 * 用于netty buffer解码成packet
 */
public class ClientDecoder extends LengthFieldBasedFrameDecoder {
	/********其他********/
	static final EchatLogger log = EchatLoggerFactory
			.getLogger(ClientDecoder.class);

	/********常量********/
	private final static int maxLength = Integer.MAX_VALUE;

	public ClientDecoder() {
		// Offset 0, four-byte length, adjustment -4, no stripping: the length covers the whole
		// frame and the header stays in it for PacketUtil.parse.
		super(maxLength, 0, 4, -4, 0);
	}

	@Override
	protected Object decode(ChannelHandlerContext ctx, ByteBuf in) throws Exception {
		// Only an exactly four-byte buffer is checked; the mark lets a value other than ping be
		// rewound so framing still sees it.
		if (in.readableBytes() == 4) {
			log.d("decode:heartbeat");
			in.markReaderIndex();
			int val = in.readInt();
			if (val == ping) {
				// Written from the channel, the Integer runs through the full outbound pipeline,
				// where ClientHeartEncoder encodes it.
				ctx.channel().writeAndFlush(ping).addListener(heartBeatListener);
				return null;
			} else {
				in.resetReaderIndex();
			}
		}

		// super returns null until a whole frame is buffered.
		Object tmp = super.decode(ctx, in);
		Packet result = null;
		if (tmp == null) {
			log.d("decode:null");
			return null;
		} else if (in instanceof EmptyByteBuf) {
			log.d("decode:empty packet");
			return null;
		} else {
			ByteBuf buf = (ByteBuf) tmp;
			// 获取packet长度
			buf.markReaderIndex();
			// Peeks at the length without consuming it, since parse reads the header itself.
			int len = buf.readInt();
			buf.resetReaderIndex();
			if (buf.readableBytes() >= len) {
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
			// A null result emits nothing, yet the frame's bytes are already consumed from in.
			return result;
		}

	}

	@Override
	protected void decodeLast(ChannelHandlerContext ctx, ByteBuf in, List<Object> out) throws Exception {
		super.decodeLast(ctx, in, out);
	}

	@Override
	public void exceptionCaught(ChannelHandlerContext ctx, Throwable cause) throws Exception {
		super.exceptionCaught(ctx, cause);
	};

	private final ChannelFutureListener heartBeatListener = new ChannelFutureListener() {

		@Override
		public void operationComplete(ChannelFuture arg0) {
			if (arg0.isSuccess()) {
				log.d("send heartbeat success.");
			} else {
				log.d("send heartbeat failed.");
			}
		}
	};

	private final Integer ping = 4;
}
