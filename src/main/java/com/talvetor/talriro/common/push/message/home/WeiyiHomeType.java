/*
 * Home item with type "WeiyiAlert", the label fromName matches for HomeTypes.Weiyi. It has a fixed
 * label and shares its icon name with DefaultHomeType.
 */
package com.talvetor.talriro.common.push.message.home;

import com.talvetor.talriro.common.push.message.BaseMessage;

public class WeiyiHomeType extends AbsHomeType {
    public WeiyiHomeType(BaseMessage message) {
        super(message);
    }

    @Override
    public String getIcon() {
        return "message_weiyi_icon";
    }

    @Override
    public String getLabel() {
        return "安康";
    }

    @Override
    public String getType() {
        return "WeiyiAlert";
    }
}
