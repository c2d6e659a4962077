/*
 * Home item with a fixed icon name, fixed label text and the type "MedicalHistory", which is the
 * same string as its HomeTypes label.
 */
package com.talvetor.talriro.common.push.message.home;

import com.talvetor.talriro.common.push.message.BaseMessage;

/**
 * 病历改变的消息
 */
public class MedicalHistoryHomeType extends AbsHomeType {

    public MedicalHistoryHomeType(BaseMessage message) {
        super(message);
    }

    @Override
    public String getIcon() {
        return "icon_message_case";
    }

    @Override
    public String getLabel() {
        return "病历提醒";
    }
    @Override
    public String getType() {
        return "MedicalHistory";
    }
}
