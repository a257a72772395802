/*
 * Serializable, cloneable goods record with plain accessors; clone() gives a shallow copy whose
 * selectCount can change without touching the original, because every field is a primitive or a
 * String.
 */
package com.brivevex.tutu.model;

import java.io.Serializable;

/**
 * A goods item of a store. selectCount is local cart state: the cart keeps a clone of the
 * listed goods (see clone()) and counts on that copy.
 */
public class Goods implements Serializable, Cloneable {

    private long dmId;
    private long goodsCategoryId;
    private String goodsName;
    private String imgs;// 商品图片
    /**
     * A float, so sums of several prices carry rounding error; 0.1 added three times, for example,
     * is not exactly 0.3.
     */
    private float price;
    private int sales;// 销量
    private int status;
    /**
     * Defaults to 0, and clone() does not reset it, so a copy taken from an item that already has
     * a count keeps that count.
     */
    private int selectCount;// 购物车中选择的数量，仅本地使用

    public long getDmId() {
        return dmId;
    }

    public void setDmId(long dmId) {
        this.dmId = dmId;
    }

    public long getGoodsCategoryId() {
        return goodsCategoryId;
    }

    public void setGoodsCategoryId(long goodsCategoryId) {
        this.goodsCategoryId = goodsCategoryId;
    }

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

    public float getPrice() {
        return price;
    }

    public void setPrice(float price) {
        this.price = price;
    }

    public int getSales() {
        return sales;
    }

    public void setSales(int sales) {
        this.sales = sales;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getSelectCount() {
        return selectCount;
    }

    public void setSelectCount(int selectCount) {
        this.selectCount = selectCount;
    }

    /**
     * A shallow copy, so the cart can count on its own object without touching the listed one.
     */
    @Override
    public Goods clone() {
        try {
            // Object.clone copies every field as it is, and since the fields are primitives and
            // immutable Strings, the copy shares no state that can change.
            return (Goods) super.clone();
        } catch (CloneNotSupportedException e) {
            // Cannot happen: this class implements Cloneable.
            throw new AssertionError(e);
        }
    }
}
