/*
 * Sets a group's do-not-disturb (message shielding) state under MsgType.GROUP_SHIELD. toJSON sends
 * the group id and receState, and no check is made on the state value.
 */
package com.talvetor.echat.ss.common.protocol.biz.group;

import com.talvetor.echat.ss.common.protocol.biz.AbstractBizDO;
import com.talvetor.echat.ss.common.protocol.constant.MsgType;

import org.json.JSONException;
import org.json.JSONObject;

/**群消息免打扰设置
 *
 */
public class GroupShieldDO extends AbstractBizDO {
    private long gid;// 必填 群id
    /**
     * Stored as a primitive int, so it reads 0 when never set.
     */
    private int receState;

    @Override
    public MsgType supportMsgType() {
        return MsgType.GROUP_SHIELD;
    }

    /**
     * 获取state.
     * 
     * @return state.
     */
    public Integer getReceState() {
        // Boxes the primitive on return, so this getter never returns null.
        return receState;
    }

    /**
     * 设置state.
     * 
     * @param state
     */
    public void setReceState(Integer receState) {
        // Unboxing a null argument here throws NullPointerException.
        this.receState = receState;
    }

    public Long getGid() {
        return gid;
    }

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
        json.put("receState", receState);
        return json;
    }
}
