/*
 * Sends one order id, given either to the constructor or to the setter.
 */
package com.brivevex.tutu.model.request;

/**
 * 按订单id查询
 */
public class ReqOrderObj extends ReqObj {

    private String orderId;

    /**
     * Leaves orderId null until it is set.
     */
    public ReqOrderObj() {
    }

    public ReqOrderObj(String orderId) {
        this.orderId = orderId;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }
}
