/*
 * Response model for a store info query, holding the store object, a category name string and a
 * service time string, each with a getter and setter.
 */
package com.brivevex.tutu.model.response;

import com.brivevex.tutu.model.StoreInfo;

import java.io.Serializable;

public class ResGetStoreInfoObj implements Serializable{
    private StoreInfo sellerStore;
    private String categorysName;
    /**
     * Service time is plain text, and nothing here parses it into a time range.
     */
    private String serviceTime;

    public StoreInfo getSellerStore() {
        return sellerStore;
    }

    public void setSellerStore(StoreInfo sellerStore) {
        this.sellerStore = sellerStore;
    }

    public String getCategorysName() {
        return categorysName;
    }

    public void setCategorysName(String categorysName) {
        this.categorysName = categorysName;
    }

    public String getServiceTime() {
        return serviceTime;
    }

    public void setServiceTime(String serviceTime) {
        this.serviceTime = serviceTime;
    }
}
