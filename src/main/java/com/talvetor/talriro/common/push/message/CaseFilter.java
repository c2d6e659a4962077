/*
 * Matches a message only when its module is one of four fixed names. Any other module fails, and a
 * null module throws NullPointerException from the string switch.
 */
package com.talvetor.talriro.common.push.message;

class CaseFilter implements Filter{
    final MessageFilter outerFilter;
    CaseFilter(MessageFilter f){ outerFilter = f;}

    @Override
    public boolean matches(BaseMessage message) {
        switch (message.module){
            case "push_video_consult_app":
            case "push_video_consult_accept":
            case "cloud_diagnosis_imagetext_msg":
            case "cloud_diagnosis_action_msg":
                return true;
        }
        return false;
    }
}
