/*
 * Bean of a status code, a message and an order id; status and orderId read 0 until set, and no
 * method checks them.
 */
package com.talvetor.talriro.common.entity;

import java.io.Serializable;

public class DoctorIsBuyEntity implements Serializable {

    private int status;
    private String message;
    private long orderId;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public long getOrderId() {
        return orderId;
    }

    public void setOrderId(long orderId) {
        this.orderId = orderId;
    }

}
