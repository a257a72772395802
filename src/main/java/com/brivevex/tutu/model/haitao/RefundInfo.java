/*
 * Bean filled through setters after the empty constructor. All four values are plain strings with
 * no format check, so the phone number and address stay exactly as received.
 */
package com.brivevex.tutu.model.haitao;

import java.io.Serializable;

/**
 * A haitao refund application read back by its id (v1.0/htOrder/getOrderApplyById): the order
 * number and the shop's return address, consignee and phone the goods are sent back to.
 */
public class RefundInfo implements Serializable {

    /**
     * A String, not a number, so the order number is kept exactly as given, leading zeros
     * included.
     */
    private String orderId;
    private String shopAddress;
    private String shopConsignee;
    private String shopTel;

    /**
     * Lets the object be created empty and filled field by field.
     */
    public RefundInfo() {
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getShopAddress() {
        return shopAddress;
    }

    public void setShopAddress(String shopAddress) {
        this.shopAddress = shopAddress;
    }

    public String getShopConsignee() {
        return shopConsignee;
    }

    public void setShopConsignee(String shopConsignee) {
        this.shopConsignee = shopConsignee;
    }

    public String getShopTel() {
        return shopTel;
    }

    public void setShopTel(String shopTel) {
        this.shopTel = shopTel;
    }
}
