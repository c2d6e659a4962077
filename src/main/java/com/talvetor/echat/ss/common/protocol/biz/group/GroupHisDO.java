/*
 * Asks for a page of a group's history, typed as MsgType.GROUP_HIS. It adds a group id and an
 * upper time bound to the paging fields that the parent class serializes.
 */
package com.talvetor.echat.ss.common.protocol.biz.group;

import com.talvetor.echat.ss.common.protocol.biz.AbstractPageResultDO;
import com.talvetor.echat.ss.common.protocol.constant.MsgType;

import org.json.JSONException;
import org.json.JSONObject;

public class GroupHisDO extends AbstractPageResultDO {

    private long gid;// 必须传
    /**
     * The upper end of the range. It is 0 when never set.
     */
    private long endTs;// 查询范围--最大值

    @Override
    public MsgType supportMsgType() {
        return MsgType.GROUP_HIS;
    }

    public Long getGid() {
        return gid;
    }

    public void setGid(Long gid) {
        this.gid = gid;
    }

    public long getEndTs() {
        return endTs;
    }

    public void setEndTs(long endTs) {
        this.endTs = endTs;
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
        // The return value is ignored. The parent call prepares the inherited json field, and gid
        // and endTs are then added to that same object, which is what this method returns.
        super.toJSON();
        json.put("gid", gid);
        json.put("endTs", endTs);
        return json;
    }

}
