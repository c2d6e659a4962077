package com.talvetor.echat.ss.common.protocol.biz.video;

import com.talvetor.echat.ss.common.item.JID;
import com.talvetor.echat.ss.common.protocol.biz.AbstractBizDO;
import com.talvetor.echat.ss.common.protocol.constant.MsgType;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 
 * 视频邀请报文.
 * 
 * 该类属于通讯客户端消息.
 *
 */
public class VideoInviteDO extends AbstractBizDO {
    /**
     * 主动方ID
     */
    private String sid;

    /**
     * 被动方ID
     */
    private String rid;

    /**
     * 第三方厂家标记供户端使用 0:百度 1:腾讯
     */
    private String provider;

    /**
     * 供后台使用区分数据用例 供业务区分业务类型 1 视频工单 2 视频问诊 3 多视频呼叫
     */
    private String bizType;

    /**
     * 如果对应的是工单者为工单id，问诊对应为问诊id
     */
    private String bizId;

    /**
     * 注册Push模块 0:np_msg 1:gcm
     */
    private String model;
    
    /**
     * 设置主动方ID
     * @param sid 主动方ID
     */
    public void setSid(String sid) {
        this.sid = sid;
    }

    /**
     * 设置被动方ID
     * @param rid 被动方ID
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
     * 获取主动方id
     * @return 主动方id
     */
    public String getSid() {
        return sid;
    }

    /**
     * 获取被叫方ID
     * @return 被叫方ID
     */
    public String getRid() {
        return rid;
    }

    /**
     * 获取厂家
     * @return 厂家
     */
    public String getProvider() {
        return provider;
    }

    /**
     * 得到业务id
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
     * 设定模型类型
     * @param model 模型类型
     */
    public void setModel(String model) {
        this.model = model;
    }

    @Override
    public MsgType supportMsgType() {
        // The routing addresses below are built from rid and sid, so these strings decide where
        // the invite is sent.
        return MsgType.VEDIO_INVITE;
    }

    @Override
    public JID fetchTo() {
        // Only a null rid gives no recipient. An empty rid still builds a JID, whereas fetchFrom
        // treats an empty sid the same as null.
        return rid == null ? null : new JID(rid);
    }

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
        // All six fields are strings. Any field left null is omitted from the JSON instead of
        // being sent as null. JSONObject keeps no key order, so the order of these puts has no
        // effect.
        json.put("rid", rid);
        json.put("sid", sid);
        json.put("provider", provider);
        json.put("bizId", bizId);
        json.put("bizType", bizType);
        json.put("model", model);
        return json;
    }
}
