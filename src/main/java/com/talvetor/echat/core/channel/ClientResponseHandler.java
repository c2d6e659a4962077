/*
 * Last inbound handler: takes decoded Packets, acknowledges those that ask for it and hands them
 * to EChatHandler, and turns channel activation, deactivation, errors and read idleness into
 * handler callbacks. An error or a READER_IDLE event from the IdleStateHandler set up in
 * EChatChannel closes the channel before the handler is told. Every callback is skipped when
 * handler is null.
 */
package com.talvetor.echat.core.channel;

import com.talvetor.echat.base.constants.ChannelStatus;
import com.talvetor.echat.base.constants.ExcCode;
import com.talvetor.echat.base.log.EchatLogger;
import com.talvetor.echat.base.log.EchatLoggerFactory;
import com.talvetor.echat.base.tracker.EChatTracker;
import com.talvetor.echat.core.EChatHandler;
import com.talvetor.echat.ss.common.exception.EChatException;
import com.talvetor.echat.ss.common.protocol.Packet;
import com.talvetor.echat.ss.common.protocol.constant.QosLevel;
import com.talvetor.echat.ss.server.netty.PacketUtil;

import io.netty.channel.ChannelFuture;
import io.netty.channel.ChannelFutureListener;
import io.netty.channel.ChannelHandlerContext;
import io.netty.channel.ChannelInboundHandlerAdapter;
import io.netty.handler.timeout.IdleState;
import io.netty.handler.timeout.IdleStateEvent;

/**
 * 用于业务处理，发送ack包
 */
public class ClientResponseHandler extends ChannelInboundHandlerAdapter {
	/********其他********/
	static final EchatLogger log = EchatLoggerFactory
			.getLogger(ClientResponseHandler.class);
	private EChatHandler handler;

	public ClientResponseHandler(EChatHandler handler) {
		this.handler = handler;
	}

	/**
	 * super runs first and forwards msg onward; for a Packet the ack write is queued before
	 * onResult runs, so it is sent whatever onResult does.
	 */
	@Override
	public void channelRead(ChannelHandlerContext ctx, Object msg) throws Exception {
		super.channelRead(ctx, msg);
		// Anything other than a Packet, null included, is ignored here.
		if (msg != null && msg instanceof Packet) {
			Packet<?> packet = (Packet<?>) msg;

			if (QosLevel.ONCE_SECCUSS.getVal() == packet.getHeader()
					.getQosLevel()) {
				// 发送ack包
				sendAckResponse(ctx, packet);
			}

			if (handler == null) {
				log.e("EChatHandler is null");
			} else {
				// 处理request.
				handler.onResult(packet);
			}
		}
	}

	@Override
	public void exceptionCaught(ChannelHandlerContext ctx, Throwable cause) throws Exception {
		// The exception is passed on first; the channel is closed only when a handler exists to
		// receive onException with CHANNEL_EXC.
		super.exceptionCaught(ctx, cause);
		log.e(cause.getMessage());
		if (handler != null) {
			close(ctx);
			handler.onException(new EChatException(ExcCode.CHANNEL_EXC));
			EChatTracker.getInstance().reportException(cause.getMessage());
		}
	}

	@Override
	public void channelInactive(ChannelHandlerContext ctx) throws Exception {
		super.channelInactive(ctx);
		log.e("channel Inactive");
		if (handler != null) {
			handler.onEvent(ChannelStatus.CHANNEL_INACTIVE);
		}

	}

	@Override
	public void channelActive(ChannelHandlerContext ctx) throws Exception {
		super.channelActive(ctx);
		log.e("channel Active");
		if (handler != null) {
			handler.onEvent(ChannelStatus.CHANNEL_ACTIVE);
		}
	}

	@Override
	public void userEventTriggered(ChannelHandlerContext ctx, Object evt) throws Exception {
		super.userEventTriggered(ctx, evt);
		// 读空闲超时时关闭连接
		if (evt instanceof IdleStateEvent) {
			// Only reader idleness acts; writer and all-idle events are ignored here.
			if (((IdleStateEvent) evt).state().equals(IdleState.READER_IDLE)) {
				log.e("READER_IDLE");
				if (handler != null) {
					close(ctx);
					handler.onEvent(ChannelStatus.CHANNEL_READ_IDLE);
				}
			}
		}
	}

	public void sendAckResponse(ChannelHandlerContext ctx, Packet<?> packet) {
		try {
			// The ack carries the incoming packet's messageId; any exception while building or
			// writing it is printed and swallowed.
			Packet ackPacket = PacketUtil.createAckResponseACK();
			ackPacket.getHeader().setMessageId(
					packet.getHeader().getMessageId());
			if (ctx != null) {
				EChatTracker.getInstance().monitor(
						"ec_msg_origin_ack", ackPacket);
				log.d("sendAckResponse:" + ackPacket.getHeader().toString());
				ctx.channel().writeAndFlush(ackPacket)
						.addListener(new ChannelFutureListener() {
							@Override
							public void operationComplete(ChannelFuture future) {
								if (future.isSuccess()) {
									log.d("send Ack success");
								}
							}
						});
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void close(ChannelHandlerContext ctx) {
		// Disconnect precedes close; neither returned future is awaited.
		if (ctx.channel() != null) {
			ctx.channel().disconnect();
			ctx.channel().close();
		}
	}
}
