/*
 * Asks to join a video connection that already exists, identified by its room id, and is typed as
 * MsgType.VEDIO_ADD_MEETING. toJSON writes only roomId, and toString hands off to the inherited
 * toJSONString.
 */
package com.talvetor.echat.ss.common.protocol.biz.video;

import com.talvetor.echat.ss.common.protocol.biz.AbstractBizDO;
import com.talvetor.echat.ss.common.protocol.constant.MsgType;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 
 * 进入一个与已存在视频连接,传对方的id即可回向这个连接中插入人话.
 * 
 * 该类属于通讯服务端消息.
 * 
 *
 */
public class EnterExistVideoDO extends AbstractBizDO {

    /**
     * 再存在视频中的id
     */
    private long roomId;
    
    /**
     * 得到再存在视频中的id
     * @return  再存在视频中的id
     */
    public long getRoomId() {
        return roomId;
    }

    /**
     * 设置再存在视频中的id
     * @param roomId  再存在视频中的id
     */

    public void setRoomId(long roomId) {
        this.roomId = roomId;
    }

    @Override
    public MsgType supportMsgType() {
        // The routing key the base class uses for this message. The spelling must match the
        // MsgType constant as it is declared.
        return MsgType.VEDIO_ADD_MEETING;
    }

    @Override
    public String toString() {
        return toJSONString();
    }

    /**
     * 序列化内容为JSONObject内容。
     * @return JSONObject
     * @throws JSONException
     */
    public JSONObject toJSON() throws JSONException {
        JSONObject json = new JSONObject();
        // The only field in the payload.
        json.put("roomId", roomId);
        return json;
    }
}
