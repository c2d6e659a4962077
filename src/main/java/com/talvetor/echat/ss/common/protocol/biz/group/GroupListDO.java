/*
 * Requests the group list under MsgType.GROUP_LIST. It adds no fields of its own, so its JSON is
 * exactly what the paging parent produces.
 */
package com.talvetor.echat.ss.common.protocol.biz.group;

import com.talvetor.echat.ss.common.protocol.biz.AbstractPageResultDO;
import com.talvetor.echat.ss.common.protocol.constant.MsgType;

import org.json.JSONException;
import org.json.JSONObject;

public class GroupListDO extends AbstractPageResultDO {

    @Override
    public MsgType supportMsgType() {
        return MsgType.GROUP_LIST;
    }

    /**
     * 序列化内容为JSONObject内容。
     * 
     * @return JSONObject
     * @throws JSONException
     */
    public JSONObject toJSON() throws JSONException {
        // Passes straight through to the parent.
        return super.toJSON();
    }

}
