/*
 * Carries an order id and a coupon id, set either by the two-argument constructor or by the
 * setters.
 */
package com.brivevex.tutu.model.request;

/**
 * 计算订单总金额 (使用优惠券后); couponId "0" means no coupon
 */
public class ReqCalculateOrderPriceObj extends ReqObj {

    private String orderId;
    private String couponId;

    /**
     * Leaves both ids null, so set them before posting.
     */
    public ReqCalculateOrderPriceObj() {
    }

    /**
     * Stores both ids as given, without trimming or checks.
     */
    public ReqCalculateOrderPriceObj(String orderId, String couponId) {
        this.orderId = orderId;
        this.couponId = couponId;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getCouponId() {
        return couponId;
    }

    public void setCouponId(String couponId) {
        this.couponId = couponId;
    }
}
