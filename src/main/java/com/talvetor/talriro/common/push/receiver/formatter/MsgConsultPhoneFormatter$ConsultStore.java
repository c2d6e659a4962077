/*
 * Abstract store over a BusinessMessage for the phone consult row; subclasses supply the row's
 * time, title, content, action text and image URL plus the consult's doctor, name, price and time.
 */
package com.talvetor.talriro.common.push.receiver.formatter;

import com.talvetor.talriro.common.push.receiver.AbsStore;
import com.talvetor.talriro.dao.BusinessMessage;

public abstract class MsgConsultPhoneFormatter$ConsultStore extends AbsStore
{
    public MsgConsultPhoneFormatter$ConsultStore(BusinessMessage businessmessage)
    {
        super(businessmessage);
    }

    public abstract String getAction();

    public abstract String getConsultDoctor();

    public abstract String getConsultName();

    public abstract String getConsultPrice();

    public abstract String getConsultTime();

    public abstract String getContent();

    public abstract String getImgUrl();

    public abstract String getTime();

    public abstract String getTitle();
}
