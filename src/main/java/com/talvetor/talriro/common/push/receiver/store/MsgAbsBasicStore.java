/*
 * Base store for basic messages that maps the fields shared by its subtypes from a
 * BusinessMessage. mapping parses the business JSON into the protected obj field and copies the
 * message date and content. A subclass that overrides mapping can call it first and then read obj
 * to fill title, action, detail, imgUrl and resId. resId stays 0 until a subclass assigns it.
 */
package com.talvetor.talriro.common.push.receiver.store;

import com.talvetor.talriro.common.push.receiver.formatter.MsgBasicFormatter$BasicMsgStore;
import com.talvetor.talriro.dao.BusinessMessage;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class MsgAbsBasicStore extends MsgBasicFormatter$BasicMsgStore {

    protected JSONObject obj;
    private String time;
    protected String title;
    private String content;
    protected String action;
    protected String detail;
    protected int resId = 0;
    protected String imgUrl;

    public MsgAbsBasicStore(BusinessMessage bizMessage) {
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
    public int getResId() {
        return resId;
    }

    @Override
    public void mapping() throws JSONException {
        // Parsing comes before any assignment, so a malformed business string throws JSONException
        // and leaves time and content null.
        obj = new JSONObject(bizMessage.getBusiness());
        time = bizMessage.getDate();
        content = bizMessage.getContent();
    }
}
