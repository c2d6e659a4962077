/*
 * Serializable holder for one push message. InstantMessageReceiver.toBaseMessage fills its public
 * fields directly, and the filters read them. Only some fields have accessors. context starts as
 * an empty string, while the other string fields start as null.
 */
package com.talvetor.talriro.common.push.message;

import java.io.Serializable;

/**
 * 后台消息基本格式，即最外层的包装层
 */
public class BaseMessage implements Serializable {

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
    public String context = "";

    public String getGroup() {
        return group;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getTime() {
        return time;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
