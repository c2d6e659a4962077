package com.talvetor.echat.ss.common.protocol.biz.video;

import com.talvetor.echat.ss.common.item.JID;
import com.talvetor.echat.ss.common.protocol.biz.AbstractBizDO;
import com.talvetor.echat.ss.common.protocol.constant.MsgType;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 
 * 多人语音呼叫报文.
 * 
 * 该类属于通讯客户端消息.
 *
 */
public class VideoMutilInviteDO extends AbstractBizDO {

    /**
     * 主动方ID
     */
    private String sid;

    /**
     * 被动方ID
     */
    private String rid;

    /**
     * 第三方厂家标记供户端使用 1:腾讯
     */
    private String provider;

    /**
     * 供后台使用区分数据用例 ,供业务区分业务类型 3 多人语音呼叫
     */
    private String bizType;

    /**
     * 业务id
     */
    private String bizId;

    /**
     * 如果provider是腾讯，roomInfo对应的就是腾讯REST接口返回的result对应的数据区；
     * 
     * RoomType是腾讯约定用于区分视频房间或语音房间的标志。
     */
    private String roomInfo;

    /**
     * 注册Push模块 0:np_msg 1:gcm
     */
    private String model;

    /**
     * 设置主动方Id
     * @param sid 发送方ID
     */
    public void setSid(String sid) {
        this.sid = sid;
    }

    /**
     * 设置被动方id
     * @param rid  接收放id
     */
    public void setRid(String rid) {
        this.rid = rid;
    }

    /**
     * 设置厂家
     * @param provider 厂家
     */
    public void setProvider(String provider) {
        this.provider = provider;
    }

    /**
     * 设置业务id
     * @param bizId 业务id
     */
    public void setBizId(String bizId) {
        this.bizId = bizId;
    }

    /**
     * 设置业务类型
     * @param bizType 业务类型
     */
    public void setBizType(String bizType) {
        this.bizType = bizType;
    }

    /**
     * 获取发送方id
     * @return 发送方id
     */
    public String getSid() {
        return sid;
    }

    /**
     * 获取被动方id
     * @return 被动方id
     */
    public String getRid() {
        return rid;
    }

    /**
     * 获取厂家标志
     * @return 厂家标志
     */
    public String getProvider() {
        return provider;
    }

    /**
     * 获取业务id
     * @return 业务id
     */
    public String getBizId() {
        return bizId;
    }

    /**
     * 获取业务类型
     * @return 业务类型
     */
    public String getBizType() {
        return bizType;
    }

    /**
     * 获取模型类型
     * @return 模型类型
     */
    public String getModel() {
        return model;
    }

    /**
     * 设置模型类型
     * @param model 模型类型
     */
    public void setModel(String model) {
        this.model = model;
    }

    @Override
    public MsgType supportMsgType() {
        // Multi-party calls use their own message type, separate from the one-to-one invite.
        return MsgType.VEDIO_MUTILINVITE;
    }

    /**
     * Only the sender is derived here. fetchTo is not overridden, so this class never turns rid
     * into a JID, and rid travels only in the JSON body.
     */
    @Override
    public JID fetchFrom() {
        // A null or empty sid yields no sender JID.
        return (sid == null || sid.isEmpty() ? null : new JID(sid));
    }

    /**
     * 序列化内容为JSONObject内容。
     * @return JSONObject
     * @throws JSONException
     */
    public JSONObject toJSON() throws JSONException {
        JSONObject json = new JSONObject();
        json.put("sid", sid);
        json.put("rid", rid);
        json.put("provider", provider);
        json.put("bizId", bizId);
        json.put("bizType", bizType);
        // roomInfo is put as a plain string, so any provider data stored in it is sent as one JSON
        // string value, not a nested object. This key, like the others, is omitted when null.
        json.put("roomInfo", roomInfo);
        json.put("model", model);
        return json;
    }

    /**
     * 得到房间信息
     * @return 房间信息
     */
    public String getRoomInfo() {
        return roomInfo;
    }

    /**
     * 设定房间信息
     * @param roomInfo 房间信息
     */
    public void setRoomInfo(String roomInfo) {
        this.roomInfo = roomInfo;
    }
}
