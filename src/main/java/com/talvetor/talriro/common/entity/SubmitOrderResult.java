/*
 * Carries the outcome of submitting an order: its id and number, payment URL, token, status and
 * time, a message and a success flag. Each field has a setter and none has a getter.
 */
package com.talvetor.talriro.common.entity;

import java.io.Serializable;

public class SubmitOrderResult implements Serializable
{

    private static final long serialVersionUID = -8981111317517909035L;
    
    private String orderId;
    private String orderNo;
    private String payUrl;
    private String payToken;
    private String payStatus;
    private String payTime;
    private String message;
    /**
     * Holds false until setSuccess is called, so an unfilled result counts as unsuccessful.
     */
    private boolean success;
    public void setOrderId(String orderId)
    {
        this.orderId = orderId;
    }
    public void setOrderNo(String orderNo)
    {
        this.orderNo = orderNo;
    }
    public void setPayUrl(String payUrl)
    {
        this.payUrl = payUrl;
    }
    public void setPayToken(String payToken)
    {
        this.payToken = payToken;
    }
    public void setPayStatus(String payStatus)
    {
        this.payStatus = payStatus;
    }
    public void setSuccess(boolean success)
    {
        this.success = success;
    }
    public void setPayTime(String payTime)
    {
        this.payTime = payTime;
    }
    public void setMessage(String message)
    {
        this.message = message;
    }
}
