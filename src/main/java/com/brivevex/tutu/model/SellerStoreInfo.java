/*
 * Pairs a StoreInfo with an int flag in one Serializable holder; both are filled through setters
 * and read back unchanged.
 */
package com.brivevex.tutu.model;

import java.io.Serializable;

/**
 * A seller's store and whether the user follows it (is_not).
 */
public class SellerStoreInfo implements Serializable {

    /**
     * A primitive int, so it stays 0 when never set.
     */
    private int is_not;
    private StoreInfo sellerStore;

    public int getIs_not() {
        return is_not;
    }

    public void setIs_not(int is_not) {
        this.is_not = is_not;
    }

    public StoreInfo getSellerStore() {
        return sellerStore;
    }

    public void setSellerStore(StoreInfo sellerStore) {
        this.sellerStore = sellerStore;
    }
}
