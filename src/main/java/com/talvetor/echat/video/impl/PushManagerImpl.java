/*
 * Turns incoming protocol messages into notification objects and fans them out to listeners across
 * two threads. onRecive queues each message on a background HandlerThread, where createPushMessage
 * builds a VideoNotify for the listed video types. The result is then reposted to a main-looper
 * handler, which calls every IPushListener and passes transfer-type-60 messages to
 * VideoPushManager along with whether any listener handled them. Timeout messages go straight to
 * the main-looper handler for the timeout listeners, and init must supply the Context used for the
 * video dispatch.
 */
package com.talvetor.echat.video.impl;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

import com.talvetor.echat.ss.common.protocol.Message;
import com.talvetor.echat.ss.common.protocol.Packet;
import com.talvetor.echat.video.VideoPushManager;
import com.talvetor.echat.video.notify.InstantMessage;
import com.talvetor.echat.video.notify.VideoNotify;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 消息接收器
 * 
 *
 */
public class PushManagerImpl implements IPushManager {
  @SuppressWarnings("unused")
  private static final String TAG = "PushManagerImpl";
  
  private static final int MSG_PUSH_MESSAGE = 1;
  
  private static final int MSG_SUBCRIBE_MESSAGE = 2;

  private static final int MSG_DISPATCH_MESSAGE = 3;
  
  private static final int MSG_TIMEOUT_MESSAGE = 4;

  /**
   * Bound to the main looper, so both kinds of listener callback run on the UI thread.
   */
  private final Handler mDipatchHandler = new Handler(Looper.getMainLooper()) {
    @Override
    public void handleMessage(android.os.Message msg) {
      switch (msg.what) {
        case MSG_DISPATCH_MESSAGE:
          dispatchMessageInternal((InstantMessage) msg.obj);
          break;
        case MSG_TIMEOUT_MESSAGE:
          dispatchTimeoutInternal((Packet<?>) msg.obj);
          break;

        default:
          break;
      }
    }
  };

  private List<IPushListener> mListeners = Collections.synchronizedList(new ArrayList<IPushListener>());

  private List<IPushTimeoutMsgListener> timeoutMsgListener = Collections.synchronizedList(new ArrayList<IPushTimeoutMsgListener>());


  private Context mContext;

  private static PushManagerImpl _instance;
  
  private final Handler mDisposeHandler;

  private final HandlerThread mThread = new HandlerThread("push-manager-thread");

  public static synchronized PushManagerImpl get() {
      if(_instance==null) {
          _instance = new PushManagerImpl();
      }
      return _instance;
  }
  
  public PushManagerImpl() {
      // The thread must be started before getLooper is called, because HandlerThread.getLooper
      // returns null for a thread that is not alive and a Handler needs a non-null Looper.
      mThread.start();
      mDisposeHandler = new Handler(mThread.getLooper()) {
        @Override
        public void handleMessage(android.os.Message msg) {
          switch (msg.what) {
          case MSG_PUSH_MESSAGE:
            onReciveInternal((Message<?>) msg.obj);
            break;
          default:
            break;
          }
        }
      };
  }
  public void init(Context ctx) {
      // Until init runs, mContext is null, and that null is what dispatchVideoMessage receives for
      // transfer type 60.
      mContext = ctx;
  }

  @Override
  public void onRecive(Message<?> message) {
    mDisposeHandler.sendMessage(mDisposeHandler.obtainMessage(MSG_PUSH_MESSAGE, message));
  }
  
  @Override
  public void onReciveSubscribe(Message<?> packet) {
    mDisposeHandler.sendMessage(mDisposeHandler.obtainMessage(MSG_SUBCRIBE_MESSAGE, packet));
  }

  @Override
  public void onReciveTimeout(Message<?> packet) {
    // Posted to mDipatchHandler, the only handler that handles MSG_TIMEOUT_MESSAGE.
    mDipatchHandler.sendMessage(mDipatchHandler.obtainMessage(MSG_TIMEOUT_MESSAGE, packet));
  }
  
  @Override
  public void onEChatError(String errorMsg) {
  }

  /**
   * 交由主线程去分发消息
   * 
   * @param message
   *            消息
   */

  private void dispatchMessage(InstantMessage message) {
    mDipatchHandler.sendMessage(mDipatchHandler.obtainMessage(MSG_DISPATCH_MESSAGE, message));
  }
  
  final void onReciveInternal(Message<?> e) {
    // Any exception from parsing, including a JSONException on a body that is not a JSON object,
    // is printed and the message is dropped before reaching any listener.
    try {
        InstantMessage msg = createPushMessage(e);
        if(msg != null) {
            dispatchMessage(msg);
        }
    } catch (Exception e1) {
        e1.printStackTrace();
    }
  }

  public InstantMessage createPushMessage(Message<?> message) throws JSONException {
      VideoNotify msg = null;
      final short messageType = message.getHeader().getMessageType();
      final String json = message.getStrData();
      // The body is parsed before the type check, so even non-video types throw JSONException here
      // if the body is not a JSON object.
      JSONObject jo = new JSONObject(json);
      // video message types
      switch (messageType) {
      // Example: type 7102 goes to createVideoNotify with both the raw string and the parsed
      // object, while type 7200 leaves msg null and onReciveInternal dispatches nothing.
      case 7100:
      case 7101:
      case 7102:
      case 7103:
      case 7104:
      case 7301:
          msg = VideoPushManager.getInstance().createVideoNotify(json, jo, messageType);
          break;
      }
      return msg;
  }

  /**
   * 派发消息, 在主线程调用
   * @param message 消息
   */
  final void dispatchMessageInternal(InstantMessage message) {
    boolean isHandled = false;
    // Every listener is called even after one returns true, and isHandled is true if any did; for
    // example, results false, true, false give true.
    for (IPushListener listener : mListeners) {
        boolean listenerhandled = listener.onPushMessage(message);
        if(listenerhandled) {
            isHandled = true;
        }
    }
    
    // Only transfer type 60 is forwarded, cast to VideoNotify; other types, such as 2 from
    // ChatNotify, reach only the listeners.
    switch (message.getTransferType()) {
        case 60:
            VideoPushManager.getInstance().dispatchVideoMessage(mContext, (VideoNotify)message, isHandled);
            break;
    }
  }

  final void dispatchTimeoutInternal(Packet<?> packet) {
    for (IPushTimeoutMsgListener listener : timeoutMsgListener) {
      listener.onPushTimeoutMessage(packet);
    }
  }

  @Override
  public void registerPushListener(IPushListener listener) {
    // The contains check keeps each push listener in the list at most once, so one unregister call
    // removes it.
    if (!mListeners.contains(listener)) {
      mListeners.add(listener);
    }
  }

  @Override
  public void unregisterPushListener(IPushListener listener) {
    mListeners.remove(listener);
  }

  @Override
  public void registerPushTimeoutListener(IPushTimeoutMsgListener listener) {
    // There is no duplicate check here, so a listener added twice is called twice per timeout and
    // needs two unregister calls.
    timeoutMsgListener.add(listener);
  }

  @Override
  public void unregisterPushTimeoutListener(IPushTimeoutMsgListener listener) {
    timeoutMsgListener.remove(listener);
  }
}
