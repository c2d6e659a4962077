/*
 * Fallback home item with a fixed icon name and label. Its type is the message's group, so each
 * group gets its own type string.
 */
package com.talvetor.talriro.common.push.message.home;

import com.talvetor.talriro.common.push.message.BaseMessage;

/**
 * 默认消息
 */
public class DefaultHomeType extends AbsHomeType {

    public DefaultHomeType(BaseMessage message) {
        super(message);
    }

    @Override
    public String getIcon() {
        return "message_weiyi_icon";
    }

    @Override
    public String getLabel() {
        return "通知消息";
    }

    @Override
    public String getType() {
        return message.group;
    }
}
