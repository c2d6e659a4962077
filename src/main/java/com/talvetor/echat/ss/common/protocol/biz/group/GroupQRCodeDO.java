/*
 * Requests a group's QR code under MsgType.GROUP_QRCODE_QUERY. The only data it carries is the
 * group id, which toJSON writes as gid.
 */
package com.talvetor.echat.ss.common.protocol.biz.group;

import com.talvetor.echat.ss.common.protocol.biz.AbstractBizDO;
import com.talvetor.echat.ss.common.protocol.constant.MsgType;

import org.json.JSONException;
import org.json.JSONObject;

public class GroupQRCodeDO extends AbstractBizDO {
    /**
     * A primitive that defaults to 0, so an unset id is sent as gid 0.
     */
    private long gid;

    /**
     * 得到消息体对应的gid.
     * 
     * @return 消息体对应的gid.
     */
    public long getGid() {
        return gid;
    }

    /**
     * 设置消息体对应的gid.
     * 
     * @param gid
     */

    public void setGid(long gid) {
        this.gid = gid;
    }

    @Override
    public MsgType supportMsgType() {
        return MsgType.GROUP_QRCODE_QUERY;
    }

    /**
     * 序列化内容为JSONObject内容。
     * 
     * @return JSONObject
     * @throws JSONException
     */
    public JSONObject toJSON() throws JSONException {
        JSONObject json = new JSONObject();
        // The only key in the payload.
        json.put("gid", gid);
        return json;
    }

    @Override
    public String toString() {
        return toJSONString();
    }

}
