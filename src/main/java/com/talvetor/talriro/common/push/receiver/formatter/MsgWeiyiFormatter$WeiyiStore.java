/*
 * Abstract data source for image-card Weiyi message rows that passes a BusinessMessage to
 * AbsStore. Besides title, detail, time and action text, it offers both an image URL and a
 * drawable id. The holder uses the URL only when getResId returns 0.
 */
package com.talvetor.talriro.common.push.receiver.formatter;

import com.talvetor.talriro.common.push.receiver.AbsStore;
import com.talvetor.talriro.dao.BusinessMessage;

public abstract class MsgWeiyiFormatter$WeiyiStore extends AbsStore {

    public MsgWeiyiFormatter$WeiyiStore(BusinessMessage bizMessage) {
        super(bizMessage);
    }

    /**
     * 获取标题
     *
     * @return
     */
    public abstract String getTitle();

    /**
     * 获取图片
     *
     * @return
     */
    public abstract String getImageUrl();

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
