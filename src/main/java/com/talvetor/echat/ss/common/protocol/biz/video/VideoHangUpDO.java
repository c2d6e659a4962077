/*
 * A hang-up command for a video session, typed as MsgType.VEDIO_HANGUP. Its fields are public and
 * set directly with no accessors, and toJSON writes roomId, action and msg.
 */
package com.talvetor.echat.ss.common.protocol.biz.video;

import com.talvetor.echat.ss.common.protocol.biz.AbstractBizDO;
import com.talvetor.echat.ss.common.protocol.constant.MsgType;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 
 * 视频挂断命令类.
 * 
 * 该类属于通讯服务端消息.
 *
 */
public class VideoHangUpDO extends AbstractBizDO {
    /**
     * 视频id
     */
    public Long roomId;

    /**
     * 视频动作
     */
    public String action;

    /**
     * 用来提供给后台一个错误提示消息
     */
    public String msg;

    @Override
    public MsgType supportMsgType() {
        return MsgType.VEDIO_HANGUP;
    }

    /**
     * 序列化内容为JSONObject内容。
     * 
     * @return JSONObject
     * @throws JSONException
     */
    public JSONObject toJSON() throws JSONException {
        JSONObject json = new JSONObject();
        json.put("roomId", roomId);
        json.put("action", action);
        // Like the other keys here, it is left out when null.
        json.put("msg", msg);
        return json;
    }
}
