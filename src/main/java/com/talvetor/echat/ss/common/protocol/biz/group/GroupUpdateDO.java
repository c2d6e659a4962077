/*
 * Updates a group's name under MsgType.GROUP_UPDATE. The group id is the key, and gname is the new
 * value that is written to JSON.
 */
package com.talvetor.echat.ss.common.protocol.biz.group;

import com.talvetor.echat.ss.common.protocol.biz.AbstractBizDO;
import com.talvetor.echat.ss.common.protocol.constant.MsgType;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 
 * 更新群信息
 * 
 *
 */
public class GroupUpdateDO extends AbstractBizDO {
    private long gid;// 必填 群id
    private String gname;// 群名称

    @Override
    public MsgType supportMsgType() {
        return MsgType.GROUP_UPDATE;
    }

    public Long getGid() {
        return gid;
    }

    public void setGid(Long gid) {
        // A null argument throws NullPointerException when it is unboxed into the primitive field.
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
        // If gname is null the key is removed, so the payload then carries only gid.
        json.put("gname", gname);
        return json;
    }
}
