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

import io.netty.a.c;
import io.netty.channel.a.k;
import io.netty.channel.aj;
import io.netty.channel.an;
import io.netty.channel.ao;
import io.netty.channel.ay;
import io.netty.channel.ba;
import io.netty.channel.bi;
import io.netty.channel.socket.a.a;
import io.netty.handler.timeout.b;

import java.util.LinkedList;
import java.util.Queue;
import java.util.concurrent.TimeUnit;

public class EChatChannel {

	/********常量********/
	private final static int DEFAULT_INITIAL_CAPACITY = 30;

    /********其他********/
    static final EchatLogger log = EchatLoggerFactory.getLogger(EChatChannel.class);
	/********netty部分********/
	private io.netty.channel.socket.c channel;
	private c bootstrap;
	public static int channelPort = 0;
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
		bootstrap = new c()
				.a(new k())//
				.a(a.class)//
				.a(ba.m, true)//
				.a(new ay() {
					@Override
					protected void initChannel(aj ch) {
						bi pipeline = ch.a();
						pipeline.a(new b(190, 300, 300, TimeUnit.SECONDS));//60*3+10
						pipeline.a(new ClientHeartEncoder());
						pipeline.a(new ClientEncoder());
						pipeline.a(new ClientDecoder());
						pipeline.a(new ClientResponseHandler(handler));
					}
				});
	}

	public boolean connect() {
		boolean flag = false;
		try {
			if (bootstrap == null) {
				init();
			}
			close();
			EChatTracker.getInstance().startConnect();
			channel = (io.netty.channel.socket.c) bootstrap
					.a(storage.getIp(), storage.getPort()).j().e().d();
			channelPort = channel.j_().getPort();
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

	public boolean login(final Packet packet) {
        log.d("header --- " + packet.getHeader().toString());
        log.d("data --- " + packet.getStrData());
		boolean valid = false;
		if (isActive()) {
			EChatTracker.getInstance().startLogin(
					"channel port == " + channelPort + " ,start login.");
			channel.a(packet).a(new ao() {

				@Override
				public void operationComplete(an arg0)
						throws Exception {
					if (arg0.i()) {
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
			channel.a(request).a(new ao() {

				@Override
				public void operationComplete(an arg0)
						throws Exception {
					if (arg0.i()) {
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

	public boolean isActive() {
		return channel != null//
				&& channel.z()//
				&& channel.j_().getPort() > 0;
    }

	public void close() {
		try {
			if (channel != null) {
				channel.g();
				channel.h();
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
