/*
 * Pairs an order id with the check number entered for it. Both are plain strings set through
 * setters and sent as is.
 */
package com.brivevex.tutu.model.request;

/**
 * 校验POS机订单的校验号
 */
public class ReqCheckPOSNumberObj extends ReqObj {

    private String orderId;
    private String checkNum;

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getCheckNum() {
        return checkNum;
    }

    public void setCheckNum(String checkNum) {
        this.checkNum = checkNum;
    }
}
