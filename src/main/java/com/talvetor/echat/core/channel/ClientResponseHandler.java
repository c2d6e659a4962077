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

import io.netty.channel.an;
import io.netty.channel.ao;
import io.netty.channel.av;
import io.netty.channel.ax;
import io.netty.handler.timeout.IdleState;
import io.netty.handler.timeout.a;

/**
 * 用于业务处理，发送ack包
 */
public class ClientResponseHandler extends ax {
	/********其他********/
	static final EchatLogger log = EchatLoggerFactory
			.getLogger(ClientResponseHandler.class);
	private EChatHandler handler;

	public ClientResponseHandler(EChatHandler handler) {
		this.handler = handler;
	}

	@Override
	public void channelRead(av ctx, Object msg) {
		super.channelRead(ctx, msg);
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
	public void exceptionCaught(av ctx, Throwable cause) {
		super.exceptionCaught(ctx, cause);
		log.e(cause.getMessage());
		if (handler != null) {
			close(ctx);
			handler.onException(new EChatException(ExcCode.CHANNEL_EXC));
			EChatTracker.getInstance().reportException(cause.getMessage());
		}
	}

	@Override
	public void channelInactive(av ctx) {
		super.channelInactive(ctx);
		log.e("channel Inactive");
		if (handler != null) {
			handler.onEvent(ChannelStatus.CHANNEL_INACTIVE);
		}

	}

	@Override
	public void channelActive(av ctx) {
		super.channelActive(ctx);
		log.e("channel Active");
		if (handler != null) {
			handler.onEvent(ChannelStatus.CHANNEL_ACTIVE);
		}
	}

	@Override
	public void userEventTriggered(av ctx, Object evt) {
		super.userEventTriggered(ctx, evt);
		// 读空闲超时时关闭连接
		if (evt instanceof a) {
			if (((a) evt).a().equals(IdleState.READER_IDLE)) {
				log.e("READER_IDLE");
				if (handler != null) {
					close(ctx);
					handler.onEvent(ChannelStatus.CHANNEL_READ_IDLE);
				}
			}
		}
	}

	public void sendAckResponse(av ctx, Packet<?> packet) {
		try {
			Packet ackPacket = PacketUtil.createAckResponseACK();
			ackPacket.getHeader().setMessageId(
					packet.getHeader().getMessageId());
			if (ctx != null) {
				EChatTracker.getInstance().monitor(
						"ec_msg_origin_ack", ackPacket);
				log.d("sendAckResponse:" + ackPacket.getHeader().toString());
				ctx.b().a(ackPacket)
						.a(new ao() {
							@Override
							public void operationComplete(an future) {
								if (future.i()) {
									log.d("send Ack success");
								}
							}
						});
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void close(av ctx) {
		if (ctx.b() != null) {
			ctx.b().g();
			ctx.b().h();
		}
	}
}
