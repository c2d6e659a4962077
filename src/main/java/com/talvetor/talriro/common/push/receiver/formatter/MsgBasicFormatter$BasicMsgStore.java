/*
 * Abstract store over a BusinessMessage for the basic message row; subclasses supply its time,
 * title, content, detail, action text, image URL and local icon id.
 */
package com.talvetor.talriro.common.push.receiver.formatter;

import com.talvetor.talriro.common.push.receiver.AbsStore;
import com.talvetor.talriro.dao.BusinessMessage;

public abstract class MsgBasicFormatter$BasicMsgStore extends AbsStore
{
    public MsgBasicFormatter$BasicMsgStore(BusinessMessage businessmessage)
    {
        super(businessmessage);
    }

    public abstract String getAction();

    public abstract String getContent();

    public abstract String getDetail();

    public abstract String getImgUrl();

    /**
     * Zero means no local icon, and the holder then shows the default icon and tries getImgUrl.
     */
    public abstract int getResId();

    public abstract String getTime();

    public abstract String getTitle();
}
