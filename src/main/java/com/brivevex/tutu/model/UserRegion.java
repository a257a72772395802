/*
 * Two independent strings in a Serializable bean. region is kept as one combined text, not split
 * into parts, and address is held separately.
 */
package com.brivevex.tutu.model;

import java.io.Serializable;

/**
 * A user's region text (e.g. "广东-深圳") and street address.
 */
public class UserRegion implements Serializable {

    private String region;
    private String address;

    public String getRegion() {
        return region;
    }

    public void setRegion(String region) {
        this.region = region;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }
}
