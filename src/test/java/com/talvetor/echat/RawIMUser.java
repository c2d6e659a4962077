/*
 * Acts as a second IM user over a real Netty socket to the server stub, with the same encoder and
 * decoder the SDK uses. Tests use it to send requests and to read what the server pushes. Every
 * decoded packet goes into a blocking queue, and next() drains that queue up to the first packet
 * of the wanted type. The constructor logs in and waits for the stub's type 3 packet before
 * returning, so send can be called right away.
 */
package com.talvetor.echat;

import com.talvetor.echat.core.channel.ClientDecoder;
import com.talvetor.echat.core.channel.ClientEncoder;
import com.talvetor.echat.core.channel.ClientHeartEncoder;
import com.talvetor.echat.ss.common.protocol.Packet;
import com.talvetor.echat.ss.common.protocol.biz.IBizDO;
import com.talvetor.echat.ss.common.protocol.biz.user.UserFastLoginDO;
import com.talvetor.echat.ss.server.netty.PacketUtil;
import com.talvetor.echat.stub.EChatServerStub;

import io.netty.bootstrap.Bootstrap;
import io.netty.channel.Channel;
import io.netty.channel.ChannelHandlerContext;
import io.netty.channel.ChannelInitializer;
import io.netty.channel.SimpleChannelInboundHandler;
import io.netty.channel.nio.NioEventLoopGroup;
import io.netty.channel.socket.nio.NioSocketChannel;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

/** A second IM user for tests: the SDK's own codec on a bare connection. */
public class RawIMUser {
    /**
     * Filled on the Netty event-loop thread and drained by the test thread, hence a blocking,
     * thread-safe queue.
     */
    final BlockingQueue<Packet<?>> inbox = new LinkedBlockingQueue<>();
    private final Channel ch;
    /**
     * Incremented before use, so the first packet sent carries id 501 and every send gets a new
     * id.
     */
    private final AtomicInteger ids = new AtomicInteger(500);

    public RawIMUser(String user) throws Exception {
        ch = new Bootstrap().group(new NioEventLoopGroup(1)).channel(NioSocketChannel.class)
                .handler(new ChannelInitializer<Channel>() {
                    @Override
                    protected void initChannel(Channel c) {
                        // Inbound bytes pass ClientDecoder and then the handler that queues each
                        // Packet. Outbound packets pass ClientEncoder and then ClientHeartEncoder,
                        // in Netty's tail-to-head order.
                        c.pipeline().addLast(new ClientHeartEncoder(), new ClientEncoder(), new ClientDecoder(),
                                new SimpleChannelInboundHandler<Packet<?>>() {
                                    @Override
                                    protected void channelRead0(ChannelHandlerContext ctx, Packet<?> p) {
                                        inbox.add(p);
                                    }
                                });
                    }
                }).connect("127.0.0.1", EChatServerStub.port()).sync().channel();
        UserFastLoginDO login = new UserFastLoginDO();
        login.setJid(user + "/test");
        login.setToken("token-" + user);
        send(login);
        // The constructor does not return until a type 3 packet comes back for the log-in. After
        // 10 s without one it throws AssertionError.
        next(3);
    }

    public Packet<?> send(IBizDO biz) {
        return send(PacketUtil.createDefaultPacket(biz));
    }

    /** A request of the given message type with a raw JSON body, e.g. a push to another user. */
    public Packet<?> send(int msgType, String body) {
        return send(PacketUtil.<IBizDO>createDefaultPacket(msgType, body));
    }

    private Packet<?> send(Packet<IBizDO> p) {
        // The id is set on the caller's packet before it is written. syncUninterruptibly waits for
        // the write to finish, so a reply awaited next cannot race the send.
        p.getHeader().setMessageId(ids.incrementAndGet());
        ch.writeAndFlush(p).syncUninterruptibly();
        return p;
    }

    /** The next packet of the given message type, skipping others. */
    public Packet<?> next(int msgType) throws InterruptedException {
        // Packets of other types taken meanwhile are dropped, not put back, so a later next for
        // their type will not see them. It fails after 10 s of wall time.
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            Packet<?> p = inbox.poll(100, TimeUnit.MILLISECONDS);
            if (p != null && p.getHeader().getMessageType() == msgType) {
                return p;
            }
        }
        throw new AssertionError("no packet of type " + msgType);
    }

    public void close() {
        ch.close().syncUninterruptibly();
    }
}
