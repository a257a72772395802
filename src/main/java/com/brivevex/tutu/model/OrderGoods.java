/*
 * Serializable line of an order with name, picture, quantity, unit price and line total.
 * goodsTotalPrice is stored, not computed, so it need not equal goodsNum times goodsPrice. For
 * example, 3 at 2.5 reads 7.5 only if the sender set that value.
 */
package com.brivevex.tutu.model;

import java.io.Serializable;

/**
 * One goods line of an order.
 */
public class OrderGoods implements Serializable {

    private String goodsName;
    private String imgs;
    private int goodsNum;
    private float goodsPrice;
    private float goodsTotalPrice;

    public String getGoodsName() {
        return goodsName;
    }

    public void setGoodsName(String goodsName) {
        this.goodsName = goodsName;
    }

    public String getImgs() {
        return imgs;
    }

    public void setImgs(String imgs) {
        this.imgs = imgs;
    }

    public int getGoodsNum() {
        return goodsNum;
    }

    public void setGoodsNum(int goodsNum) {
        this.goodsNum = goodsNum;
    }

    public float getGoodsPrice() {
        return goodsPrice;
    }

    public void setGoodsPrice(float goodsPrice) {
        this.goodsPrice = goodsPrice;
    }

    public float getGoodsTotalPrice() {
        return goodsTotalPrice;
    }

    public void setGoodsTotalPrice(float goodsTotalPrice) {
        this.goodsTotalPrice = goodsTotalPrice;
    }
}
