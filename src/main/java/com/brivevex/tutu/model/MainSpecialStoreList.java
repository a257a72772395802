/*
 * Serializable store card holding the seller's identity, picture, rating, distance, a coupon list
 * and a goods list. It only stores and returns these values. Both lists are returned as the same
 * references that were set, not as copies.
 */
package com.brivevex.tutu.model;

import java.io.Serializable;
import java.util.List;

/**
 * One store card inside a MainSpecialStore block: the seller (dmId, nickname), its picture, rating,
 * distance in metres, coupons and a few goods.
 */
public class MainSpecialStoreList implements Serializable {

    private long dmId;
    private String nickname;
    private String goodsImg;
    /**
     * A float with no range check; any bound on the rating comes from whoever sets it.
     */
    private float rating;
    /**
     * Held as plain metres. Any conversion for display, such as 1500 becoming 1.5 km, happens
     * outside this class.
     */
    private float dis;// 距离(米)
    /**
     * Both lists stay null until set, so an empty card needs a null check, not only an isEmpty
     * test.
     */
    private List<Coupon> coupons;
    private List<MainSpecialStoreGood> storeGoods;

    public MainSpecialStoreList() {
    }

    public long getDmId() {
        return dmId;
    }

    public void setDmId(long dmId) {
        this.dmId = dmId;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getGoodsImg() {
        return goodsImg;
    }

    public void setGoodsImg(String goodsImg) {
        this.goodsImg = goodsImg;
    }

    public float getRating() {
        return rating;
    }

    public void setRating(float rating) {
        this.rating = rating;
    }

    public float getDis() {
        return dis;
    }

    public void setDis(float dis) {
        this.dis = dis;
    }

    public List<Coupon> getCoupons() {
        return coupons;
    }

    public void setCoupons(List<Coupon> coupons) {
        this.coupons = coupons;
    }

    public List<MainSpecialStoreGood> getStoreGoods() {
        return storeGoods;
    }

    public void setStoreGoods(List<MainSpecialStoreGood> storeGoods) {
        this.storeGoods = storeGoods;
    }
}
