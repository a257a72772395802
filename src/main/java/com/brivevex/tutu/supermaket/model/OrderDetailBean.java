/*
 * Holds the full detail of one order: numeric and text ids, order type, status and payment type,
 * the three price figures, the timestamps, the note, storage and receiver data, and its goods
 * lines. It has no init() and does not extend BaseBean, so it is filled through its setters, and
 * no defaults are applied. SupermarketGoodsBean is a smaller line type than ChildOrderBean,
 * holding only name, count and price.
 */
package com.brivevex.tutu.supermaket.model;

import java.io.Serializable;
import java.util.List;

/**
 * Detail of one supermarket order (headOrder/order/getOrderInfo). Prices are in yuan, times in
 * milliseconds since the epoch (0 when the step has not happened yet).
 */
public class OrderDetailBean implements Serializable {

    /**
     * Numeric order id. orderStringID holds the same order as text for requests.
     */
    private long dmId;
    /**
     * The order id as text, copied from the order list entry.
     */
    private String orderStringID;
    /**
     * 1 送货上门, 2 到店自提
     */
    private int orderType;
    /**
     * Raw status code. This class attaches no meaning to its values.
     */
    private int orderStatus;
    /**
     * 支付方式：-1 快捷支付, 1 支付宝, 2 微信, 3 分润抵用, 4 补贴抵用, 5 退款抵用
     */
    private int payType;
    /**
     * Price before any coupon, next to couponPrice and paymentPrice. This class does not check how
     * the three relate.
     */
    private double orderPrice;
    /**
     * Coupon amount on this order, or 0 when none was set.
     */
    private double couponPrice;
    private double paymentPrice;
    private long payTime;
    /**
     * The delivery time the user chose when ordering, carried over from the cart's expectedTime.
     */
    private long expectedTime;
    private long completeTime;
    /**
     * Free-text note from the order, which may be null.
     */
    private String note;
    /**
     * Display name of the storage centre that serves the order. The cart sends the centre's id
     * instead.
     */
    private String storageName;
    private String receivingName;
    private String receivingPhone;
    private String receivingAddress;
    /**
     * No default, so it stays null until set. Callers iterating it should check for null.
     */
    private List<SupermarketGoodsBean> supermarketGoods;

    public long getDmId() {
        return dmId;
    }

    public void setDmId(long dmId) {
        this.dmId = dmId;
    }

    public String getOrderStringID() {
        return orderStringID;
    }

    public void setOrderStringID(String orderStringID) {
        this.orderStringID = orderStringID;
    }

    public int getOrderType() {
        return orderType;
    }

    public void setOrderType(int orderType) {
        this.orderType = orderType;
    }

    public int getOrderStatus() {
        return orderStatus;
    }

    public void setOrderStatus(int orderStatus) {
        this.orderStatus = orderStatus;
    }

    public int getPayType() {
        return payType;
    }

    public void setPayType(int payType) {
        this.payType = payType;
    }

    public double getOrderPrice() {
        return orderPrice;
    }

    public void setOrderPrice(double orderPrice) {
        this.orderPrice = orderPrice;
    }

    public double getCouponPrice() {
        return couponPrice;
    }

    public void setCouponPrice(double couponPrice) {
        this.couponPrice = couponPrice;
    }

    public double getPaymentPrice() {
        return paymentPrice;
    }

    public void setPaymentPrice(double paymentPrice) {
        this.paymentPrice = paymentPrice;
    }

    public long getPayTime() {
        return payTime;
    }

    public void setPayTime(long payTime) {
        this.payTime = payTime;
    }

    public long getExpectedTime() {
        return expectedTime;
    }

    public void setExpectedTime(long expectedTime) {
        this.expectedTime = expectedTime;
    }

    public long getCompleteTime() {
        return completeTime;
    }

    public void setCompleteTime(long completeTime) {
        this.completeTime = completeTime;
    }

    public String getNote() {
        return note;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public String getStorageName() {
        return storageName;
    }

    public void setStorageName(String storageName) {
        this.storageName = storageName;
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

    public List<SupermarketGoodsBean> getSupermarketGoods() {
        return supermarketGoods;
    }

    public void setSupermarketGoods(List<SupermarketGoodsBean> supermarketGoods) {
        this.supermarketGoods = supermarketGoods;
    }

    /**
     * One goods line of the order.
     */
    public static class SupermarketGoodsBean implements Serializable {

        /**
         * Line fields only. There is no picture or spec, unlike ChildOrderBean.
         */
        private String goodsName;
        /**
         * Units of this goods on the order.
         */
        private int goodsNum;
        private double goodsPrice;

        public String getGoodsName() {
            return goodsName;
        }

        public void setGoodsName(String goodsName) {
            this.goodsName = goodsName;
        }

        public int getGoodsNum() {
            return goodsNum;
        }

        public void setGoodsNum(int goodsNum) {
            this.goodsNum = goodsNum;
        }

        public double getGoodsPrice() {
            return goodsPrice;
        }

        public void setGoodsPrice(double goodsPrice) {
            this.goodsPrice = goodsPrice;
        }
    }
}
