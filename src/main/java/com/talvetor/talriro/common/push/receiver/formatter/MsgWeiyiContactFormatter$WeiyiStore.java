/*
 * Abstract data source for contact-style Weiyi message rows. It passes a BusinessMessage to
 * AbsStore and declares the five values that the matching view holder reads when binding: title,
 * detail, time, action label and a drawable resource id.
 */
package com.talvetor.talriro.common.push.receiver.formatter;

import com.talvetor.talriro.common.push.receiver.AbsStore;
import com.talvetor.talriro.dao.BusinessMessage;

public abstract class MsgWeiyiContactFormatter$WeiyiStore extends AbsStore {

    public MsgWeiyiContactFormatter$WeiyiStore(BusinessMessage bizMessage) {
        super(bizMessage);
    }

    /**
     * 获取标题
     *
     * @return
     */
    public abstract String getTitle();

    /**
     * 获取详细
     *
     * @return
     */
    public abstract String getDetail();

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

    /**
     * 获取图片src
     *
     * @return
     */
    public abstract int getResId();

}
