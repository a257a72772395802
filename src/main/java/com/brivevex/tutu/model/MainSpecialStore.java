/*
 * Serializable holder of one promotion block: title image URL, colour string and the list of
 * promoted store cards. The colour is kept as text and never parsed here, so a malformed value
 * only fails where a caller converts it.
 */
package com.brivevex.tutu.model;

import java.io.Serializable;
import java.util.List;

/**
 * A home page promotion block: its title image (signImg), the colour behind the store names
 * (rgbValue, e.g. "#FF5A5A") and the stores it promotes. Kept in CacheManager2.
 */
public class MainSpecialStore implements Serializable {

    private String signImg;
    private String rgbValue;
    /**
     * Null until set, so callers must check it before iterating.
     */
    private List<MainSpecialStoreList> store;

    public MainSpecialStore() {
    }

    public String getSignImg() {
        return signImg;
    }

    public void setSignImg(String signImg) {
        this.signImg = signImg;
    }

    public String getRgbValue() {
        return rgbValue;
    }

    public void setRgbValue(String rgbValue) {
        this.rgbValue = rgbValue;
    }

    public List<MainSpecialStoreList> getStore() {
        return store;
    }

    public void setStore(List<MainSpecialStoreList> store) {
        this.store = store;
    }
}
