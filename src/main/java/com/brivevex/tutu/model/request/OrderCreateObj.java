/*
 * Request body for placing an order. It holds who orders and from which storage, the delivery
 * contact and address, a note, the wished time, the count and prices, and the bought lines. As a
 * ReqObj subclass, its getters become the sent keys, so renaming a getter renames the key the
 * server sees. Nothing here checks that the prices match the lines.
 */
package com.brivevex.tutu.model.request;

import com.brivevex.tutu.supermaket.model.SubCartBean;

import java.util.List;

/**
 * 超市下单 (headOrder/order/createOrder): built by CartBean.copy() and posted as JSON.
 */
public class OrderCreateObj extends ReqObj {

    private String userId;
    private String storageId;//仓储中心id
    private String receivingName;
    private String receivingPhone;
    private String receivingAddress;
    private String note;
    /**
     * A primitive long, so it is 0 when never set, and that 0 is sent as is.
     */
    private long expectedTime;//期望送达时间
    /**
     * A String, not an int, so the count is sent as text exactly as set.
     */
    private String goodsCount;
    /**
     * totalPrice and paymentPrice are both doubles set separately. Nothing here computes one from
     * the other or from orderBuys.
     */
    private double totalPrice;
    private double paymentPrice;
    /**
     * Held by reference, so changing the passed list before posting changes the body; a null list
     * stays null here.
     */
    private List<SubCartBean> orderBuys;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getStorageId() {
        return storageId;
    }

    public void setStorageId(String storageId) {
        this.storageId = storageId;
    }

    public String getReceivingName() {
        return receivingName;
    }

    public void setReceivingName(String receivingName) {
        this.receivingName = receivingName;
    }

    public String getReceivingPhone() {
        return receivingPhone;
    }

    public void setReceivingPhone(String receivingPhone) {
        this.receivingPhone = receivingPhone;
    }

    public String getReceivingAddress() {
        return receivingAddress;
    }

    public void setReceivingAddress(String receivingAddress) {
        this.receivingAddress = receivingAddress;
    }

    public String getNote() {
        return note;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public long getExpectedTime() {
        return expectedTime;
    }

    public void setExpectedTime(long expectedTime) {
        this.expectedTime = expectedTime;
    }

    public String getGoodsCount() {
        return goodsCount;
    }

    public void setGoodsCount(String goodsCount) {
        this.goodsCount = goodsCount;
    }

    public double getTotalPrice() {
        return totalPrice;
    }

    public void setTotalPrice(double totalPrice) {
        this.totalPrice = totalPrice;
    }

    public double getPaymentPrice() {
        return paymentPrice;
    }

    public void setPaymentPrice(double paymentPrice) {
        this.paymentPrice = paymentPrice;
    }

    public List<SubCartBean> getOrderBuys() {
        return orderBuys;
    }

    public void setOrderBuys(List<SubCartBean> orderBuys) {
        this.orderBuys = orderBuys;
    }
}
