/*
 * Abstract store over a BusinessMessage for the expert consult row; subclasses supply time, title,
 * content, action text, department, doctor name and head image URL.
 */
package com.talvetor.talriro.common.push.receiver.formatter;

import com.talvetor.talriro.common.push.receiver.AbsStore;
import com.talvetor.talriro.dao.BusinessMessage;

public abstract class MsgConsultExpertFormatter$ConsultStore extends AbsStore
{
    public MsgConsultExpertFormatter$ConsultStore(BusinessMessage businessmessage)
    {
        super(businessmessage);
    }

    public abstract String getAction();

    public abstract String getContent();

    public abstract String getDepartment();

    public abstract String getDoctorName();

    public abstract String getHeadImgUrl();

    public abstract String getTime();

    public abstract String getTitle();
}
