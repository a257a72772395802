/*
 * Holds one goods line's name and unit price. Because it is Serializable, FileCache accepts it;
 * FileCache's put refuses any other value.
 */
package com.brivevex.tutu.crosslineshopping.bean.model;

import java.io.Serializable;

/**
 * One goods line of a cross-border (海淘) order.
 */
public class HtOrderGoodsView implements Serializable {

    private String goodName;
    private double goodPrice;//单价

    public String getGoodName() {
        return goodName;
    }

    public void setGoodName(String goodName) {
        this.goodName = goodName;
    }

    public double getGoodPrice() {
        return goodPrice;
    }

    public void setGoodPrice(double goodPrice) {
        this.goodPrice = goodPrice;
    }
}
