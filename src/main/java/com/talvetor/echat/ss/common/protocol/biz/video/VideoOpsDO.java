/*
 * A client command for an ongoing video call, typed as MsgType.VEDIO_OPS. It carries caller and
 * callee ids, two room ids and an action string. The CANCEL and REJECT constants are the action
 * values defined in this class, but setAction stores any string unchecked. toJSON writes all five
 * fields.
 */
package com.talvetor.echat.ss.common.protocol.biz.video;

import com.talvetor.echat.ss.common.protocol.biz.AbstractBizDO;
import com.talvetor.echat.ss.common.protocol.constant.MsgType;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 
 * 
 * 视频操作命令类.
 * 
 * 该类属于通讯客户端消息.
 *
 */
public class VideoOpsDO extends AbstractBizDO {
    /**
     * 表示取消操作<cancel>
     */
    public final static String CANCEL = "cancel";
    /**
     * 表示拒绝操作<reject>
     */
    public final static String REJECT = "reject";

    /**
     * 主动方ID
     */
    private String sid;

    /**
     * 被叫方ID
     */
    private String rid;

    /**
     * Kept separate from videoRoomId, and both are serialized. As a boxed Long it may be null,
     * which drops the key.
     */
    private Long roomId;

    /**
     * 视频id
     */
    private Long videoRoomId;

    /**
     * Intended to hold CANCEL or REJECT, though any string is accepted and passed through.
     */
    private String action;

    public void setSid(String sid) {
        this.sid = sid;
    }

    public void setRid(String rid) {
        this.rid = rid;
    }

    public void setRoomId(Long roomId) {
        this.roomId = roomId;
    }

    public String getSid() {
        return sid;
    }

    public String getRid() {
        return rid;
    }

    public Long getRoomId() {
        return roomId;
    }

    public String getAction() {
        return action;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public Long getVideoRoomId() {
        return videoRoomId;
    }

    public void setVideoRoomId(Long videoRoomId) {
        this.videoRoomId = videoRoomId;
    }

    @Override
    public MsgType supportMsgType() {
        return MsgType.VEDIO_OPS;
    }

    /**
     * 序列化内容为JSONObject内容。
     * @return JSONObject
     * @throws JSONException
     */
    public JSONObject toJSON() throws JSONException {
        // Because org.json removes keys put with null, any unset field here is simply missing from
        // the output rather than sent as null.
        JSONObject json = new JSONObject();
        json.put("rid", rid);
        json.put("sid", sid);
        json.put("roomId", roomId);
        json.put("action", action);
        json.put("videoRoomId", videoRoomId);
        return json;
    }
}
