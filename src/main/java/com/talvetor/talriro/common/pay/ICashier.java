package com.talvetor.talriro.common.pay;

/**
 * 收银台. 将支付中用到的服务订单信息、优惠信息通过本接口获取.
 */
public interface ICashier {
    /**
     * 获取服务订单id
     */
    public String getOrderId();

    /**
     * 获取优惠码
     */
    public String getCouponCode();

    /**
     * 获取服务类型.
     *
     * <p>
     * 例如, appointment-挂号, consult-会诊 <br/>
     * </p>
     */
    public String getServiceType();
}
