package com.talvetor.talriro.common.push.message;

import java.io.Serializable;

/**
 * 顶层消息接口
 */
public interface InstantMessage extends Serializable {
    /**
     * 是否为文字消息，判定标准就是module = text
     */
    boolean isText();

    /**
     * 获取消息内容
     */
    String getPayload();

    /**
     * 获取消息所属模块
     */
    String getModule();

    /**
     * 将消息转换成新的格式
     */
    BaseMessage toBaseMessage();

}
