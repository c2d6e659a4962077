/*
 * Holds one PAY_STATUS row as filled by PayStatusDao from a cursor, or by callers before an
 * insert. id is the table key, the order id and order type pair is the unique key, and
 * _orderStatue carries an integer status.
 */
package com.talvetor.talriro.dao;

/**
 * Entity mapped to table "PAY_STATUS".
 */
public class PayStatus {

    private Long id;
    private String _orderId;
    private String _orderType;
    private Integer _orderStatue;

    public PayStatus() {
    }

    public PayStatus(Long id) {
        this.id = id;
    }

    /**
     * The argument order matches the column order that PayStatusDao.readEntity passes in.
     */
    public PayStatus(Long id, String _orderId, String _orderType, Integer _orderStatue) {
        this.id = id;
        this._orderId = _orderId;
        this._orderType = _orderType;
        this._orderStatue = _orderStatue;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String get_orderId() {
        return _orderId;
    }

    public void set_orderId(String _orderId) {
        this._orderId = _orderId;
    }

    public String get_orderType() {
        return _orderType;
    }

    public void set_orderType(String _orderType) {
        this._orderType = _orderType;
    }

    public Integer get_orderStatue() {
        return _orderStatue;
    }

    public void set_orderStatue(Integer _orderStatue) {
        this._orderStatue = _orderStatue;
    }

}
