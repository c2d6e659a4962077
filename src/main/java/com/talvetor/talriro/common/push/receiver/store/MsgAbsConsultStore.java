/*
 * Base store for consultation messages. mapping copies the message date and content and pulls the
 * detail text, consultId and head image URL from the business JSON. It always sets the action to
 * the same fixed label. A subclass calls super.mapping() and then sets title, as
 * MsgConsultAppraiseStore does.
 */
package com.talvetor.talriro.common.push.receiver.store;

import com.talvetor.talriro.common.push.receiver.formatter.MsgConsultCommitFormatter$ConsultStore;
import com.talvetor.talriro.dao.BusinessMessage;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class MsgAbsConsultStore extends MsgConsultCommitFormatter$ConsultStore {

    private String time;
    protected String title;
    private String content;
    private String action;
    private String imgUrl;
    private String detail;
    protected Long consultId;


    public MsgAbsConsultStore(BusinessMessage bizMessage) {
        super(bizMessage);
    }

    @Override
    public String getTime() {
        return time;
    }

    @Override
    public String getTitle() {
        return title;
    }

    @Override
    public String getContent() {
        return content;
    }

    @Override
    public String getAction() {
        return action;
    }

    @Override
    public String getDetail() {
        return detail;
    }

    @Override
    public String getImgUrl() {
        return imgUrl;
    }

    @Override
    public void mapping() throws JSONException {
        JSONObject obj = new JSONObject(bizMessage.getBusiness());
        time = bizMessage.getDate();
        content = bizMessage.getContent();
        detail = obj.optString("info", "");
        // A missing consultId becomes 0L, not null, once mapping has run. The optString defaults
        // likewise turn an absent info or headImageUrl into an empty string.
        consultId = obj.optLong("consultId", 0l);
        imgUrl = obj.optString("headImageUrl", "");
        action = "查看详情";
    }
}
