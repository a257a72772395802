/*
 * Holds one hot search keyword, filled through its setter.
 */
package com.brivevex.tutu.supermaket.model;

import java.io.Serializable;

/**
 * One hot search keyword of the supermarket (search/supermarketGoodsHotList).
 */
public class HotSearchBean implements Serializable {

    private String keyword;

    /**
     * The public no-argument constructor lets JSON binding create instances.
     */
    public HotSearchBean() {
    }

    public String getKeyword() {
        return keyword;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }
}
