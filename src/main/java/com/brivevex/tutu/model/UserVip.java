/*
 * Describes one purchasable level: an id, a display name and a price, each filled by its setter.
 */
package com.brivevex.tutu.model;

import java.io.Serializable;

/**
 * A VIP level that can be bought.
 */
public class UserVip implements Serializable {

    private long dmId;
    private String name;
    /**
     * An int, so the price carries no fraction. It reads as 0 when absent, which looks the same as
     * free.
     */
    private int presentPrice;

    public long getDmId() {
        return dmId;
    }

    public void setDmId(long dmId) {
        this.dmId = dmId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getPresentPrice() {
        return presentPrice;
    }

    public void setPresentPrice(int presentPrice) {
        this.presentPrice = presentPrice;
    }
}
