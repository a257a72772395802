/*
 * Serializable order record. It holds identity, type, status and payment codes, the seller, goods
 * lines and a count, several price parts, delivery contact fields and four timestamps. It is a
 * pure data holder and computes no total. orderPrice, paymentPrice, the discounts and the fees are
 * independent fields that whoever builds the order must keep consistent. goodsCount is likewise
 * not tied to the size of orderGoods.
 */
package com.brivevex.tutu.model;

import java.io.Serializable;
import java.util.List;

/**
 * An order of the user. Times are ms since epoch (0 when not reached); prices are yuan.
 * Built from the server JSON, or locally from a Haitao order (FragmentMessageNew).
 */
public class Order implements Serializable {

    private long dmId;
    private int orderType;// 1外送 2到店 3其他
    /**
     * Unlike orderType, no code list is given for this field; the int is stored as received.
     */
    private int orderStatus;
    /**
     * payType holds the code and payTypeContent its display text. Setting one never updates the
     * other.
     */
    private int payType;
    private String payTypeContent;
    private int reviews;// 1已评价
    /**
     * Null until set, so code that reads the seller's fields must check it first.
     */
    private User seller;
    private List<OrderGoods> orderGoods;
    /**
     * Separate from orderGoods.size(). A locally built order can show a count that differs from
     * its lines unless the builder sets both.
     */
    private int goodsCount;
    /**
     * The price parts are independent floats. No relation between orderPrice, paymentPrice,
     * couponPrice and deductionPrice is enforced or recomputed here.
     */
    private float orderPrice;
    private float paymentPrice;
    private float couponPrice;
    private float deductionPrice;
    private String constantName;// 补贴名称
    /**
     * Both fees are stored apart from orderPrice; this class does not decide whether they are
     * included in it.
     */
    private float mealFee;
    private float sendFee;
    private String note;
    /**
     * Kept separate from receivingPhone; the class never copies one into the other.
     */
    private String fillPhone;
    private String receivingName;
    private String receivingPhone;
    /**
     * Address and house number are separate strings and are not joined here.
     */
    private String receivingAddress;
    private String houseNumber;
    /**
     * Each timestamp is independent and defaults to 0 for a step that has not been set. Formatting
     * 0 as a date would show the epoch start, so test for 0 before display.
     */
    private long crtime;
    private long chargeTime;
    private long makeTime;
    private long successTime;

    public long getDmId() {
        return dmId;
    }

    public void setDmId(long dmId) {
        this.dmId = dmId;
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

    public String getPayTypeContent() {
        return payTypeContent;
    }

    public void setPayTypeContent(String payTypeContent) {
        this.payTypeContent = payTypeContent;
    }

    public int getReviews() {
        return reviews;
    }

    public void setReviews(int reviews) {
        this.reviews = reviews;
    }

    public User getSeller() {
        return seller;
    }

    public void setSeller(User seller) {
        this.seller = seller;
    }

    public List<OrderGoods> getOrderGoods() {
        return orderGoods;
    }

    public void setOrderGoods(List<OrderGoods> orderGoods) {
        this.orderGoods = orderGoods;
    }

    public int getGoodsCount() {
        return goodsCount;
    }

    public void setGoodsCount(int goodsCount) {
        this.goodsCount = goodsCount;
    }

    public float getOrderPrice() {
        return orderPrice;
    }

    public void setOrderPrice(float orderPrice) {
        this.orderPrice = orderPrice;
    }

    public float getPaymentPrice() {
        return paymentPrice;
    }

    public void setPaymentPrice(float paymentPrice) {
        this.paymentPrice = paymentPrice;
    }

    public float getCouponPrice() {
        return couponPrice;
    }

    public void setCouponPrice(float couponPrice) {
        this.couponPrice = couponPrice;
    }

    public float getDeductionPrice() {
        return deductionPrice;
    }

    public void setDeductionPrice(float deductionPrice) {
        this.deductionPrice = deductionPrice;
    }

    public String getConstantName() {
        return constantName;
    }

    public void setConstantName(String constantName) {
        this.constantName = constantName;
    }

    public float getMealFee() {
        return mealFee;
    }

    public void setMealFee(float mealFee) {
        this.mealFee = mealFee;
    }

    public float getSendFee() {
        return sendFee;
    }

    public void setSendFee(float sendFee) {
        this.sendFee = sendFee;
    }

    public String getNote() {
        return note;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public String getFillPhone() {
        return fillPhone;
    }

    public void setFillPhone(String fillPhone) {
        this.fillPhone = fillPhone;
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

    public String getHouseNumber() {
        return houseNumber;
    }

    public void setHouseNumber(String houseNumber) {
        this.houseNumber = houseNumber;
    }

    public long getCrtime() {
        return crtime;
    }

    public void setCrtime(long crtime) {
        this.crtime = crtime;
    }

    public long getChargeTime() {
        return chargeTime;
    }

    public void setChargeTime(long chargeTime) {
        this.chargeTime = chargeTime;
    }

    public long getMakeTime() {
        return makeTime;
    }

    public void setMakeTime(long makeTime) {
        this.makeTime = makeTime;
    }

    public long getSuccessTime() {
        return successTime;
    }

    public void setSuccessTime(long successTime) {
        this.successTime = successTime;
    }
}
