/*
 * Asks whether a video session exists for a given business type and business id, under
 * MsgType.VEDIO_MEETING_INFO_QUERY. Both values are kept as strings and written by toJSON.
 */
package com.talvetor.echat.ss.common.protocol.biz.video;

import com.talvetor.echat.ss.common.protocol.biz.AbstractBizDO;
import com.talvetor.echat.ss.common.protocol.constant.MsgType;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 
 * 查询是否存在视频服务.
 * 
 * 该类属于通讯服务端消息.
 * 
 *
 */
public class GetExistVideoInfoDO extends AbstractBizDO {

    /**
     * 业务类型 与视频请求对应
     */
    private String mBizType;
    
    /**
     * 业务id 与视频请求对应
     */
    private String mBizId;
    
    /**
     * 获取业务类型
     * @return 业务类型
     */
    public String getBizType() {
        return mBizType;
    }

    /**
     * 设定业务类型
     * @param mBizType 业务类型
     */

    public void setBizType(String mBizType) {
        this.mBizType = mBizType;
    }

    /**
     * 获取业务id
     * @return 业务id
     */

    public String getBizId() {
        return mBizId;
    }
    
    /**
     * 设定业务id
     * @param mBizId 业务id
     */
    public void setBizId(String mBizId) {
        this.mBizId = mBizId;
    }

    @Override
    public MsgType supportMsgType() {
        return MsgType.VEDIO_MEETING_INFO_QUERY;
    }

    /**
     * 序列化内容为JSONObject内容。
     * @return JSONObject
     * @throws JSONException
     */
    public JSONObject toJSON() throws JSONException {
        JSONObject json = new JSONObject();
        // The JSON keys are bizType and bizId, not the field names. If either value is null,
        // org.json removes that key.
        json.put("bizType", mBizType);
        json.put("bizId", mBizId);
        return json;
    }
}
