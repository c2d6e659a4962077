/*
 * Contract for one home message entry: its title, leading icon name, label text and type string.
 */
package com.talvetor.talriro.common.push.message.home;

public interface IHomeType {
    /**
     * 获取消息标题
     * @return
     */
    String getTitle();

    /**
     * 获取消息前面标签或者图标
     * @return
     */
    String getIcon();

    /**
     * 获取消息标签名称
     * @return
     */
    String getLabel();

    /**
     * 获取消息类型，目前暂以服务类型为分
     * @return
     */
    String getType();
}
