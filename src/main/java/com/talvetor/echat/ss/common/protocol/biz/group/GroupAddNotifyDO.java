/*
 * Carries a group-add notification made of the group id, the group name and a message text, typed
 * as MsgType.GROUP_ADD_NOTIFY. toJSON writes all three fields.
 */
package com.talvetor.echat.ss.common.protocol.biz.group;

import com.talvetor.echat.ss.common.protocol.biz.AbstractBizDO;
import com.talvetor.echat.ss.common.protocol.constant.MsgType;

import org.json.JSONException;
import org.json.JSONObject;

public class GroupAddNotifyDO extends AbstractBizDO {
    /**
     * A primitive, so it is serialized as 0 when not set.
     */
    private long gid;
    private String gname;
    private String msg;

    @Override
    public MsgType supportMsgType() {
        return MsgType.GROUP_ADD_NOTIFY;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public long getGid() {
        return gid;
    }

    public void setGid(long gid) {
        this.gid = gid;
    }

    public String getGname() {
        return gname;
    }

    public void setGname(String gname) {
        this.gname = gname;
    }

    @Override
    public String toString() {
        return toJSONString();
    }

    /**
     * 序列化内容为JSONObject内容。
     * 
     * @return JSONObject
     * @throws JSONException
     */
    public JSONObject toJSON() throws JSONException {
        JSONObject json = new JSONObject();
        json.put("gid", gid);
        // With org.json, putting a null value removes the key, so an unset gname or msg is missing
        // from the output rather than written as null.
        json.put("gname", gname);
        json.put("msg", msg);
        return json;
    }
}
