/*
 * Holds the WeChat pay parameters that WxpayTask takes from the prepay response; launchWeixinPay
 * copies appId, partnerId, prepayId, packageValue, nonceStr, timeStamp and sign into a PayReq.
 * appKey, code, flag and message have setters but no getters, so they are read back only through
 * toString.
 */
package com.talvetor.talriro.common.pay.channel.wx;

import java.io.Serializable;

public class WeixinPayParamEntity implements Serializable {

    /**
     * Fixed serialization version; it is declared here rather than derived from the field list.
     */
    private static final long serialVersionUID = 1L;
    private String sign;
    /**
     * Also passed to WXAPIFactory.createWXAPI and registerApp, not only placed on the request.
     */
    private String appId;
    private String appKey;

    private String partnerId;
    private String prepayId;
    private String nonceStr;
    private String timeStamp;
    private String code;
    private String flag;
    private String message;
    /**
     * Copied to PayReq.packageValue; toString leaves it out.
     */
    private String packageValue;

    public void setCode(String code) {
        this.code = code;
    }

    public void setFlag(String flag) {
        this.flag = flag;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getSign() {
        return sign;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public void setAppKey(String appKey) {
        this.appKey = appKey;
    }

    public String getPartnerId() {
        return partnerId;
    }

    public void setPartnerId(String partnerId) {
        this.partnerId = partnerId;
    }

    public void setPrepayId(String prepayId) {
        this.prepayId = prepayId;
    }

    public String getPrepayId() {
        return prepayId;
    }

    public String getNonceStr() {
        return nonceStr;
    }

    public void setNonceStr(String nonceStr) {
        this.nonceStr = nonceStr;
    }

    public String getTimeStamp() {
        return timeStamp;
    }

    public void setTimeStamp(String timeStamp) {
        this.timeStamp = timeStamp;
    }

    /**
     * Lists each instance field except packageValue, and prints unset fields as "null".
     */
    @Override
    public String toString() {
        return "WeixinPayParamEntity [code=" + code + ", flag=" + flag
                + ", message=" + message + ", sign=" + sign + ", appId="
                + appId + ", appKey=" + appKey + ", partnerId=" + partnerId
                + ", prepayId=" + prepayId + ", nonceStr=" + nonceStr
                + ", timeStamp=" + timeStamp + "]";
    }

    public String getPackageValue() {
        return packageValue;
    }

    public void setPackageValue(String packageValue) {
        this.packageValue = packageValue;
    }
}
