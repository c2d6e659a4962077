/*
 * Abstract data source for phone Weiyi message rows that passes a BusinessMessage to AbsStore. It
 * supplies title, time and action text, plus four raw info values (doctor, time, price, name) that
 * the holder inserts into string resources.
 */
package com.talvetor.talriro.common.push.receiver.formatter;

import com.talvetor.talriro.common.push.receiver.AbsStore;
import com.talvetor.talriro.dao.BusinessMessage;

public abstract class MsgWeiyiPhoneFormatter$WeiyiStore extends AbsStore {

    public MsgWeiyiPhoneFormatter$WeiyiStore(BusinessMessage bizMessage) {
        super(bizMessage);
    }

    /**
     * 获取标题
     *
     * @return
     */
    public abstract String getTitle();

    /**
     * 获取时间
     *
     * @return
     */
    public abstract String getTime();

    /**
     * 查看详情
     *
     * @return
     */
    public abstract String getAction();


    public abstract String getInfoDoctor();

    public abstract String getInfoTime();

    public abstract String getInfoPrice();

    public abstract String getInfoName();


}
