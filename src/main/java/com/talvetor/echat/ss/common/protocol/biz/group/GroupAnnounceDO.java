/*
 * Holds a group's announcement text with its group id and a timestamp. It reports
 * MsgType.GROUP_ANNOUNCE_QUERY as its type, and toJSON writes the three fields under the keys gid,
 * announceContent and ts.
 */
package com.talvetor.echat.ss.common.protocol.biz.group;

import com.talvetor.echat.ss.common.protocol.biz.AbstractBizDO;
import com.talvetor.echat.ss.common.protocol.constant.MsgType;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 群信息变化后服务器通知客户端
 * 
 *
 */
public class GroupAnnounceDO extends AbstractBizDO {
    private long gid;// 对应的群id
    private String announceContent;// 群公告
    /**
     * No unit is enforced here; it defaults to 0 when not set.
     */
    private long ts;// 时间戳

    public long getGid() {
        return gid;
    }

    public void setGid(long gid) {
        this.gid = gid;
    }

    public String getAnnounceContent() {
        return announceContent;
    }

    public void setAnnounceContent(String announceContent) {
        this.announceContent = announceContent;
    }

    public long getTs() {
        return ts;
    }

    public void setTs(long ts) {
        this.ts = ts;
    }

    @Override
    public String toString() {
        return toJSONString();
    }

    @Override
    public MsgType supportMsgType() {
        // The type returned here is the query message type, so this one class is routed under
        // GROUP_ANNOUNCE_QUERY.
        return MsgType.GROUP_ANNOUNCE_QUERY;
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
        // A null announceContent drops the key, because org.json removes keys that are put with a
        // null value.
        json.put("announceContent", announceContent);
        json.put("ts", ts);

        return json;
    }

}
