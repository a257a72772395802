/*
 * Serializable pair of a good's picture URL and its price. The price is held as a String, so it is
 * shown as sent and is never numeric here.
 */
package com.brivevex.tutu.model;

import java.io.Serializable;

/**
 * A good shown under a promoted store card: its picture URL and its price text (yuan).
 */
public class MainSpecialStoreGood implements Serializable {

    private String imgs;
    private String price;

    public MainSpecialStoreGood() {
    }

    public String getImgs() {
        return imgs;
    }

    public void setImgs(String imgs) {
        this.imgs = imgs;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }
}
