/*
 * Home item with a fixed icon name, fixed label text and the type "BeforeConsult", which is the
 * same string as its HomeTypes label.
 */
package com.talvetor.talriro.common.push.message.home;

import com.talvetor.talriro.common.push.message.BaseMessage;

/**
 * 问诊前消息
 */
public class BeforeConsultHomeType extends AbsHomeType {

    public BeforeConsultHomeType(BaseMessage message) {
        super(message);
    }

    @Override
    public String getIcon() {
        return "icon_message_before_consult";
    }

    @Override
    public String getLabel() {
        return "全科医生";
    }

    @Override
    public String getType() {
        return "BeforeConsult";
    }
}
