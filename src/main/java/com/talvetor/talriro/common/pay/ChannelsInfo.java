/*
 * Plain holder for one payment channel, pairing a channel code with its display name through
 * getters and setters; neither value is checked, so either may be null.
 */
package com.talvetor.talriro.common.pay;

public class ChannelsInfo {
    // 支付渠道编码
    private String channelCode;
    // 支付渠道名字
    private String channelName;

    public String getChannelCode() {
        return channelCode;
    }

    public void setChannelCode(String channelCode) {
        this.channelCode = channelCode;
    }

    public String getChannelName() {
        return channelName;
    }

    public void setChannelName(String channelName) {
        this.channelName = channelName;
    }
}
