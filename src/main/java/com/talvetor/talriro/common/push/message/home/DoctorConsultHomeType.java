/*
 * Home item with a fixed icon name, fixed label text and the type "DoctorConsult", which is the
 * same string as its HomeTypes label.
 */
package com.talvetor.talriro.common.push.message.home;

import com.talvetor.talriro.common.push.message.BaseMessage;

/**
 * 在线问诊消息
 */
public class DoctorConsultHomeType extends AbsHomeType {

    public DoctorConsultHomeType(BaseMessage message) {
        super(message);
    }

    @Override
    public String getIcon() {
        return "icon_message_video_consult";
    }

    @Override
    public String getLabel() {
        return "在线诊疗提醒";
    }

    @Override
    public String getType() {
        return "DoctorConsult";
    }
}
