/*
 * Abstract store over a BusinessMessage for the consult-commit row; subclasses supply time, title,
 * content, detail, action text and image URL, with no local icon id.
 */
package com.talvetor.talriro.common.push.receiver.formatter;

import com.talvetor.talriro.common.push.receiver.AbsStore;
import com.talvetor.talriro.dao.BusinessMessage;

public abstract class MsgConsultCommitFormatter$ConsultStore extends AbsStore
{
    public MsgConsultCommitFormatter$ConsultStore(BusinessMessage businessmessage)
    {
        super(businessmessage);
    }

    public abstract String getAction();

    public abstract String getContent();

    public abstract String getDetail();

    public abstract String getImgUrl();

    public abstract String getTime();

    public abstract String getTitle();
}
