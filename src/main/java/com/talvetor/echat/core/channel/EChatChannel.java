/*
 * Owns the client socket: init builds a Netty bootstrap whose pipeline holds idle detection, both
 * encoders, ClientDecoder and ClientResponseHandler, and connect opens a fresh connection to the
 * address from StorageManager. login and send write Packets only while isActive holds; login
 * queues the sent messageId in loginQueue, while send tracks type 1 requests in mSendingMap and
 * passes every request to TimeOutWatcher. connect always calls close first, which clears isLogin,
 * so reconnecting resets login state.
 */
package com.talvetor.echat.core.channel;

import android.util.SparseArray;

import com.talvetor.echat.base.MsgRequest;
import com.talvetor.echat.base.log.EchatLogger;
import com.talvetor.echat.base.log.EchatLoggerFactory;
import com.talvetor.echat.base.tracker.EChatTracker;
import com.talvetor.echat.core.EChatHandler;
import com.talvetor.echat.core.worker.EChatWorker;
import com.talvetor.echat.core.worker.TimeOutWatcher;
import com.talvetor.echat.ss.common.protocol.Packet;
import com.talvetor.echat.storage.StorageManager;

import io.netty.bootstrap.Bootstrap;
import io.netty.channel.Channel;
import io.netty.channel.ChannelFuture;
import io.netty.channel.ChannelFutureListener;
import io.netty.channel.ChannelInitializer;
import io.netty.channel.ChannelOption;
import io.netty.channel.ChannelPipeline;
import io.netty.channel.nio.NioEventLoopGroup;
import io.netty.channel.socket.SocketChannel;
import io.netty.channel.socket.nio.NioSocketChannel;
import io.netty.handler.timeout.IdleStateHandler;

import java.util.LinkedList;
import java.util.Queue;
import java.util.concurrent.TimeUnit;

public class EChatChannel {

	/********常量********/
	private final static int DEFAULT_INITIAL_CAPACITY = 30;

    /********其他********/
    static final EchatLogger log = EchatLoggerFactory.getLogger(EChatChannel.class);
	/********netty部分********/
	private SocketChannel channel;
	private Bootstrap bootstrap;
	/**
	 * Static, so shared by all instances; set from the remote port on each connect and zero before
	 * any.
	 */
	public static int channelPort = 0;
	/**
	 * Appended from the Netty event loop thread when a login write succeeds; read through
	 * getLoginQueue.
	 */
	public Queue<Integer> loginQueue = new LinkedList<Integer>();

	/********StorageManager********/
	private StorageManager storage;

	/********EChatWorker********/
	EChatWorker worker;

	/********EChatHandler********/
	EChatHandler handler;

	/********sending的消息集合********/
	private SparseArray<MsgRequest> mSendingMap;

	/********超时检测集合及线程********/
	TimeOutWatcher mTimeOutWatcher;
	
	/**
	 * Volatile, so a write on one thread is seen by others; close always resets it to false.
	 */
	private volatile boolean isLogin;

	public EChatChannel(EChatWorker worker, EChatHandler handler) {
		super();
		this.storage = StorageManager.getInstance();
		this.worker = worker;
		this.handler = handler;
		this.mSendingMap = new SparseArray<MsgRequest>(
				DEFAULT_INITIAL_CAPACITY);
		mTimeOutWatcher = new TimeOutWatcher(handler, this);
	}

	public void init() {
		// Each init creates a new NioEventLoopGroup; connect calls init only while bootstrap is
		// null, so one group serves every reconnect.
		bootstrap = new Bootstrap()
				.group(new NioEventLoopGroup())//
				.channel(NioSocketChannel.class)//
				.option(ChannelOption.SO_KEEPALIVE, true)//
				.handler(new ChannelInitializer<Channel>() {
					@Override
					protected void initChannel(Channel ch) {
						ChannelPipeline pipeline = ch.pipeline();
						// After 190 s without reads a READER_IDLE event fires, which
						// ClientResponseHandler answers by closing; the 300 s writer and all-idle
						// events get no reaction downstream.
						pipeline.addLast(new IdleStateHandler(190, 300, 300, TimeUnit.SECONDS));//60*3+10
						pipeline.addLast(new ClientHeartEncoder());
						// Outbound writes run tail to head, so ClientEncoder sees a message before
						// ClientHeartEncoder; each encodes only its own type.
						pipeline.addLast(new ClientEncoder());
						pipeline.addLast(new ClientDecoder());
						pipeline.addLast(new ClientResponseHandler(handler));
					}
				});
	}

	/**
	 * Blocks the caller until the connect completes; sync throws on failure, which the catch turns
	 * into false. Success needs a nonzero remote port and isActive.
	 */
	public boolean connect() {
		boolean flag = false;
		try {
			if (bootstrap == null) {
				init();
			}
			// Releases any previous socket and clears isLogin before reconnecting.
			close();
			EChatTracker.getInstance().startConnect();
			channel = (SocketChannel) bootstrap
					.connect(storage.getIp(), storage.getPort()).sync().awaitUninterruptibly().channel();
			channelPort = channel.remoteAddress().getPort();
			if (channelPort == 0) {
				EChatTracker.getInstance().connectFinish(false,
						"channel port == 0");
				flag = false;
				log.e("connect failed----channelId ：" + channelPort);
			} else {
				if (isActive()) {
					EChatTracker.getInstance().connectFinish(true,
							"channel is active ,channel port == " + channelPort);
					log.e("connect finish--active--channelId : " + channelPort);
					flag = true;
				} else {
					EChatTracker.getInstance().connectFinish(false,
							"channel is inActive,channel port == " + channelPort);
					log.e("connect finish--inActive--channelId : "
							+ channelPort);
					flag = false;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
            log.e("connect exception");
			EChatTracker.getInstance().connectFinish(false, e.getMessage());
			flag = false;
		}

		return flag;
	}

	/**
	 * Returns true once the write is started, not when it succeeds; a failed write is reported
	 * later from the listener through worker.setLogin(false).
	 */
	public boolean login(final Packet packet) {
        log.d("header --- " + packet.getHeader().toString());
        log.d("data --- " + packet.getStrData());
		boolean valid = false;
		if (isActive()) {
			EChatTracker.getInstance().startLogin(
					"channel port == " + channelPort + " ,start login.");
			channel.writeAndFlush(packet).addListener(new ChannelFutureListener() {

				@Override
				public void operationComplete(ChannelFuture arg0)
						throws Exception {
					if (arg0.isSuccess()) {
						// The messageId is queued only after the write succeeds.
						loginQueue.add(packet.getHeader().getMessageId());
						log.d("login send success.");
					} else {
						worker.setLogin(false);
						log.e("login send failed.");
						EChatTracker.getInstance().loginFinish(false,
								"channel port == " + channelPort + " ,login send failed.");
					}
				}
			});
			valid = true;
        } else {
			log.e("channel is null or inactive,login send failed.");
			valid = false;
        }
		return valid;
    }

	/**
	 * Type 1 requests enter mSendingMap before any write, so they stay tracked whether the write
	 * succeeds, fails or never starts; every request then goes to TimeOutWatcher, through
	 * watchDelay after a successful write and watch otherwise.
	 */
	public void send(MsgRequest msg) {
		final Packet request = msg.getRequest();
        log.d("header --- " + request.getHeader().toString());
        log.d("data --- " + request.getStrData());
		// 类型为1的消息记入sending集合
		if (1 == msg.getType()) {
			mSendingMap.put(msg.getMessageId(), msg);
		}

		if (isActive()) {
			final MsgRequest sendRequest = msg;
			channel.writeAndFlush(request).addListener(new ChannelFutureListener() {

				@Override
				public void operationComplete(ChannelFuture arg0)
						throws Exception {
					if (arg0.isSuccess()) {
						log.d("msg send success.");
						mTimeOutWatcher.watchDelay(sendRequest);
                    } else {
                        log.e("msg send failed.");
						mTimeOutWatcher.watch(sendRequest);
                    }
                }
            });
        } else {
			log.e("channel is null or inactive ,msg send failed.");
			mTimeOutWatcher.watch(msg);
        }
    }

	public SparseArray<MsgRequest> getmSendingMap() {
		return mSendingMap;
	}

	public Queue<Integer> getLoginQueue() {
		return loginQueue;
	}

	/**
	 * The port test matches connect, which treats a zero remote port as failure.
	 */
	public boolean isActive() {
		return channel != null//
				&& channel.isActive()//
				&& channel.remoteAddress().getPort() > 0;
    }

	/**
	 * Errors while closing are printed; finally clears isLogin whatever happens.
	 */
	public void close() {
		try {
			if (channel != null) {
				channel.disconnect();
				channel.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
		} finally {
			isLogin = false;
		}
	}

	public boolean isLogin() {
		return isLogin;
	}

	public void setLogin(boolean isLogin) {
		this.isLogin = isLogin;
	}
}
