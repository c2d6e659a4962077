/*
 * Queries a single group by id under MsgType.GROUP_QUERY. The JSON payload holds only gid.
 */
package com.talvetor.echat.ss.common.protocol.biz.group;

import com.talvetor.echat.ss.common.protocol.biz.AbstractBizDO;
import com.talvetor.echat.ss.common.protocol.constant.MsgType;

import org.json.JSONException;
import org.json.JSONObject;

// 查询群信息 （通请求）
public class GroupDetailByIdDO extends AbstractBizDO {
    private long gid;// 必填 群id

    @Override
    public MsgType supportMsgType() {
        return MsgType.GROUP_QUERY;
    }

    public Long getGid() {
        return gid;
    }

    /**
     * Takes a boxed Long but stores a primitive, so passing null throws NullPointerException when
     * it is unboxed.
     */
    public void setGid(Long gid) {
        this.gid = gid;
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
        return json;
    }
}
