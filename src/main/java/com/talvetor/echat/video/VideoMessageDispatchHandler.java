/*
 * Relays protocol messages posted with what 0x01 to VideoMessageHandler.processMessage, so push
 * handling runs on the looper passed to the constructor.
 */
package com.talvetor.echat.video;

import android.os.Handler;
import android.os.Looper;

/**
 * 说明：消息分发类
 * <li>消息类型 0x01:视频消息,转交VideoMessageHandler处理</li>
 */
class VideoMessageDispatchHandler extends Handler {

    final VideoMessageHandler messageHandler;

    /**
     * 构造方法
     * @param messageHandler
     * @param looper
     */
    VideoMessageDispatchHandler(VideoMessageHandler messageHandler,
                                Looper looper) {
        super(looper);

        this.messageHandler = messageHandler;
    }

    @Override
    public void handleMessage(android.os.Message msg) {
        switch (msg.what) {
            case 0x01:
                messageHandler
                        .processMessage((com.talvetor.echat.ss.common.protocol.Message<?>) msg.obj);
                break;

            // Any other what value is ignored.
            default:
                break;
        }
    }

}
