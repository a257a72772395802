/*
 * A store entry filled by init from a JSON object, reading three string fields by name into plain
 * accessors.
 */
package com.brivevex.tutu.phonecharge.ui.bean;

import com.brivevex.tutu.supermaket.model.BaseBean;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 直营店: a directly operated store where a phone number / package order is picked up. Shown by
 * name in the store drop-down; its seller and user ids go into the order.
 */
public class MobileStoreBean extends BaseBean {

    private String storeName;
    /**
     * Ids are kept as strings exactly as received, so no numeric parsing can fail here.
     */
    private String sellerId;
    private String userId;

    public MobileStoreBean() {
    }

    public String getStoreName() {
        return storeName;
    }

    public void setStoreName(String storeName) {
        this.storeName = storeName;
    }

    public String getSellerId() {
        return sellerId;
    }

    public void setSellerId(String sellerId) {
        this.sellerId = sellerId;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    @Override
    protected void init(JSONObject jo) throws JSONException {
        // optString returns an empty string instead of null for absent keys, so after init these
        // getters never return null; a non-string value comes back in its string form.
        setStoreName(jo.optString("storeName"));
        setSellerId(jo.optString("sellerId"));
        setUserId(jo.optString("userId"));
    }
}
