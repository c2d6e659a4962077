/*
 * Home item with a fixed icon name, fixed label text and the type "QuickOrder", which is the same
 * string as its HomeTypes label.
 */
package com.talvetor.talriro.common.push.message.home;

import com.talvetor.talriro.common.push.message.BaseMessage;

public class QuickOrderHomeType extends AbsHomeType {

    public QuickOrderHomeType(BaseMessage message) {
        super(message);
    }

    @Override
    public String getIcon() {
        return "message_quick_order_icon";
    }

    @Override
    public String getLabel() {
        return "精准预约提醒";
    }

    @Override
    public String getType() {
        return "QuickOrder";
    }
}
