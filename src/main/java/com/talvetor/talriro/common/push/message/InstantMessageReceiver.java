/*
 * Turns a push-protocol message into message fields. parse ignores any message whose type is not
 * PUSH_RESULT. Otherwise it hands the string data to MessageParser, which picks a parser by the
 * payload's version, and copies each parsed field into this object. toBaseMessage then copies
 * those fields into a BaseMessage. The object is mutable, and each parse overwrites the previous
 * values.
 */
package com.talvetor.talriro.common.push.message;

import android.util.Log;

import com.talvetor.echat.ss.common.protocol.Message;
import com.talvetor.echat.ss.common.protocol.constant.MsgType;

import org.json.JSONException;

/**
 * 推送消息的接收与解析
 */
public class InstantMessageReceiver implements InstantMessage {

    /**
     * 版本号，可以根据该版本号进行消息内容的解析
     */
    public int version;

    /**
     * 消息所属模块
     */
    public String module;

    /**
     * 消息类型
     */
    public int type;

    /**
     * 消息分组
     */
    public String group;

    /**
     * 消息发生时间
     */
    public String time;

    /**
     * 标题
     */
    public String title;

    /**
     * 消息内容
     */
    public String message;

    /**
     * 消息图标，可空
     */
    public String image;

    /**
     * 消息跳转链接
     */
    public String detailUrl;

    /**
     * 消息数据区
     */
    public String context;

    /**
     * 消息负载
     */
    private String payload;

    /**
     * Returns null for non-push messages and this same object otherwise. A JSONException from
     * malformed string data reaches the caller before any field is changed.
     */
    public InstantMessage parse(Message<?> message) throws JSONException {
        if (message.getHeader().getMessageType() != MsgType.PUSH_RESULT.getVal()) {
            return null;
        }
        // 解析推送数据并保存到各字段
        Log.d("InstantMessageReceiver", message.getStrData());
        MessageParser parser = new MessageParser(message.getStrData());
        version = parser.getVersion();
        this.module = parser.getModule();
        this.type = parser.getType();
        this.group = parser.getGroup();
        this.time = parser.getTime();
        this.title = parser.getTitle();
        this.message = parser.getMessage();
        this.detailUrl = parser.getDetailUrl();
        this.image = parser.getImage();
        this.context = parser.getContext();
        return this;
    }

    /**
     * 是否为文字消息，判定标准就是module = text
     */
    @Override
    public boolean isText() {
        // Call this only after parse: module is null until then, and equals would throw. Every
        // parser shown returns a non-null module.
        return this.module.equals("text");
    }

    /**
     * 获取消息内容
     */
    @Override
    public String getPayload() {
        return payload;
    }

    /**
     * 获取消息所属模块
     */
    @Override
    public String getModule() {
        return module;
    }

    @Override
    public BaseMessage toBaseMessage() {
        BaseMessage baseMsg = new BaseMessage();
        baseMsg.version = this.version;
        baseMsg.module = this.module;
        baseMsg.type = this.type;
        baseMsg.group = this.group;
        baseMsg.time = this.time;
        baseMsg.title = this.title;
        baseMsg.message = this.message;
        baseMsg.detailUrl = this.detailUrl;
        baseMsg.image = this.image;
        baseMsg.context = this.context;
        return baseMsg;
    }
}
