/*
 * Holds one goods line of an order list entry. It has no init(), because OrderBean fills a list of
 * these with fastjson from the order's goods array. Fields bind by name through the setters.
 */
package com.brivevex.tutu.supermaket.model;

import java.io.Serializable;

/**
 * One goods line of a supermarket order in the order list.
 */
public class ChildOrderBean implements Serializable {

    private String goodsName;
    private String goodsImg;
    private String goodsSpec;
    /**
     * The number of units on this line. It is shown beside name, spec and price.
     */
    private int goodsNum;
    private double goodsPrice;

    /**
     * fastjson needs this public no-argument constructor to create each line.
     */
    public ChildOrderBean() {
    }

    public String getGoodsName() {
        return goodsName;
    }

    public void setGoodsName(String goodsName) {
        this.goodsName = goodsName;
    }

    public String getGoodsImg() {
        return goodsImg;
    }

    public void setGoodsImg(String goodsImg) {
        this.goodsImg = goodsImg;
    }

    public String getGoodsSpec() {
        return goodsSpec;
    }

    public void setGoodsSpec(String goodsSpec) {
        this.goodsSpec = goodsSpec;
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
