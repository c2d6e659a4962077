/*
 * Carries a request to add members to a group, made of the group id, an optional list of invited
 * user ids and a join mode, and tags it with MsgType.GROUP_ADD. toJSON builds the payload from
 * these three fields, and toString hands off to the inherited toJSONString.
 */
package com.talvetor.echat.ss.common.protocol.biz.group;

import com.talvetor.echat.ss.common.protocol.biz.AbstractBizDO;
import com.talvetor.echat.ss.common.protocol.constant.MsgType;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

//加群保护服务功能
public class GroupAddDO extends AbstractBizDO {
    private long gid;// 必填 群id
    private List<Long> uidList;// 选填 邀请入群的uids
    /**
     * A primitive, so it reads 0 when never set. No range check is done: any value is stored and
     * serialized as given.
     */
    private long enterType;// 选填 入群方式，默认立即加入群
    // =0，立即加入，客户端需要填入邀请uids加群
    // =1，提交申请，服务端审核加群申请
    // =2，扫描二维码，客户端不需要填入邀请uids加群
    @Override
    public MsgType supportMsgType() {
        return MsgType.GROUP_ADD;
    }

    public long getGid() {
        return gid;
    }

    public void setGid(long gid) {
        this.gid = gid;
    }

    public List<Long> getUidList() {
        return uidList;
    }

    public void setUidList(List<Long> uidList) {
        this.uidList = uidList;
    }

    public long getEnterType() {
        return enterType;
    }

    public void setEnterType(long enterType) {
        this.enterType = enterType;
    }

    @Override
    public String toString() {
        return toJSONString();
    }

    @Override
    public JSONObject toJSON() throws JSONException {
        JSONObject json = new JSONObject();
        json.put("gid", gid);
        // When uidList was never set the "uidList" key is left out entirely. An empty list still
        // writes an empty array.
        if(uidList!=null){
            json.put("uidList", new JSONArray(uidList));
        }
        json.put("enterType", enterType);
        return json;
    }
}
