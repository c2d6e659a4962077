/*
 * Tracks the 15-second deadline for message requests and reports the outcome to an EChatHandler on
 * the main thread. watch hands a request to a background HandlerThread, which takes EChatWorker's
 * static lock and, unless already logged in, waits on its condition for whatever is left of the 15
 * seconds. If logged in by then it posts a resend, otherwise an immediate timeout. watchDelay and
 * watchQuick post timeouts straight to the main looper, and clear detaches the handler and stops
 * the background thread.
 */
package com.talvetor.echat.core.worker;

import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;

import com.talvetor.echat.base.MsgRequest;
import com.talvetor.echat.base.log.EchatLogger;
import com.talvetor.echat.base.log.EchatLoggerFactory;
import com.talvetor.echat.core.EChatHandler;
import com.talvetor.echat.core.channel.EChatChannel;

import java.util.concurrent.TimeUnit;

public class TimeOutWatcher extends Handler {
    
	static final EchatLogger log = EchatLoggerFactory.getLogger(TimeOutWatcher.class);

    private static final int MSG_TIME_OUT = 0;
    private static final int MSG_RESEND = 1;
    
	private static final int TIME_OUT = 15 * 1000; // 超时时间15秒

    EChatChannel channel;

    private EChatHandler handler;
    
    private HandlerThread checkThread;
	private Handler msgCheckHandler;

    private static final String MSG_SEND_TIME = "time";

    public TimeOutWatcher(EChatHandler handler, EChatChannel channel) {
        super(Looper.getMainLooper());
        this.handler = handler;
        this.channel = channel;
        initBackThread();
    }

    @Override
    public void handleMessage(Message msg) {
        // After clear sets handler to null, resend and timeout messages still queued are dropped
        // here.
        if (handler != null) {
            switch (msg.what) {
                case MSG_TIME_OUT: {
                    handler.onTimeOut((MsgRequest)msg.obj);
                    break;
                }
				case MSG_RESEND:
					handler.onReSend((MsgRequest) msg.obj);
					break;

                default:
                    break;
            }
        }
    }

    /**
     * 超时监测
     * 
     * @param request
     */
    public void watchDelay(MsgRequest request) {
        Message msg = Message.obtain();
        msg.what = MSG_TIME_OUT;
        msg.obj = request;
		sendMessageDelayed(msg, TIME_OUT);
    }

    /**
     * 快速检测
     * 
     * @param request
     */
    public void watchQuick(MsgRequest request) {
        Message msg = Message.obtain();
        msg.what = MSG_TIME_OUT;
        msg.obj = request;
        sendMessage(msg);
    }
    
	public void reSend(MsgRequest request) {
		Message msg = Message.obtain();
		msg.what = MSG_RESEND;
		msg.obj = request;
		sendMessage(msg);
    }

	public void watch(MsgRequest request) {
        Message msg = Message.obtain();
        msg.obj = request;
        Bundle bundle = new Bundle();
		// The send time is recorded now, so time spent queued behind other checks on the
		// background thread counts against the 15 seconds.
		bundle.putLong(MSG_SEND_TIME, System.currentTimeMillis());
        msg.setData(bundle);
		msgCheckHandler.sendMessage(msg);
    }
    
    public void initBackThread() {
		checkThread = new HandlerThread("WatchWorker");
		checkThread.start();
		msgCheckHandler = new Handler(checkThread.getLooper()) {

            @Override
            public void handleMessage(Message msg) {
            	EChatWorker.lock.lock();
    			try {
    				Bundle bundle = msg.getData();
    				// 距离超时剩余的等待时间
    				Long msgSendTime = TIME_OUT - (System.currentTimeMillis() - bundle.getLong(MSG_SEND_TIME, System.currentTimeMillis()));
    				if (!channel.isLogin()) {
						// This background thread holds one request at a time, so requests queued
						// behind it wait their turn; setLogin's signalAll ends the wait early.
						EChatWorker.condition.await(
								msgSendTime >= 0 ? msgSendTime : 0,
								TimeUnit.MILLISECONDS);
    				}
    				// Rechecked after the wait, because the wait also ends on timeout or a
    				// spurious wakeup.
    				if (channel.isLogin()) {
						log.e("request resend...");
						reSend((MsgRequest) msg.obj);
                	} else {
						log.e("request timeout...");
						watchQuick((MsgRequest) msg.obj);
                	}
                }catch(Exception e) {
                	e.printStackTrace();
                } finally {
                	EChatWorker.lock.unlock();
				}
            }
        };
    }
    
    /**
     * 清除handler.防止内存泄露
     */
	public void clear() {
        // Only timeout messages are removed; pending resends are still delivered but ignored
        // because handler is null, and quit drops any watch checks not yet run.
        removeMessages(MSG_TIME_OUT);
        handler = null;
		checkThread.quit();
    }
}
