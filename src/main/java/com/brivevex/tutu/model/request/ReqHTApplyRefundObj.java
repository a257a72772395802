/*
 * Request for an overseas order refund that includes the return shipment details: the order id,
 * courier, ship time and tracking number, all as Strings. deliverTime is kept in whatever text
 * format the caller passes, and nothing here parses it.
 */
package com.brivevex.tutu.model.request;

public class ReqHTApplyRefundObj extends ReqObj {
    private String htOrderId;
    private String express;//快递公司
    private String deliverTime;//发货时间
    private String expressCode;//快递单号


    public String getHtOrderId() {
        return htOrderId;
    }

    public void setHtOrderId(String htOrderId) {
        this.htOrderId = htOrderId;
    }

    public String getExpress() {
        return express;
    }

    public void setExpress(String express) {
        this.express = express;
    }

    public String getDeliverTime() {
        return deliverTime;
    }

    public void setDeliverTime(String deliverTime) {
        this.deliverTime = deliverTime;
    }

    public String getExpressCode() {
        return expressCode;
    }

    public void setExpressCode(String expressCode) {
        this.expressCode = expressCode;
    }
}
