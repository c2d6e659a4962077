/*
 * Abstract store over a BusinessMessage for the consult-open row; subclasses supply time, title,
 * content, action text and image URL, the five values its holder shows.
 */
package com.talvetor.talriro.common.push.receiver.formatter;

import com.talvetor.talriro.common.push.receiver.AbsStore;
import com.talvetor.talriro.dao.BusinessMessage;

public abstract class MsgConsultOpenFormatter$ConsultStore extends AbsStore
{
    public MsgConsultOpenFormatter$ConsultStore(BusinessMessage businessmessage)
    {
        super(businessmessage);
    }

    public abstract String getAction();

    public abstract String getContent();

    public abstract String getImgUrl();

    public abstract String getTime();

    public abstract String getTitle();
}
