/*
 * One goods card of a product list, kept in a flat holder whose getters return exactly what was
 * set or parsed, with no derived values.
 */
package com.brivevex.tutu.model.response;

import java.io.Serializable;

/**
 * 海淘商品 (看了又看 / 推荐商品)
 */
public class ResHTGoodsObj implements Serializable {

    private long dmId;//商品id
    private String goodName;
    private String mainPicture;//主图
    /**
     * A double, so an amount such as 19.9 may not be exact in binary; format it before showing it.
     */
    private double price;//售价
    /**
     * Nothing here keeps price at or below costPrice, so a screen showing a discount cannot assume
     * that it holds.
     */
    private double costPrice;//原价
    /**
     * Both this count and goodsNumber are ints that stay 0 when the answer leaves them out.
     */
    private int payIntegral;//可抵用积分
    private int goodsNumber;//想买人数

    public long getDmId() {
        return dmId;
    }

    public void setDmId(long dmId) {
        this.dmId = dmId;
    }

    public String getGoodName() {
        return goodName;
    }

    public void setGoodName(String goodName) {
        this.goodName = goodName;
    }

    public String getMainPicture() {
        return mainPicture;
    }

    public void setMainPicture(String mainPicture) {
        this.mainPicture = mainPicture;
    }

    public double getPrice() {
        return price;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public double getCostPrice() {
        return costPrice;
    }

    public void setCostPrice(double costPrice) {
        this.costPrice = costPrice;
    }

    public int getPayIntegral() {
        return payIntegral;
    }

    public void setPayIntegral(int payIntegral) {
        this.payIntegral = payIntegral;
    }

    public int getGoodsNumber() {
        return goodsNumber;
    }

    public void setGoodsNumber(int goodsNumber) {
        this.goodsNumber = goodsNumber;
    }
}
