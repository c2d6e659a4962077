/*
 * Contract between the message transport and the push layer. The transport calls the onRecive
 * family, and clients register IPushListener or IPushTimeoutMsgListener objects to be called back
 * with converted InstantMessage objects or timed-out packets.
 */
package com.talvetor.echat.video.impl;

import com.talvetor.echat.ss.common.protocol.Message;
import com.talvetor.echat.ss.common.protocol.Packet;
import com.talvetor.echat.video.notify.InstantMessage;

public interface IPushManager {
    
  /**
   * 消息推送监听器
   */
  public interface IPushListener {

    /**
     * 消息推送
     * @param message notfiy 消息
     * @return true 表示已处理该消息
     */
    boolean onPushMessage(InstantMessage message);
  }

  /**
   * 消息推送超时监听
   */
  public interface IPushTimeoutMsgListener {

    /**
     * Receives the timed-out packet itself, not a converted InstantMessage.
     */
    void onPushTimeoutMessage(Packet<?> message);

  }

    public void onRecive(Message<?> message);
    
    public void onReciveSubscribe(Message<?> message);

    public void onReciveTimeout(Message<?> packet);

    public void onEChatError(String error);

    public void registerPushListener(IPushListener listener);

    public void unregisterPushListener(IPushListener listener);

    /**
     * 注册超时消息监听
     * @param listener
     */
    public void registerPushTimeoutListener(IPushTimeoutMsgListener listener);

    /**
     * 注销超时消息监听
     * @param listener
     */
    public void unregisterPushTimeoutListener(IPushTimeoutMsgListener listener);

}
