/*
 * Home item with a fixed icon name, fixed label text and the type "Logistics", which is the same
 * string as its HomeTypes label.
 */
package com.talvetor.talriro.common.push.message.home;

import com.talvetor.talriro.common.push.message.BaseMessage;

public class LogisticsHomeType extends AbsHomeType {

    public LogisticsHomeType(BaseMessage message) {
        super(message);
    }

    @Override
    public String getIcon() {
        return "message_logistics_icon";
    }

    @Override
    public String getLabel() {
        return "物流提醒";
    }

    @Override
    public String getType() {
        return "Logistics";
    }
}
