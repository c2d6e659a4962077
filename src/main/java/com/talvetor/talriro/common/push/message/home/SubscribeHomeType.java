/*
 * Home item with a fixed icon name, fixed label text and the type "Subscribe", which is the same
 * string as its HomeTypes label.
 */
package com.talvetor.talriro.common.push.message.home;

import com.talvetor.talriro.common.push.message.BaseMessage;

/**
 * 预约挂号消息
 */
public class SubscribeHomeType extends AbsHomeType {

    public SubscribeHomeType(BaseMessage message) {
        super(message);
    }

    @Override
    public String getIcon() {
        return "icon_message_appointment";
    }

    @Override
    public String getLabel() {
        return "预约挂号提醒";
    }

    @Override
    public String getType() {
        return "Subscribe";
    }
}
