/*
 * Fallback store for push messages: mapping copies time and content from the message, uses a
 * default title when the message has none, and sets a fixed notice text asking the user to upgrade
 * the app; click does nothing. title, detail and action are protected so subclasses can fill them,
 * and action stays null here.
 */
package com.talvetor.talriro.common.push.receiver.store;

import android.content.Context;
import android.view.View;

import com.talvetor.talriro.common.push.receiver.formatter.MsgDefaultFormatter$DefaultStore;
import com.talvetor.talriro.dao.BusinessMessage;

public class MsgDefaultStore extends MsgDefaultFormatter$DefaultStore {
    private String time;
    private String content;
    protected String title;
    protected String detail;
    protected String action;

    public MsgDefaultStore(BusinessMessage bizMessage) {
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
    public String getDetail() {
        return detail;
    }

    @Override
    public String getAction() {
        return action;
    }

    @Override
    public void mapping() {
        // The message title must not be null, since length() is called on it; an empty title is
        // replaced by the fixed default.
        title = bizMessage.getTitle().length() == 0 ? "康禾消息" : bizMessage.getTitle();
        time = bizMessage.getDate();
        content = bizMessage.getContent();
        detail = "当前版本不支持该消息内容查看，请升级到最新版本。";

        setMapped(true);
    }

    @Override
    public void click(Context context, View v) {
        // default store do no thing.
        return;
    }
}
